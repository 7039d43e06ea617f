/*
 * Reports to the activity whenever the scan progress dialog goes away, whether by cancel or by
 * code; the handler sets it on the dialog before showing it.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.setting.userdefine.skin.UserDefineHelperActivity;

class ScanDismissListener implements DialogInterface.OnDismissListener
{
	final UserDefineHelperHandler handler;
	final UserDefineHelperActivity activity;

	ScanDismissListener(UserDefineHelperHandler h,UserDefineHelperActivity activity)
	{
		this.handler=h;
		this.activity=activity;
	}


	@Override
	public void onDismiss(DialogInterface dialog)
	{
		UserDefineHelperActivity.onScanDialogClosed(activity);
	}
}
