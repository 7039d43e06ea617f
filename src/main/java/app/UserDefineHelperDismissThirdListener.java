/*
 * Dismiss listener that calls finish on the user-defined helper activity when its dialog goes
 * away, closing dialog and screen together.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.setting.userdefine.skin.UserDefineHelperActivity;

public class UserDefineHelperDismissThirdListener implements DialogInterface.OnDismissListener
{
    final UserDefineHelperActivity activity;

    public UserDefineHelperDismissThirdListener(UserDefineHelperActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        activity.finish();
    }
}
