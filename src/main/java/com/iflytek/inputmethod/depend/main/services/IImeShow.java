/*
 * Adds two overloads to ShowService, showDialog with a flag for dismissing current windows and
 * showToastTip taking a string, plus popups by type and visibility, the system switcher dialog and
 * settings launch. The other four ShowService methods are redeclared with identical signatures.
 */
package com.iflytek.inputmethod.depend.main.services;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.iflytek.inputmethod.depend.main.services.ime.ShowService;

/**
 * Shows things over or from the keyboard window: dialogs, popups, toasts, settings pages and
 * activities.
 */
public interface IImeShow extends ShowService {

    boolean showDialog(Dialog dialog);

    boolean showDialog(Dialog dialog, boolean dismissCurrentWindows);

    boolean showDialogNotDismissPopWindow(Dialog dialog);

    boolean isDialogShowing();

    boolean showPopup(int type, int visibility);

    void dismissPopup(int type, int visibility);

    void showSystemSwitcherDialog();

    void lanchSettings(Bundle bundle, int requestCode);

    void showToastTip(String str);

    void showToastTip(int strId);

    boolean launchActivity(Intent intent);
}
