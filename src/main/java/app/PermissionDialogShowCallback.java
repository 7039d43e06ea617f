/*
 * Receives the dialog prepared by PrivacyAuthManager.scheduleDialogCheck and shows it. It then
 * reports whether the dialog appeared, together with costTime, so the manager can cancel or retry.
 */
package app;

import android.app.Dialog;

class PermissionDialogShowCallback implements DialogReadyListener {
	
    final InputAlertManager owner;

    PermissionDialogShowCallback(InputAlertManager alertManager) {
        owner = alertManager;
    }

	@Override
	public void onDialogReady(Dialog dialog, int costTime) {
		boolean shown = owner.imeShow.showDialog(dialog);
		PrivacyAuthManager.cancelOrRetry(shown, costTime);
	}

}
