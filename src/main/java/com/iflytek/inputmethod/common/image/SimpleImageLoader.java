package com.iflytek.inputmethod.common.image;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Vector;

/**
 * Base of the image loaders that fetch images on worker threads: the running loads by cache
 * key, and the delivery of results to the callbacks (on the main thread unless told not to).
 */
public abstract class SimpleImageLoader {

    /** Guards mLoadThreadMap. */
    public static final Object SYN_LOCK = new Object();

    /** The callbacks waiting for one image. */
    public static class ImageCallbackInfo {
        public String mId;
        public Vector<OnImageLoadResultListener> mCallbacks;

        public ImageCallbackInfo(SimpleImageLoader loader) {
        }
    }

    /** The result of one load on its way to the callbacks. */
    public static class ImageMessage {
        public Bitmap mDrawable;
        public ImageCallbackInfo mImageCallbackInfo;
        public boolean mSuccess;

        public ImageMessage(SimpleImageLoader loader) {
        }
    }

    /** The loads running, by cache key. */
    public final HashMap<String, Object> mLoadThreadMap = new HashMap<String, Object>();
    /** A cancelled loader delivers nothing more. */
    public volatile boolean mCancel;
    /** Whether results go to the callbacks on the main thread. */
    public volatile boolean mNeedPost2UI = true;
    public final Handler mLoaderHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof ImageMessage) {
                notify2Callback((ImageMessage) msg.obj);
            }
        }
    };

    /** Loads the image of url for callback (on a worker thread); null when it fails. */
    public abstract Bitmap loadDrawable(OnImageLoadResultListener callback, String id, String url, String cacheKey);

    /** Hands a result to every callback waiting for it (the id, e.g. the url, goes with it). */
    public void notify2Callback(ImageMessage msg) {
        if (mCancel || msg == null || msg.mImageCallbackInfo == null || msg.mImageCallbackInfo.mCallbacks == null) {
            return;
        }
        String id = msg.mImageCallbackInfo.mId;
        for (OnImageLoadResultListener l : msg.mImageCallbackInfo.mCallbacks) {
            if (msg.mSuccess && msg.mDrawable != null) {
                l.onFinish(id, msg.mDrawable);
            } else {
                l.onError(id, -1);
            }
        }
    }

    /** Stops delivering results. */
    public void cancel() {
        mCancel = true;
        synchronized (SYN_LOCK) {
            mLoadThreadMap.clear();
        }
    }

    /** The folder images are cached in, ending with a separator. */
    public static String getSdcardImageLoaderCachePath() {
        File root = Environment.getExternalStorageDirectory();
        return (root != null ? root.getAbsolutePath() : "/sdcard") + File.separator + "iFlyIME"
                + File.separator + "imagecache" + File.separator;
    }

    public static boolean mkdirSdcardImageLoaderCachePath() {
        File dir = new File(getSdcardImageLoaderCachePath());
        return dir.isDirectory() || dir.mkdirs();
    }

    /** The MD5 of text in hex, used to name cached files. */
    public static String getMD5String(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return String.valueOf(text.hashCode());
        }
    }
}
