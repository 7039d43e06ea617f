/*
 * Makes a click anywhere on the doutu row toggle its checkbox, which then fires that checkbox's
 * own change listener.
 */
package app;

import android.view.View;
import android.widget.CheckBox;

class DoutuModeRowListener implements View.OnClickListener
{
	final CheckBox box;
	final SpeechGuideManager owner;

	DoutuModeRowListener(SpeechGuideManager owner, CheckBox box)
	{
		this.owner = owner;
		this.box = box;
	}

	@Override
	public void onClick(View v)
	{
		box.setChecked(!box.isChecked());
	}
}
