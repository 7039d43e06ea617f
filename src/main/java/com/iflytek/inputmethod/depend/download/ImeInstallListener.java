package com.iflytek.inputmethod.depend.download;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;

/**
 * The IME's installer of finished downloads; it reports each result to the listener given.
 */
public interface ImeInstallListener {

    void install(String url, int type, String filePath, DownloadExtraBundle extra,
                 ImeInstallResultListener listener);
}
