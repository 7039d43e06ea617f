/*
 * Redraws the whole owning HandwriteView for any message, whatever its what value.
 */
package app;

import android.os.Handler;
import android.os.Message;

class HandwriteViewHandler extends Handler {
	final HandwriteView owner;

	HandwriteViewHandler(HandwriteView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.refreshView();
	}
}
