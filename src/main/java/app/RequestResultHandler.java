/*
 * Carries request errors to OperationManager.reportError on the main thread. Only messages with
 * what equal to 1, holding an HttpRequestInfo in obj, are handled.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.inputmethod.blc.entity.HttpRequestInfo;

import java.lang.ref.WeakReference;

class RequestResultHandler extends Handler{
	private WeakReference<OperationManager> operationManagerRef;
	
	RequestResultHandler(OperationManager disPatcher){
		super(Looper.getMainLooper());
		// The manager is held weakly, so once it is garbage-collected, pending messages are
		// silently dropped.
		operationManagerRef = new WeakReference<OperationManager>(disPatcher);
	}
	
	@Override
	public void handleMessage(Message msg) {
		OperationManager operationManager = operationManagerRef.get();
		if(null != operationManager){
			switch (msg.what) {
			case 1:{
				HttpRequestInfo hfToe = (HttpRequestInfo) msg.obj;
		        operationManager.reportError(hfToe.getRequestType(), hfToe.getErrorCode(), 
		        		hfToe.getRequestId(), hfToe.getOperationInfo());
				break;
			}
			}
		}
	}
}
