package com.iflytek.inputmethod.common.image;

/**
 * Where an image comes from: the web, the app assets, a file, or an entry of a zip file.
 */
public class ImageUrl {

    public static final int HTTP = 0;
    public static final int ASSETS = 1;
    public static final int FILE = 2;
    public static final int ZIP = 3;

    private final int mType;
    private final String mPath;
    private final String mZipPath;
    private final String mEntry;

    ImageUrl(int type, String path, String zipPath, String entry) {
        mType = type;
        mPath = path;
        mZipPath = zipPath;
        mEntry = entry;
    }

    public int getType() {
        return mType;
    }

    /** The url, asset path or file path; for a zip, the zip file. */
    public String getPath() {
        return mType == ZIP ? mZipPath : mPath;
    }

    /** For a zip: the entry name inside it. */
    public String getEntry() {
        return mEntry;
    }

    /** A key naming the image (for caches and to compare requests). */
    public String getKey() {
        return mType == ZIP ? mZipPath + "!" + mEntry : mPath;
    }

    @Override
    public String toString() {
        return getKey();
    }
}
