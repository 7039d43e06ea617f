/*
 * Cancel listener that holds the helper activity but performs no action when its dialog is
 * cancelled.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.setting.userdefine.skin.UserDefineHelperActivity;

public class UserDefineHelperCancelListener implements DialogInterface.OnCancelListener
{
    final UserDefineHelperActivity activity;

    public UserDefineHelperCancelListener(UserDefineHelperActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
    }
}
