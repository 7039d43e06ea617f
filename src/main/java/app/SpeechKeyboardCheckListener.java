/*
 * Marks the speech settings as changed whenever the keyboard checkbox flips, including flips
 * caused by a row click.
 */
package app;

import android.widget.CompoundButton;

class SpeechKeyboardCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final SpeechGuideManager owner;

	SpeechKeyboardCheckListener(SpeechGuideManager owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		owner.settingChanged = true;
	}
}
