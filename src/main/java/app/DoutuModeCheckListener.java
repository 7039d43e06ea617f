/*
 * Reacts to a change of the doutu-mode checkbox by applying the new checked state and logging a
 * click event whose event code depends on whether the user is logged in.
 */
package app;

import android.widget.CompoundButton;

class DoutuModeCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final SpeechGuideManager owner;

	DoutuModeCheckListener(SpeechGuideManager owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		buttonView.setChecked(isChecked);
		if (owner.loginStateChecker.isLoggedIn())
		{
			StatLogger.logEvent("FT25021", "d_click", "2");
		}
		else
		{
			StatLogger.logEvent("FT25019", "d_click", "2");
		}
	}
}
