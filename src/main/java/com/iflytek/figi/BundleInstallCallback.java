package com.iflytek.figi;

/**
 * Told, on the main thread, how a bundle install ended.
 */
public interface BundleInstallCallback {
    void onFinish(InstallResult result);
}
