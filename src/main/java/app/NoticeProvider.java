/*
 * Looks up a notice by name, with url naming the archive to unpack when the notice is not yet
 * loaded.
 */
package app;

public interface NoticeProvider
{
    NoticeInfo getNotice(String name, String url);
}
