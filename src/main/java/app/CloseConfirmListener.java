/*
 * Confirm handler for the menu's close dialog: it asks the menu's callback, when set, to dismiss
 * popups, dismisses the menu popup, then opens a settings screen through SettingLauncher.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;

class CloseConfirmListener implements DialogInterface.OnClickListener {

    final SmartSugMenu menu;

    CloseConfirmListener(SmartSugMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (menu.closeListener != null) {
            menu.closeListener.dismissPopups();
        }
        menu.popup.dismiss();
        SettingLauncher.launch(menu.context, 2304);
    }

}
