package com.iflytek.inputmethod.depend.download.interfaces;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;

/**
 * Installs a finished download of an installable type (skin, expression, dictionary, app...).
 */
public interface ImeInstallCallback {

    void install(String url, int type, String filePath, DownloadExtraBundle extra);
}
