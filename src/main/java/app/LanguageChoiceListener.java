/*
 * Handles a pick in the speech language dialog. It dismisses the dialog, logs whether the choice
 * differs from the current language, and stores the choice. For four values it also logs a
 * translate event and, if the speech controller reports a connection, sets a translate mode. The
 * values array must be the same array the dialog shows, so that the index `which` points at the
 * entry the user tapped.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;

class LanguageChoiceListener implements DialogInterface.OnClickListener
{
	final String[] languageValues;
	final SpeechGuideManager owner;

	LanguageChoiceListener(SpeechGuideManager owner, String[] values)
	{
		this.owner = owner;
		this.languageValues = values;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// Values are numeric strings from a resource array, and parseInt throws if one is not.
		Integer selectedLanguage = Integer.parseInt(languageValues[which]);
		if (!selectedLanguage.equals(owner.languageManager.getSpeechLanguage()))
		{
			RunConfig.setSpeechLanguageToastCount(0);
			if (!owner.loginStateChecker.isLoggedIn() && owner.statListener != null)
			{
				owner.statListener.postOpRecord("FT34003", "d_mand", "1");
			}
			StatLogger.logEvent("FT25006", "d_mand", "1");
		}
		else
		{
			if (!owner.loginStateChecker.isLoggedIn() && owner.statListener != null)
			{
				owner.statListener.postOpRecord("FT34003", "d_mand", "0");
			}

			StatLogger.logEvent("FT25006", "d_mand", "0");
		}

		// The value 10000 is never stored as the speech language, but it still goes through the
		// translate and recording steps below.
		if (selectedLanguage.intValue() != 10000)
		{
			owner.languageManager.setSpeechLanguage(selectedLanguage.intValue());
		}

		// The value-to-mode mapping is not in order: 19 gives 0, 20 gives 1, 24 gives 3 and 23
		// gives 2.
		if (selectedLanguage.intValue() == 19)
		{
			StatLogger.collectEvent("FT71001", "d_translate", "1");
			if (owner.speechCallback.isConnected())
			{
				Settings.setTranslateMode(0);
			}
		}
		else if (selectedLanguage.intValue() == 20)
		{
			StatLogger.collectEvent("FT71001", "d_translate", "2");
			if (owner.speechCallback.isConnected())
			{
				Settings.setTranslateMode(1);
			}
		}
		else if (selectedLanguage.intValue() == 24)
		{
			StatLogger.collectEvent("FT71001", "d_translate", "3");
			if (owner.speechCallback.isConnected())
			{
				Settings.setTranslateMode(3);
			}
		}
		else if (selectedLanguage.intValue() == 23)
		{
			StatLogger.collectEvent("FT71001", "d_translate", "4");
			if (owner.speechCallback.isConnected())
			{
				Settings.setTranslateMode(2);
			}
		}

		// Runs for every pick, whether or not the language changed.
		if (owner.speechCallback != null)
		{
			owner.speechCallback.setRecording(true);
		}

	}
}
