/*
 * Passes a click on the float window's content area to its action listener, and does nothing once
 * the listener is cleared.
 */
package app;

import android.view.View;

class TopFloatWindowClickListener implements View.OnClickListener {
	final TopFloatWindow owner;
	
	/**
	 * @Title: TopFloatWindowClickListener
	 * @Description: 构造函数
	 */
	TopFloatWindowClickListener(TopFloatWindow owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onContentClick();
		}
	}
}
