package com.iflytek.inputmethod.common.view.widget.drawable.frame;

/**
 * A frame image loaded when it is shown: its file (or asset) and how long it stays.
 */
public class FrameInfo {

    private final String mFileName;
    private final boolean mAsset;
    private final float mDelay;

    public FrameInfo(String fileName, boolean asset, float delay) {
        mFileName = fileName;
        mAsset = asset;
        mDelay = delay;
    }

    public String getFileName() {
        return mFileName;
    }

    public boolean isAsset() {
        return mAsset;
    }

    public float getDelay() {
        return mDelay;
    }
}
