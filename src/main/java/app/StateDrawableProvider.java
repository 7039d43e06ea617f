/*
 * Supplies the drawables for the normal, selected and disabled states, each taking an autoGen
 * flag, plus padding.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

public interface StateDrawableProvider {
	AbsDrawable getNormalDrawable(boolean autoGen);

	AbsDrawable getSelectedDrawable(boolean autoGen);

	AbsDrawable getDisabledDrawable(boolean autoGen);

	int[] getPadding();
}
