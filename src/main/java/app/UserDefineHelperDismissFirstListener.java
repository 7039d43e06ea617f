/*
 * Dismiss listener bound to the user-defined helper activity: any dismissal of its dialog finishes
 * that activity, closing the screen along with it.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.setting.userdefine.skin.UserDefineHelperActivity;

public class UserDefineHelperDismissFirstListener implements DialogInterface.OnDismissListener
{
    final UserDefineHelperActivity activity;

    public UserDefineHelperDismissFirstListener(UserDefineHelperActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        activity.finish();
    }
}
