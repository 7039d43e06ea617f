/*
 * When the scan progress dialog is cancelled, marks the handler cancelled so it ignores later
 * messages, dismisses the dialog and reports the close to the activity.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.setting.userdefine.skin.UserDefineHelperActivity;

class ScanCancelListener implements DialogInterface.OnCancelListener
{
	final UserDefineHelperHandler handler;
	final UserDefineHelperActivity activity;

	ScanCancelListener(UserDefineHelperHandler h,UserDefineHelperActivity activity)
	{
		this.handler=h;
		this.activity=activity;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		handler.cancelled=true;
		dialog.dismiss();
		UserDefineHelperActivity.onScanDialogClosed(activity);
	}

}
