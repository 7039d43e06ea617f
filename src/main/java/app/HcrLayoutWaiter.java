/*
 * Polls every 50 ms until the activity's main view has non-zero width and height, then calls
 * onMainViewLaidOut and stops. Each run looks the view up again and stores it on the activity.
 */
package app;

import com.iflytek.inputmethod.input.view.display.guide.HcrDemoViewActivity;
import com.iflytek.inputmethod.main.R;

public class HcrLayoutWaiter implements Runnable {
	final HcrDemoViewActivity activity;

	public HcrLayoutWaiter(HcrDemoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HcrDemoViewActivity.setMainView(activity,
				activity.findViewById(R.id.main));
		// A width or height of zero means layout has not finished, so the runnable reposts itself.
		if (HcrDemoViewActivity.getMainView(activity) != null && HcrDemoViewActivity.getMainView(activity).getWidth() > 0
				&& HcrDemoViewActivity.getMainView(activity).getHeight() > 0) {
			HcrDemoViewActivity.onMainViewLaidOut(activity);
			// This drops any pending copy of this runnable, so the callback cannot fire twice.
			HcrDemoViewActivity.getHandler(activity).removeCallbacks(this);
		} else {
			HcrDemoViewActivity.getHandler(activity).postDelayed(this, 50);
		}
	}
}
