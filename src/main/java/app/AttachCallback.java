/*
 * Declares two no-argument callbacks, one for attach and one for detach.
 */
package app;

public interface AttachCallback {
    void onAttach();

    void onDetach();
}
