package com.iflytek.figi;

/**
 * A request to roll a bundle back when its version lies in [mStartVersion, mEndVersion].
 */
public class BundleDegradeItem {
    public String mPackageName;
    public int mStartVersion;
    public int mEndVersion;
}
