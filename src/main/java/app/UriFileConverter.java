/*
 * Declares conversion from a Uri to a File and from a File back to a Uri.
 */
package app;

import android.net.Uri;

import java.io.File;

public interface UriFileConverter {
    public File toFile(Uri uri);

    public Uri toUri(File file);
}
