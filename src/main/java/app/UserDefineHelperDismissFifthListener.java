/*
 * Dismiss listener that finishes the user-defined helper activity whenever its dialog is
 * dismissed, so closing the dialog also ends the screen.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.setting.userdefine.skin.UserDefineHelperActivity;

public class UserDefineHelperDismissFifthListener implements DialogInterface.OnDismissListener
{
    final UserDefineHelperActivity activity;

    public UserDefineHelperDismissFifthListener(UserDefineHelperActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        activity.finish();
    }
}
