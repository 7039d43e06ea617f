/*
 * Click listener that does nothing, given to the engine error dialog so its button triggers no
 * extra action.
 */
package app;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {

    final InputAlertManager owner;

    EmptyClickListener(InputAlertManager alertManager) {
        owner = alertManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
