package app;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;

/**
 * An install or uninstall of a plugin: the downloaded file and the download's extras.
 */
public class PluginInstallRequest extends PluginResult2 {

    public String filePath;

    public DownloadExtraBundle extras;
}
