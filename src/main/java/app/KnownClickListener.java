/*
 * Click handler for the panel's known button; it calls the panel listener's onReset.
 */
package app;

import android.view.View;

class KnownClickListener implements View.OnClickListener {
	final HcrGuidePanel panel;

	KnownClickListener(HcrGuidePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View view) {
		panel.listener.onReset();
	}
}
