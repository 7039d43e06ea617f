/*
 * Finishes the given activity when the dialog it is attached to is dismissed, by any path, so the
 * error dialog shown after failed crop retries closes the screen.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.setting.userdefine.skin.UserDefineHelperActivity;

class FinishOnDismissListener2 implements DialogInterface.OnDismissListener
{
	final UserDefineHelperHandler handler;
	final UserDefineHelperActivity activity;

	FinishOnDismissListener2(UserDefineHelperHandler h,UserDefineHelperActivity activity)
	{
		this.handler=h;
		this.activity=activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		activity.finish();
	}

}
