/*
 * Handles decode results on the main looper. Message 0 carries the frame index in arg1 and the
 * bitmap, possibly null, in obj. It clears the loader's loading flag and delivers the bitmap when
 * it is still the current frame. Otherwise it caches the result and loads the current index again.
 */
package app;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FrameLoadHandler extends Handler {
	final DynamicFrameImageLoader loader;

	FrameLoadHandler(DynamicFrameImageLoader loader, Looper looper) {
		super(looper);
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				int frameIndex = msg.arg1;
				Bitmap valueObj = (Bitmap)msg.obj;
				// Cleared before any reload, so the loadFrame call below can start a new decode.
				loader.loading = false;
				if (loader.currentIndex == frameIndex) {
					loader.currentBitmap = valueObj;
					// A null result is not delivered, and currentBitmap stays null.
					if (loader.frameCallback != null && loader.currentBitmap != null) {
						loader.frameCallback.onFrameLoaded(msg.arg1,(Bitmap)msg.obj);
					}
				} else {
					if (valueObj != null) {
						// Example: frame 0 was decoding when the request switched to 1. The bitmap
						// for 0 is cached here, and loadFrame(1) then serves 1 from the cache or
						// starts its decode.
						loader.cache.push(frameIndex, valueObj);
						if (!loader.fromCache && loader.frameCallback!=null) {
							loader.frameCallback.onFrameLoaded(frameIndex,valueObj);
						}
					}
					loader.loadFrame(loader.currentIndex);
				}
				break;
		}
	}
}
