package app;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Runs on the looper it was created on and turns load and destroy messages into calls on the
 * owning controller.
 */
class BitmapMessageHandler extends Handler{
	/**
	 * @Fields TYPE_LOAD : 类型-加载图片
	 */ 
	public static final int TYPE_LOAD = 1;
	
	/**
	 * @Fields TYPE_DESTROY : 类型-主动销毁
	 */ 
	public static final int TYPE_DESTROY = 2;
	
	final TopFloatAdController owner;
	
	/**
	 * @Title: BitmapMessageHandler
	 * @Description: 构造函数
	 */
	BitmapMessageHandler(TopFloatAdController owner){
		this.owner = owner;
	}
	
	/* (非 Javadoc)
	* <p>Title: handleMessage</p>
	* @param msg
	* @see android.os.Handler#handleMessage(android.os.Message)
	*/
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case TYPE_LOAD:
			Bitmap bitmap = null;
			if(msg.obj instanceof Bitmap){
				bitmap = (Bitmap)msg.obj;
			}
			// A null bitmap still reaches showTopWindow, so a failed or non-Bitmap load still
			// shows the window.
			owner.showTopWindow(bitmap);
			break;
		case TYPE_DESTROY:
			owner.dismissWindow();
			break;
		}
		super.handleMessage(msg);
	}
}
