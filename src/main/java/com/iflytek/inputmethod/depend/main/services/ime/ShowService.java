package com.iflytek.inputmethod.depend.main.services.ime;

import android.app.Dialog;
import android.content.Intent;

/**
 * Shows dialogs, toasts and activities from a view inside the keyboard window.
 */
public interface ShowService {

    boolean showDialog(Dialog dialog);

    boolean showDialogNotDismissPopWindow(Dialog dialog);

    void showToastTip(int strId);

    boolean launchActivity(Intent intent);
}
