package app;

import android.graphics.Bitmap;

/**
 * Cache hits call this on the loadFrame caller's thread; decoded frames, on the main looper.
 */
public interface FrameLoadCallback {
	/**
	 * 帧加载完成后回调
	 * @param key 帧的序号
	 * @param valueObj 帧的图片
	 */
	public void onFrameLoaded(int key, Bitmap valueObj);
}
