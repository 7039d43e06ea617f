/*
 * Background task that decodes one frame through the loader and posts the result to the loader's
 * handler as message 0. The frame index goes in arg1 and the bitmap, which may be null, in obj.
 */
package app;

import android.graphics.Bitmap;

import com.iflytek.common.util.log.Logging;

class FrameLoadTask implements Runnable {
	final DynamicFrameImageLoader loader;
	final int frameIndex;
	final FrameItem frame;

	FrameLoadTask(DynamicFrameImageLoader loader,
                  int frameIndex, FrameItem frame
	) {
		this.loader = loader;
		this.frameIndex = frameIndex;
		this.frame = frame;
	}

	@Override
	public void run() {
		if (Logging.isDebugLogging()) {
			Logging.i("DynamicFrameImageLoader", "load in file :" + frameIndex);
		}
		Bitmap bitmap = loader.decodeFrame(frame);
		// Posting moves the result to the main looper, where FrameLoadHandler updates the shared
		// loader state.
		loader.handler.obtainMessage(0, frameIndex, 0,
				bitmap).sendToTarget();
	}
}
