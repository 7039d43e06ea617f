package com.iflytek.inputmethod.depend.download.interfaces;

/**
 * Told when an install has finished; errorCode 0 is success.
 */
public interface ImeInstallResultListener {

    void onImeInstallFinish(int installId, String path, String version, int errorCode);
}
