/*
 * Forwards the stroke renderer's redraw requests to HandwriteView. Region requests invalidate the
 * rect directly, and whole-view requests are posted to the view's handler.
 */
package app;

import android.graphics.Rect;

import com.iflytek.inputmethod.plugin.interfaces.handwriteeffect.OnInvalidateListener;

class HandwriteInvalidateListener implements OnInvalidateListener {
	final HandwriteView owner;

	HandwriteInvalidateListener(HandwriteView owner) {
		this.owner = owner;
	}

	@Override
	public void onInvalidate(Rect rect) {
		owner.invalidateRect(rect);
	}

	@Override
	public void onInvalidate() {
		// Posting a message makes the full redraw run on the handler's thread, which calls
		// refreshView.
		owner.handler.sendEmptyMessage(0);
	}
}
