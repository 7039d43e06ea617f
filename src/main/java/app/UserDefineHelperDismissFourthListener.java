/*
 * Dismiss listener that ends the user-defined helper activity once its dialog is dismissed, so the
 * screen never outlives the dialog.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.setting.userdefine.skin.UserDefineHelperActivity;

public class UserDefineHelperDismissFourthListener implements DialogInterface.OnDismissListener
{
    final UserDefineHelperActivity activity;

    public UserDefineHelperDismissFourthListener(UserDefineHelperActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        activity.finish();
    }
}
