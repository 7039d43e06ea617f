package app;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;

/**
 * An enable or disable of a plugin, with the extras of the download that brought it.
 */
public class PluginEnableRequest extends PluginResult2 {

    public DownloadExtraBundle extras;
}
