/*
 * Applies the translate mode picked in a dialog. It logs and saves the choice and sets it on the
 * translate session. When the session reports a switch, it sends key -1053 through the menu state.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.config.settings.Settings;

class TranslateModeListener implements DialogInterface.OnClickListener {
    final MenuStateController menuState;

    TranslateModeListener(MenuStateController menuState) {
        this.menuState = menuState;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The log value is the 1-based item with 3 and 4 swapped. For example, which 2 logs 4 and
        // which 3 logs 3.
        int logIndex = which + 1;
        if (logIndex == 4) {
            logIndex = 3;
        } else if (logIndex == 3) {
            logIndex = 4;
        }
        StatLogger.logOp("FT71003", "d_switch", "" + logIndex);
        Settings.setTranslateMode(which);
        boolean switched = menuState.translateSession.setTranslateMode(which);
        dialog.dismiss();
        if (switched) {
            CellLabel label = CellLabel.obtain(3, -1053);
            menuState.onKeyAction(label);
        }
    }
}
