/*
 * Receives package-added broadcasts and, for a package the helper is tracking, hands the install
 * to a background task at normal priority.
 */
package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.sdk.thread.AsyncExecutor;
import com.iflytek.sdk.thread.Priority;

class PackageAddedReceiver2 extends BroadcastReceiver {
	final InstallLogHelper owner;
	PackageAddedReceiver2(InstallLogHelper owner) {
		this.owner = owner;
	}
	@Override
	public void onReceive(Context service, Intent intent) {
		if (null == intent || TextUtils.isEmpty(intent.getAction()))
			return;
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
				) {
			// The data string has the form package:name, so skipping the scheme and colon leaves
			// the name; for example, package:com.example.app gives com.example.app.
			String packageName = intent.getDataString().substring("package".length() + 1);
			// Untracked packages are ignored, and so is every install while the helper has no app
			// config; in that case the tracked entry stays in place.
			if (packageName == null || owner.pendingInstalls == null || !owner.pendingInstalls.containsKey(packageName) || owner.appConfig == null)
				return;
			// The entry is removed before the task is scheduled, so each tracked install is
			// reported once.
			final PendingInstall install = owner.pendingInstalls.remove(packageName);
			if (Logging.isDebugLogging() && install != null && install.extra != null) {
				Logging.i("DownloadInstallLogHelper", "res md5 = " + install.extra.getString("res_md5") + ", real check md5 = " + install.extra.getString("real_check_md5") + ", file path = "
						+ install.extra.getString("download_file_path"));
			}
			AsyncExecutor.execute(new InstallCheckTask(this, packageName, install), Priority.NORMAL);

		}
	}

}
