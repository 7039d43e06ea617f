/*
 * Handles a row click in the input method chooser. It switches the service to the chosen input
 * method and tells the state listener the keyboard is shown. When the soft window is showing and a
 * stat collector is set, it also records a forced operation stat.
 */
package app;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

class SwitchInputMethodClickListener implements DialogInterface.OnClickListener{

    final ImeShowController imeShow;
    final InputMethodManager inputMethodManager;

    SwitchInputMethodClickListener(ImeShowController imeShow,  InputMethodManager inputMethodManager){
        this.imeShow = imeShow;
        this.inputMethodManager = inputMethodManager;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which indexes this freshly fetched list, so the list must have the same order as the one
        // used to build the dialog rows.
        List<InputMethodInfo> mInputMethodProperties = inputMethodManager.getEnabledInputMethodList();
        imeShow.inputMethodService.switchInputMethod(mInputMethodProperties.get(which)
                .getId());
        imeShow.stateListener.onStateChanged(true);
        if (imeShow.softWindowController.isShowing() && imeShow.statCollector != null) {
            imeShow.statCollector.postOpRecordForced("FT33004", "d_select", "0");
        }
    }
}
