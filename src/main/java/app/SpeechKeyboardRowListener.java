/*
 * Lets a click on the speech keyboard row toggle the shared checkbox. It does nothing until that
 * checkbox has been bound.
 */
package app;

import android.view.View;

class SpeechKeyboardRowListener implements View.OnClickListener
{
	final SpeechGuideManager owner;

	SpeechKeyboardRowListener(SpeechGuideManager owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		if (owner.keyboardCheckBox != null)
		{
			owner.keyboardCheckBox.setChecked(!owner.keyboardCheckBox.isChecked());
		}
	}
}
