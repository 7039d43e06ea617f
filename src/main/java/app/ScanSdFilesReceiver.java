/*
 * Listens for media scanner broadcasts and turns them into messages for the activity's helper
 * handler: a scan start becomes MSG_START_SCAN and a scan end becomes MSG_END_SCAN. Any other
 * action is dropped.
 */
package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.setting.userdefine.skin.UserDefineHelperActivity;

public class ScanSdFilesReceiver extends BroadcastReceiver
{
	final UserDefineHelperActivity activity;
    private ScanSdFilesReceiver(UserDefineHelperActivity activity) {
        this.activity = activity;
    }
    public ScanSdFilesReceiver(UserDefineHelperActivity activity,UserDefineHelperDismissFirstListener listener) {
        this(activity);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
    	// Checked first so no dialog or crop is started for an activity that is already shutting
    	// down.
    	if(UserDefineHelperActivity.isExiting(activity))
    	{
    		return;
    	}
        String action = intent.getAction();
        if (Logging.isDebugLogging()) {
            Logging.d("UserDefineHelperActivity", "ScanSdFilesReceiver action = " + action);
        }
        if(Intent.ACTION_MEDIA_SCANNER_STARTED.equals(action))
        {
            // The handler, not this receiver, builds the progress dialog, so the UI work runs on
            // the handler's looper.
            UserDefineHelperActivity.getHandler(activity).sendEmptyMessage(UserDefineHelperHandler.MSG_START_SCAN);
        }else if(Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action))
        {
            UserDefineHelperActivity.getHandler(activity).sendEmptyMessage(UserDefineHelperHandler.MSG_END_SCAN);
        }
    }

}
