/*
 * Handles the immediate-update dialog button. It logs the click with the update's call source,
 * then asks the update to install an existing package for this version, and starts a normal
 * download only when that call returns false.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.blc.entity.UpdateInfo;
import com.iflytek.inputmethod.update.version.VersionUpdate;
import com.iflytek.inputmethod.update.version.VersionUpdateLogUtils;

public class UpdateDownloadClickListener implements DialogInterface.OnClickListener {
	final VersionUpdate update;
	final UpdateInfo updateInfo;
	public UpdateDownloadClickListener(VersionUpdate update, UpdateInfo info) {
		this.update = update;
		this.updateInfo = info;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		VersionUpdateLogUtils.collectImmediatelyUpdateButtonClickLog(updateInfo, update.mCallFrom);
		if (!update.checkNewVersionExistAndInstall(updateInfo)) {
			update.startNormalDownload(updateInfo,true);
		}
	}
}
