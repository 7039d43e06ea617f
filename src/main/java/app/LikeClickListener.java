/*
 * Click handler for the panel's like button; it calls the same onReset as the known button.
 */
package app;

import android.view.View;

class LikeClickListener implements View.OnClickListener {
	final HcrGuidePanel panel;

	LikeClickListener(HcrGuidePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View view) {
		panel.listener.onReset();
	}
}
