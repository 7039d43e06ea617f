package com.iflytek.inputmethod.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;

import app.ImageLoadTask;

/**
 * Loads web images: from memory, else from the file cache, else downloaded into the file cache;
 * loads of the same url share one task.
 */
public class NetImageLoader extends SimpleImageLoader {

    private static final int MEMORY_CACHE_SIZE = 4 * 1024 * 1024;

    private final Context mContext;
    private final LruCache<String, Bitmap> mMemory = new LruCache<String, Bitmap>(MEMORY_CACHE_SIZE) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public NetImageLoader(Context context) {
        mContext = context;
    }

    /**
     * Loads url for callback, which gets it as onFinish(url, bitmap) (at once when it is in
     * memory); id names the request.
     */
    public void loadDrawable(String id, String url, OnImageLoadResultListener callback) {
        if (url == null) {
            if (callback != null) {
                callback.onError(url, -1);
            }
            return;
        }
        String key = getMD5String(url);
        Bitmap cached = mMemory.get(key);
        if (cached != null && !cached.isRecycled()) {
            if (callback != null) {
                callback.onFinish(url, cached);
            }
            return;
        }
        ImageLoadTask task;
        synchronized (SYN_LOCK) {
            task = (ImageLoadTask) mLoadThreadMap.get(key);
            if (task == null) {
                task = new ImageLoadTask(this, null);
                mLoadThreadMap.put(key, task);
            }
        }
        task.load(url, url, key, null, callback);
    }

    @Override
    public Bitmap loadDrawable(OnImageLoadResultListener callback, String id, String url, String cacheKey) {
        mkdirSdcardImageLoaderCachePath();
        String path = getSdcardImageLoaderCachePath() + cacheKey;
        if (!new File(path).isFile() && !SimpleImageDownloader.loadBitmapFromUrl(url, path)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            mMemory.put(cacheKey, bitmap);
        }
        return bitmap;
    }

    public Context getContext() {
        return mContext;
    }
}
