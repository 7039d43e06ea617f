/*
 * Drives the picture steps of UserDefineHelperActivity on a given looper: a scan start shows a
 * cancellable progress dialog, a scan end unregisters the scan receiver and either starts cropping
 * the resolved image or shows an error, a get-image message opens the gallery, and a retry message
 * tries to start an activity for result. Each message is dropped when the weakly held activity is
 * gone or exiting, or the scan was cancelled. ScanSdFilesReceiver sends the scan messages, and the
 * dialog listeners built here either set the cancelled flag, report the close or finish the
 * activity.
 */
package app;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.setting.userdefine.skin.UserDefineHelperActivity;

import java.lang.ref.WeakReference;

public class UserDefineHelperHandler extends Handler
{
	public static final int MSG_START_SCAN=0;
	public static final int MSG_END_SCAN=1;
	public static final int MSG_GET_IMAGE=2;
	public static final int MSG_RETRY_INTENT_CROP=4;
	private static final int MAX_RETRY_COUNT=10;

	/**
	 * Set by ScanCancelListener; while true every message is ignored.
	 */
	boolean cancelled=false;
	
	/**
	 * Counts failed starts in a row for MSG_RETRY_INTENT_CROP; reset on success or after the error
	 * dialog.
	 */
	private int retryCount=0;

	private WeakReference<UserDefineHelperActivity> activityRef;

	
	public UserDefineHelperHandler(Looper looper,UserDefineHelperActivity activity)
	{
		super(looper);
		// Weak, so queued messages do not keep a finished activity alive.
		activityRef=new WeakReference<UserDefineHelperActivity>(activity);
	}


	@Override
	public void handleMessage(Message msg) {
		final UserDefineHelperActivity activity=activityRef.get();
		if(activity==null)
		{
			return;
		}
		if(UserDefineHelperActivity.isExiting(activity))
		{
			return;
		}
		if (cancelled)
		{
			return;
		}
		switch (msg.what) {
			case MSG_START_SCAN:
				cancelled=false;
				UserDefineHelperActivity.setScanDialog(activity, DialogUtils.createIndeterminateProgressDlg(
						activity,
						activity.getString(R.string.scan_sd_card_titile),
						activity.getString(R.string.scan_sd_card_msg),
						new ScanCancelListener(this,activity), activity.getString(R.string.button_text_cancel)));
				// Dismissing the dialog, by cancel or otherwise, reports the close to the
				// activity.
				UserDefineHelperActivity.getScanDialog(activity).setOnDismissListener(new ScanDismissListener(this,activity));
				UserDefineHelperActivity.getScanDialog(activity).show();
				break;
			case MSG_END_SCAN: {
				// The receiver is unregistered once the scan ends and its reference is cleared, so
				// a later end message skips this step.
				if (UserDefineHelperActivity.getScanReceiver(activity) != null) {
					activity.unregisterReceiver(UserDefineHelperActivity.getScanReceiver(activity));
					UserDefineHelperActivity.setScanReceiver(activity, (ScanSdFilesReceiver) null);
				}
				UserDefineHelperActivity.onScanFinished(activity);
				Uri imageXOffset = UserDefineHelperActivity.resolveImageUri(UserDefineHelperActivity.getPhotoSource(activity));
				// With an image URI cropping starts; without one the error dialog finishes the
				// activity when dismissed.
				if (imageXOffset != null) {
					UserDefineHelperActivity.startCrop(activity,
							imageXOffset, UserDefineHelperActivity.REQUEST_CROP, null);
				} else {
					String msgStr =activity.getString(R.string.scan_photo_fail);
					UserDefineHelperActivity.showErrorDialog(activity, msgStr, 900018, new PhotoFailDismissListener(this,activity));
				}
			}
				break;
			case MSG_GET_IMAGE: {
				// obj must be a Uri, or the cast fails.
				Uri imageInputUri = (Uri) msg.obj;
				UserDefineHelperActivity.openGallery(activity, activity, activity.getString(R.string.gallery_name), imageInputUri);
			}
			break;
			case MSG_RETRY_INTENT_CROP:
				// arg1 is the request code and obj the Intent; this handler does not repost, so
				// each try needs a new message. Ten failed starts leave retryCount at 10, so the
				// eleventh message resets it and shows the error dialog.
				if (retryCount < MAX_RETRY_COUNT) {
					if (UserDefineHelperActivity.tryStartActivityForResult(activity, (Intent) msg.obj, msg.arg1)) {
						retryCount = 0;
					} else
					{
						retryCount++;
					}
				} else {
					retryCount = 0;
					String msStr = 	activity.getString(R.string.scan_photo_fail);
					UserDefineHelperActivity.showErrorDialog(activity, msStr, 900004, new FinishOnDismissListener2(this,activity));
				}
				break;
		}
	}

}
