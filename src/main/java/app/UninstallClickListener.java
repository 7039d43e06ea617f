/*
 * Dialog button handler that asks IntentUtils to uninstall the package named by the owning
 * PiracyCheckDialog's context, which is this app's own package.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.common.util.system.IntentUtils;

class UninstallClickListener implements DialogInterface.OnClickListener {
    final PiracyCheckDialog dialog;

    UninstallClickListener(PiracyCheckDialog piracycheckdialog) {
        this.dialog = piracycheckdialog;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        IntentUtils.uninstallAPK(this.dialog.context, this.dialog.context.getPackageName());
    }
}
