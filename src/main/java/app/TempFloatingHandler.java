package app;

import android.os.Handler;
import android.os.Message;

import com.iflytek.common.util.log.Logging;

import java.lang.ref.WeakReference;

/**
 * Handler which reference to the TempFloatingWindow.
 */
public class TempFloatingHandler extends Handler {
	//Weak reference to the owning TempFloatingWindow
	WeakReference<TempFloatingWindow> ownerRef;

	/**
	 * Construct the reference in TempFloatingHandler;
	 * @param owner the window handled by this handler
	 */
	public TempFloatingHandler(TempFloatingWindow owner) {
		ownerRef = new WeakReference<TempFloatingWindow>(owner);
	}

	@Override
	public void handleMessage(Message msg) {
		// A weak reference, so pending delayed messages do not keep a dismissed window alive.
		final TempFloatingWindow owner = ownerRef.get();
		if (msg == null || owner == null) {
			return;
		}

		if (Logging.isDebugLogging()) {
			Logging.d("TempFloatingWindow", "handleMessage(), msg.what is "
					+ msg.what);
		}
		// Cases 1, 2 and 3 must match CLOSE_STATUS, CLOSE_LAYOUT and CLOSE_POPUPWINDOW.
		switch (msg.what) {
			case 1:
				owner.clearIconAnimation();
				break;
			case 2:
				owner.restorePosition();
				break;
			case 3:	// 无操作时浮窗自消失
				// A close listener takes precedence over a direct dismiss.
				if(owner.closeListener != null)
					owner.closeListener.onRefresh();
				else 
					owner.dismiss();
				break;
			default:
				break;
		}
	}
}
