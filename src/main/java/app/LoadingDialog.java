package app;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shown while a bundle is installed before its activity starts; closed when the install ends
 * (the start goes on after a success and is dropped after a failure).
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setCancelable(true);
    }

    public static void dismissOnSuccess(LoadingDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void dismissOnFailure(LoadingDialog dialog) {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }
}
