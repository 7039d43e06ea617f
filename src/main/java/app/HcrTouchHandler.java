/*
 * Delivers replayed touch events to the demo activity's guide panel. Only messages with what equal
 * to 1 are handled, and their obj must be a MotionEvent. The public constructor ignores its waiter
 * argument.
 */
package app;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.iflytek.inputmethod.input.view.display.guide.HcrDemoViewActivity;

public class HcrTouchHandler extends Handler {
	final HcrDemoViewActivity activity;

	private HcrTouchHandler(HcrDemoViewActivity activity) {
		this.activity = activity;
	}

	public HcrTouchHandler(HcrDemoViewActivity activity,
			HcrLayoutWaiter waiter) {
		this(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			MotionEvent event = (MotionEvent) msg.obj;
			if (HcrDemoViewActivity.getGuidePanel(activity) != null) {
				HcrDemoViewActivity.getGuidePanel(activity).dispatchTouch(event);
			}
			// The event is recycled even when there is no panel, so a sender cannot use it after
			// sending.
			event.recycle();
		}
	}
}
