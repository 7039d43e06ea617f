/*
 * Runs once the needed permission is granted and starts downloading the new version's package. It
 * prepares the update's download helper, then packs the expected checksum, size and backup URL
 * into an extra bundle. That bundle goes to the helper along with the main URL, the detail text
 * and the shared download directory.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.entity.UpdateInfo;
import com.iflytek.inputmethod.common.dynamicpermission.permission.OnPermissionGranted;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.dependency.R;
import com.iflytek.inputmethod.update.version.VersionUpdate;

/**
 * 获得权限后开始下载新版本安装包
 */
public class VersionUpdateDownloadTask implements OnPermissionGranted {
	final VersionUpdate update;
	final UpdateInfo updateInfo;
	public VersionUpdateDownloadTask(VersionUpdate update,UpdateInfo updateInfo) {
		this.update = update;
		this.updateInfo = updateInfo;
	}
	@Override
	public void doWork() {
		String notifyTitle = update.mContext.getString(R.string.title_update);
		// This must run before mDownloadHelper is used on the last line, because the download goes
		// through that field.
		update.initDownloadHelper();
		DownloadExtraBundle extra = new DownloadExtraBundle();
		extra.putString("res_md5", updateInfo.getFileCheck());
		// The size is stored as a string, like the other two extras.
		extra.putString("res_size", String.valueOf(updateInfo.getFileSize()));
		extra.putString("backup_link_url", updateInfo.getBackupDownloadUrl());
		if (Logging.isDebugLogging()){
			Logging.d("VersionUpdate", "startNormalDownload, size is "+updateInfo.getFileSize()+", md5 is "+updateInfo.getFileCheck());
		}
		// 17 and 262155 are passed to the helper unchanged, and the notification title comes from
		// the update's context resources.
		update.mDownloadHelper.download(17, notifyTitle, updateInfo.getUpdateDetail(), updateInfo.getDownloadUrl(), DownloadUtils.getDownloadPath(), extra, 262155);
	}

}
