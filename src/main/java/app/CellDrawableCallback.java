/*
 * Answers a label's drawable request with the owning cell's style drawable, fetched with type and
 * id -1 and scaled by the stored factor, echoing the request's text and flag.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

class CellDrawableCallback implements DrawableCallback {
	final float scale;
	final CompositeCell owner;

	CellDrawableCallback(CompositeCell owner, float adjust) {
		super();
		this.owner = owner;
		this.scale = adjust;
	}

	@Override
	public void loadDrawable(String text, boolean secret, ResultCallback7<AbsDrawable> callback) {
		AbsDrawable delegate = owner.style.getDrawable(-1, -1, false);
		if (delegate != null) {
			delegate.scale(scale);
		}
		callback.onResult(text, secret, delegate);
	}
}
