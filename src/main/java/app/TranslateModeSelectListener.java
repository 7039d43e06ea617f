package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.config.settings.Settings;

/**
 * The translation language chosen in the single-choice dialog (0 zh to en, 1 en to zh, 2 zh to
 * ja, 3 zh to ko) is saved and given to the open translate session.
 */
class TranslateModeSelectListener implements DialogInterface.OnClickListener {
    final MenuStateController owner;

    TranslateModeSelectListener(MenuStateController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which >= 0) {
            Settings.setTranslateMode(which);
            if (owner.translateSession != null) {
                owner.translateSession.setTranslateMode(which);
            }
        }
        dialog.dismiss();
    }
}
