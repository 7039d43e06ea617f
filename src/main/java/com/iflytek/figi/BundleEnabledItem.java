package com.iflytek.figi;

/**
 * A bundle whose version changed since the last start: the version it had and the one it has now.
 */
public class BundleEnabledItem {
    public String mPackageName;
    public int mOldVersion;
    public int mCurrentVersion;

    @Override
    public String toString() {
        return mPackageName + ":" + mOldVersion + "->" + mCurrentVersion;
    }
}
