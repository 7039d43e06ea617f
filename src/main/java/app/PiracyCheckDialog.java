/*
 * Builds a decision dialog with an uninstall button wired to UninstallClickListener, plus a second
 * button and cancel handling supplied by the caller. isPiracyCheckNeeded returns false for any
 * input.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.smart.api.interfaces.SmartEngineStatusInterface;

public class PiracyCheckDialog {

    /**
     * Package-private so UninstallClickListener can read it to find the package to uninstall.
     */
    Context context;
    private Dialog dialog;
    private static int dialogCount;

    static {
        dialogCount = -1;
    }

    public PiracyCheckDialog(Context context) {
        this.context = context;
    }

    public static boolean isPiracyCheckNeeded(Context context, SmartEngineStatusInterface engineStatusInterface) {
        return false;
    }

    public Dialog createDialog(DialogInterface.OnClickListener clickListener,
            DialogInterface.OnCancelListener cancelListener) {
        // Built once and cached: later calls return the same dialog and ignore the listeners they
        // pass.
        if (dialog == null) {
            dialog = DialogUtils.createDecisionDialog(context, context.getString(R.string.setting_ref_title),
                    context.getString(R.string.piracy_check_desc),
                    new UninstallClickListener(this), context.getString(R.string.uninstall_piracy),
                    clickListener, context.getString(R.string.button_text_other_input),
                    cancelListener);
        }
        return dialog;
    }
}
