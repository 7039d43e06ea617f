package app;

import android.os.Message;

import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.datacollect.InputLogCallback;

/**
 * Creates its CallbackLogger lazily on the first non-null callback. Until then, dispatch drops
 * every message.
 */
public final class LogDispatcher {

	//ime log collector.
	private CallbackLogger collector;
	
	public void dispatch(Message msg){
		if(collector!=null){
			collector.dispatch(msg);
		}
	}
	
	public void updateCallback(IAppConfig config,
			InputLogCallback callback) {
		if (callback != null && collector == null) {
			collector = new CallbackLogger();
		}
		// Once created, the logger is kept and receives later null updates as well, so clearing
		// the callback does not discard it.
		if (collector != null) {
			collector.updateCallback(config, callback);
		}
	}

}
