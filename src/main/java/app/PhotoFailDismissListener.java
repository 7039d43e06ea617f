/*
 * Finishes the activity when the photo failure dialog is dismissed; the handler attaches it after
 * a finished scan gives no image URI.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.setting.userdefine.skin.UserDefineHelperActivity;

class PhotoFailDismissListener implements DialogInterface.OnDismissListener
{
	final UserDefineHelperHandler handler;
	final UserDefineHelperActivity activity;

	PhotoFailDismissListener(UserDefineHelperHandler h,UserDefineHelperActivity activity)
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
