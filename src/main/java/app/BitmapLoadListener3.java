package app;

import android.graphics.Bitmap;
import android.os.Message;

import com.iflytek.inputmethod.common.image.OnImageLoadResultListener;

/**
 * Forwards image loader results through the controller's handler, so the window is shown on that
 * handler's thread rather than the loader's.
 */
class BitmapLoadListener3 implements OnImageLoadResultListener{	
	final TopFloatAdController owner;
	
	/**
	 * @Title: BitmapLoadListener3
	 * @Description: 构造函数
	 */
	BitmapLoadListener3(TopFloatAdController owner) {
		this.owner = owner;
	}

	/* (非 Javadoc)
	* <p>Title: onFinish</p>
	* @param url
	* @param bitmap
	* @see com.iflytek.inputmethod.common.image.OnImageLoadResultListener#onFinish(java.lang.String, android.graphics.Bitmap)
	*/
	@Override
	public void onFinish(String url, Bitmap bitmap) {
		Message msg = Message.obtain();
		msg.what = BitmapMessageHandler.TYPE_LOAD;
		msg.obj = bitmap;
		owner.handler.sendMessage(msg);
	}

	/* (非 Javadoc)
	* <p>Title: onError</p>
	* @param url
	* @param resultCode
	* @see com.iflytek.inputmethod.common.image.OnImageLoadResultListener#onError(java.lang.String, int)
	*/
	@Override
	public void onError(String url, int resultCode) {
		// Sends TYPE_LOAD with no obj, so a failed load still shows the window, only with a null
		// bitmap.
		Message msg = Message.obtain();
		msg.what = BitmapMessageHandler.TYPE_LOAD;
		owner.handler.sendMessage(msg);
	}
	
}
