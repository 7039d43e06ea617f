/*
 * A StyleBuilder that also holds a single color, which stays UNSET_COLOR until setColor is called.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

public class SolidColorBuilder extends StyleBuilder {
    private int color = AbsDrawable.UNSET_COLOR;
	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
