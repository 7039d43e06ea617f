/*
 * Runs one image load on AsyncExecutor and hands the result back to the NetImageLoader. load
 * records the request and starts the task only on its first call; later calls just add callbacks.
 * run either downloads to savePath or asks the loader for a bitmap. It then removes the cache key
 * from mLoadThreadMap under SYN_LOCK. Unless the loader is cancelled, it delivers an ImageMessage
 * through the loader's handler or directly.
 */
package app;

import android.graphics.Bitmap;
import android.os.Message;

import com.iflytek.inputmethod.common.image.NetImageLoader;
import com.iflytek.inputmethod.common.image.OnImageLoadResultListener;
import com.iflytek.inputmethod.common.image.SimpleImageDownloader;
import com.iflytek.inputmethod.common.image.SimpleImageLoader;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.Vector;

public class ImageLoadTask implements Runnable {

    private ImageLoadInfo mLoadInfo;

    final NetImageLoader loader;

    private ImageLoadTask(NetImageLoader loader) {
        this.loader = loader;
    }

    /**
     * The placeholder argument is not used.
     */
    public ImageLoadTask(NetImageLoader loader, PlaceholderB placeholder) {
        this(loader);
    }

    public void load(String id, String imageUrl, String cacheKey, String filePath, OnImageLoadResultListener callback) {
        if (mLoadInfo == null) {
            mLoadInfo = new ImageLoadInfo(this.loader);
            mLoadInfo.mId = id;
            mLoadInfo.imageUrl = imageUrl;
            mLoadInfo.cacheKey = cacheKey;
            mLoadInfo.savePath = filePath;
            if (callback != null) {
                mLoadInfo.mCallbacks = new Vector<OnImageLoadResultListener>();
                mLoadInfo.mCallbacks.add(callback);
            }
            AsyncExecutor.execute(this);
        } else if (callback != null && mLoadInfo.mCallbacks != null && !mLoadInfo.mCallbacks.contains(callback)) {
            mLoadInfo.mCallbacks.add(callback);
        }
    }

    @Override
    public void run() {
        OnImageLoadResultListener callback = null;
        if (mLoadInfo.mCallbacks != null) {
            // Only the first callback is passed to loadDrawable; the whole list travels in
            // mLoadInfo for delivery.
            callback = mLoadInfo.mCallbacks.get(0);
        }
        boolean isSuccess;
        Bitmap drawable = null;
        if (callback == null) {
            // With no callback, nothing is loaded and the result is reported as a failure.
            isSuccess = false;
        } else if (mLoadInfo.savePath != null) {
            SimpleImageDownloader.loadBitmapFromUrl(mLoadInfo.imageUrl, mLoadInfo.savePath);
            // A download into savePath is reported as a success without checking the file, and
            // drawable stays null.
            isSuccess = true;
        } else {
            drawable = this.loader.loadDrawable(callback, mLoadInfo.mId, mLoadInfo.imageUrl, mLoadInfo.cacheKey);
            isSuccess = drawable != null;
        }
        synchronized (SimpleImageLoader.SYN_LOCK) {
            // The key is removed before delivery, even when the loader is cancelled.
            this.loader.mLoadThreadMap.remove(mLoadInfo.cacheKey);
        }
        if (!this.loader.mCancel) {
            SimpleImageLoader.ImageMessage msg = new SimpleImageLoader.ImageMessage(this.loader);
            msg.mDrawable = drawable;
            msg.mImageCallbackInfo = mLoadInfo;
            msg.mSuccess = isSuccess;
            // mNeedPost2UI routes the message through mLoaderHandler; otherwise the callbacks run
            // on this worker thread.
            if (this.loader.mNeedPost2UI) {
                Message m = Message.obtain();
                m.obj = msg;
                loader.mLoaderHandler.sendMessage(m);
            } else {
                loader.notify2Callback(msg);
            }
        }
    }
}
