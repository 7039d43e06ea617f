/*
 * Replays a recorded handwriting trace from an asset file into the demo activity, in two passes.
 * Each line holds an action, x, y and a time value. Before handling a line, the loop sleeps for
 * the delay set by the previous line, then stores half of this line's time, capped at 50 ms.
 * Coordinates are scaled by the activity, and x is shifted by an eighth of the panel width, the
 * same inset HcrGuidePanel gives its handwriting view. After each pass the panel's handwriting is
 * cleared and the loop waits 500 ms; if the activity is finishing or any error occurs, replay
 * stops.
 */
package app;

import android.view.MotionEvent;

import com.iflytek.common.util.system.AssetHelper;
import com.iflytek.inputmethod.input.view.display.guide.HcrDemoViewActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HcrDemoPlayer implements Runnable {
	final HcrDemoViewActivity activity;

	public HcrDemoPlayer(HcrDemoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		for (int i = 0; i < 2; ++i) {
			BufferedReader reader = null;
			InputStream is = null;
			try {
				if(activity.isFinishing()){
					return;
				}
				is = AssetHelper.open(activity.getResources()
						.getAssets(), "hcr_guide480x800.txt");
				reader = new BufferedReader(new InputStreamReader(is), 8192);
				String line = null;
				// This array is reused for every line; splitLine fills index 0 with the action, 1
				// with x, 2 with y and 3 with the time.
				String[] token = new String[4];
				while ((line = reader.readLine()) != null) {
					if(activity.isFinishing()){
						break;
					}
					try {
						// The first line of each pass waits for whatever delay the activity
						// currently holds. Interrupts are ignored.
						Thread.sleep((HcrDemoViewActivity.getTouchDelay(activity)));
					} catch (InterruptedException e) {
					}
					HcrDemoViewActivity.splitLine(activity, line, token);
					// For example, a time of 140 becomes 70 and is then capped to 50, while 60
					// becomes 30.
					HcrDemoViewActivity.setTouchDelay(activity, Long.parseLong(token[3]) / 2);
					if (HcrDemoViewActivity.getTouchDelay(activity) > 50) {
						HcrDemoViewActivity.setTouchDelay(activity, 50);
					}
					// Unknown actions stay ACTION_DOWN.
					int type = MotionEvent.ACTION_DOWN;
					if (token[0].equalsIgnoreCase("down")) {
						type = MotionEvent.ACTION_DOWN;
					} else if (token[0].equalsIgnoreCase("move")) {
						type = MotionEvent.ACTION_MOVE;
					} else if (token[0].equalsIgnoreCase("up")) {
						type = MotionEvent.ACTION_UP;
					}

					// The offset matches the panelWidth / 8 left padding of the handwriting
					// container in HcrGuidePanel.
					float widthOffset = HcrDemoViewActivity.getPanelWidth(activity) / 8;
					float tox = HcrDemoViewActivity.scaleX(activity, Float
							.parseFloat(token[1]))
							+ widthOffset;
					float toy = HcrDemoViewActivity.scaleY(activity, Float
							.parseFloat(token[2]));
					HcrDemoViewActivity.sendTouchEvent(activity, type, tox, toy);
				}
				if(HcrDemoViewActivity.getGuidePanel(activity) != null){
					HcrDemoViewActivity.getGuidePanel(activity).clearHandwriting();
				}
				reader.close();
				reader = null;
				is.close();
				is = null;
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
			} catch (Exception e) {
				// Any failure ends both passes, including a missing asset, a bad number or a short
				// line.
				break;
			} finally {
				// These nulls mark streams already closed on the normal path, so the finally block
				// closes only streams left open by an early exit.
				if (reader != null) {
					try {
						reader.close();
					} catch (Exception e1) {
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (Exception e1) {
					}
				}
			}
		}
	}
}
