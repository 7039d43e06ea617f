/*
 * Dismiss listener for the user-defined helper activity; dismissing the attached dialog calls
 * finish, so leaving the dialog also leaves the screen.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.setting.userdefine.skin.UserDefineHelperActivity;

public class UserDefineHelperDismissSecondListener implements DialogInterface.OnDismissListener
{
    final UserDefineHelperActivity activity;

    public UserDefineHelperDismissSecondListener(UserDefineHelperActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        activity.finish();
    }
}
