package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.config.settings.Settings;

/**
 * The handwriting area chosen in its dialog: the value of the chosen entry is stored as the
 * floating (fullscreen) or keyboard handwriting setting.
 */
class HandwriteAreaListener implements DialogInterface.OnClickListener {
    final FunctionKeyHandler owner;
    final String[] settingValues;

    HandwriteAreaListener(FunctionKeyHandler owner, String[] settingValues) {
        this.owner = owner;
        this.settingValues = settingValues;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which >= 0 && which < settingValues.length) {
            int value = Integer.parseInt(settingValues[which]);
            if (CandidatePosition.isFullscreenMode()) {
                Settings.setHcrFloatKeyboardSetting(value);
            } else {
                Settings.setHcrKeyboardSetting(value);
            }
        }
        dialog.dismiss();
    }
}
