/*
 * Handles a dialog button that installs an update. It logs the immediate-update click with the
 * update's call source, then passes the given APK path to the installer through the update's
 * context. The which argument is not read, so any button wired to this listener installs.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.common.util.system.IntentUtils;
import com.iflytek.inputmethod.blc.entity.UpdateInfo;
import com.iflytek.inputmethod.update.version.VersionUpdate;
import com.iflytek.inputmethod.update.version.VersionUpdateLogUtils;

public class UpdateInstallClickListener implements DialogInterface.OnClickListener {
	final VersionUpdate update;
	final UpdateInfo updateInfo;
	final String apkPath;
	public UpdateInstallClickListener(VersionUpdate update, UpdateInfo info, String apkPath) {
		this.update = update;
		this.updateInfo = info;
		this.apkPath = apkPath;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		VersionUpdateLogUtils.collectImmediatelyUpdateButtonClickLog(updateInfo, update.mCallFrom);
		IntentUtils.installPackage(update.mContext, apkPath);
	}
}
