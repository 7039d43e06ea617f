/*
 * Mutable install record holding the file path, package name, version, status and the listener for
 * the install result.
 */
package app;

import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;

public class InstallRequest {
    public String filePath;
    public String packageName;
    public ImeInstallResultListener listener;
    public String version;
    public int status;
}
