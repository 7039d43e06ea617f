/*
 * Wraps the temporary floating window's content in a frame whose drawing, when location logging is
 * open, records the left and right text views, the icon and the close button between start and
 * stop collect calls. The texts are read from the owning window's leftText and rightText fields.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;
import com.iflytek.inputmethod.search.R;

class TempFloatingLayout extends FrameLayout {
	
	private final TempFloatingWindow owner;
	
	TempFloatingLayout(TempFloatingWindow owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Logging state is checked on every draw, so switching collection off stops recording
		// without rebuilding the view.
		if (LocationLogUtils.isOpen()) {
			LocationLogUtils.startCollect(this);
			LocationLogUtils.collectNormalView("search_temp_text_l", owner.leftText.getText().toString(), findViewById(R.id.search_temp_textview_l), this);
			LocationLogUtils.collectNormalView("search_temp_text_r", owner.rightText.getText().toString(), findViewById(R.id.search_temp_textview_r), this);
			LocationLogUtils.collectNormalView("search_temp_icon", "", findViewById(R.id.search_temp_imageview), this);
			LocationLogUtils.collectNormalView("search_temp_close", "", findViewById(R.id.close_temp_floating_icon), this);
			LocationLogUtils.stopCollect();
		}
	}
}
