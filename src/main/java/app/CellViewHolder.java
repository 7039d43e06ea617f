package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

/**
 * Per-cell tag holding both icon load callbacks and the currently bound item key.
 */
class CellViewHolder {
	public ResultCallback7<AbsDrawable> drawableCallback;
	public ResultCallback7<AbsDrawable> containerCallback;
	public String key;
}
