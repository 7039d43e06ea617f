/*
 * Item listener for the input method picker. It maps the tapped row back to its InputMethodInfo
 * and switches the keyboard to that method.
 */
package app;

import android.content.DialogInterface;
import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.InputMethodInfo;

import java.util.List;

class InputMethodSwitchListener implements DialogInterface.OnClickListener {

    final List inputMethods;
    final InputAlertManager owner;

    InputMethodSwitchListener(InputAlertManager alertManager, List list) {
        owner = alertManager;
        inputMethods = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
        // index matches the list position because the labels were built from this same list. The
        // cast below requires owner.context to be an InputMethodService.
        InputMethodInfo info = (InputMethodInfo) inputMethods.get(index);
        ((InputMethodService)owner.context).switchInputMethod(info.getId());
    }
}
