/*
 * Tracks downloads of certain types until the downloaded app is installed, then logs the install
 * and requests report URLs. Status and progress events store a PendingInstall in pendingInstalls,
 * keyed by package name, and a later event registers a package-added receiver, which a main-looper
 * handler unregisters again after a delay. When the receiver sees a tracked package, it removes
 * the entry and a background task calls reportInstallLog and then reportInstallSuccess. With an
 * extra bundle, reportInstallLog also compares the installed APK's MD5 with the expected digests.
 */
package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.Md5Utils;
import com.iflytek.inputmethod.blc.IBaseOperationManager;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.download.DownloadOpLogUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download.interfaces.OnDownloadTaskListener;

import java.io.File;
import java.util.HashMap;

public class InstallLogHelper implements OnDownloadTaskListener {
	/**
	 * Keeps the receiver from being registered or unregistered twice with the context.
	 */
	private boolean receiverRegistered = false;
	protected BroadcastReceiver packageReceiver = new PackageAddedReceiver2(this);
	private ReceiverHandler receiverHandler;
	private IBaseOperationManager operationManager;
	/**
	 * Created lazily on the first entry; the broadcast receiver reads it and removes entries as
	 * installs arrive. Only the first record for a package is kept, and later events for the same
	 * package do not replace it.
	 */
	volatile HashMap<String, PendingInstall> pendingInstalls;
	private Context context;
	/**
	 * Must be set before installs are reported: the receiver ignores installs while it is null,
	 * and reportInstallLog reads the uid from it.
	 */
	IAppConfig appConfig;

	public InstallLogHelper(Context context) {
		this.context = context;
	}
	
	public void setOperationManager(IBaseOperationManager operationManager) {
		this.operationManager = operationManager;
	}
	
	public void setAppConfig(IAppConfig appConfig) {
		this.appConfig = appConfig;
	}

	/**
	 * Synchronized, so reports from concurrent background tasks run one at a time. Returns without
	 * logging when there is no record or the log utility yields no parameters.
	 */
	final synchronized void reportInstallLog(String packageName, PendingInstall install) {
		if (install == null) return;
		HashMap<String, String> logParams = DownloadOpLogUtils.getInstallFinishLogStr(install.type, null, 0, appConfig.getUid(), packageName, install.extra);
		if (logParams == null) return;
		String oplog = logParams.get("opcode");
		// Without an extra bundle the base parameters go out unchanged; with one, tracking fields
		// and MD5 checks are added first.
		if (install.extra == null) {
			// The listed opcodes go to named log channels, and every other opcode goes to the
			// default collector.
			if( "FT05103".equalsIgnoreCase(oplog)){
				LogAgent.collectOpLog(logParams, "oplog_settle");
			}else if ("FT07009".equalsIgnoreCase(oplog) ||
					"FT08009".equalsIgnoreCase(oplog) ||
					"FT09009".equalsIgnoreCase(oplog) ||
					"FT24009".equalsIgnoreCase(oplog) ){
				LogAgent.collectOpLog(logParams, "oplog_rt_sec_impt");
			} else {
				LogAgent.collectOpLog(logParams);
			}
			
			if (Logging.isDebugLogging()) {
				Logging.i("DownloadInstallLogHelper", "collect install oplog : " + logParams.toString());
			}
		}

		else {
			// Each extra field is copied under its d_-prefixed key only when it is non-empty, so
			// absent values add no key.
			String source = install.extra.getString("source");
			if (!TextUtils.isEmpty(source)) logParams.put("d_source", source);

			String plan_id = install.extra.getString("plan_id");
			if (!TextUtils.isEmpty(plan_id)) {
				logParams.put("d_planid", plan_id);
			}

			String package_name = install.extra.getString("package_name");
			if (!TextUtils.isEmpty(package_name)) {
				logParams.put("d_pkg", package_name);
			}

			String app_name = install.extra.getString("app_name");
			if (!TextUtils.isEmpty(app_name)) {
				logParams.put("d_appname", app_name);
			}
			String app_download_area = install.extra.getString("app_download_area");
			if (!TextUtils.isEmpty(app_download_area)) {
				logParams.put("d_download_area", app_download_area);
			}

			String res_id = install.extra.getString("res_id");
			if (!TextUtils.isEmpty(res_id)) {
				logParams.put("d_resid", res_id);
			}
			String gid = install.extra.getString("gid");
			if (!TextUtils.isEmpty(gid)) {
				logParams.put("d_gid", gid);
			}
			// Stays null when the package is not found or hashing fails, because the exception is
			// swallowed below.
			String obtainedMd5 = null;
			try {
				PackageManager pm = context.getPackageManager();
				PackageInfo pkgInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
				if (pkgInfo != null) {
					String apkPath = pkgInfo.applicationInfo.sourceDir;
					if (!TextUtils.isEmpty(apkPath)) {
						obtainedMd5 = Md5Utils.md5EncodeFile(new File(apkPath));
						if (Logging.isDebugLogging()) {
							Logging.i("DownloadInstallLogHelper", "apk path : " + apkPath + ", intalled md5 = " + obtainedMd5);
						}
					}
				}

			} catch (Exception e) {
			}
			// 3: installed md5 unknown, 2: nothing to compare with, 1: mismatch, 0: match
			String hijack = null;
			String resMd5 = install.extra.getString("res_md5");
			String checkMd5 = install.extra.getString("real_check_md5");
			String downloadFilePath = install.extra.getString("download_file_path");
			String downloadMd5 = "";
			if (TextUtils.isEmpty(obtainedMd5)) {
				hijack = "3";
			}
			else if (!TextUtils.isEmpty(resMd5) || !TextUtils.isEmpty(checkMd5)) {
				// If both expected digests are set, a mismatch with either one gives 1. For
				// example, with res_md5 equal to X and real_check_md5 empty, an installed digest
				// of X gives 0 and any other digest gives 1.
				if (!TextUtils.isEmpty(resMd5) && !TextUtils.equals(obtainedMd5, resMd5) || !TextUtils.isEmpty(checkMd5) && !TextUtils.equals(obtainedMd5, checkMd5)) {
					hijack = "1";
				} else {
					hijack = "0";
				}
			}
			else if (!TextUtils.isEmpty(downloadFilePath)) {
				// Reached only when neither expected digest is given, so the downloaded file is
				// hashed and compared with the installed APK.
				downloadMd5 = Md5Utils.md5EncodeFile(new File(downloadFilePath));
				hijack = TextUtils.equals(obtainedMd5, downloadMd5) ? "0" : "1";
			}
			else {
				hijack = "2";
			}
			logParams.put("d_hijack", hijack);
			// All four digests are logged, and md5_3 stays empty unless the downloaded file was
			// hashed.
			logParams.put("md5_1", resMd5);
			logParams.put("md5_2", checkMd5);
			logParams.put("md5_3", downloadMd5);
			logParams.put("md5_4", obtainedMd5);
			logParams.put("d_brand", Build.BRAND);
			if( "FT05103".equalsIgnoreCase(oplog)){
				LogAgent.collectOpLog(logParams, "oplog_settle");
			}else if ("FT07009".equalsIgnoreCase(oplog) ||
					"FT08009".equalsIgnoreCase(oplog) ||
					"FT09009".equalsIgnoreCase(oplog) ||
					"FT24009".equalsIgnoreCase(oplog) ){
				LogAgent.collectOpLog(logParams, "oplog_rt_sec_impt");
			} else {
				// Unlike the branch without extras, the default here names the oplog_rt channel
				// explicitly.
				LogAgent.collectLog("oplog", logParams, "oplog_rt");
			}

			if (Logging.isDebugLogging()) {
				Logging.i("DownloadInstallLogHelper", "collect install oplog : " + logParams.toString());
			}
		}
	}

	/**
	 * Registers at most once, but every call pushes back the auto-unregister deadline by clearing
	 * the pending message before sending a new one.
	 */
	private void registerReceiver() {
		if (Logging.isDebugLogging()) {
			Logging.d("DownloadInstallLogHelper", "regesterAddReceiver()");
		}
		if (!receiverRegistered) {
			IntentFilter installFilter = new IntentFilter();
			// PACKAGE_ADDED broadcasts carry a package: URI, and a filter with no data scheme
			// would only match intents that have no data.
			installFilter.addDataScheme("package");
			installFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
			context.registerReceiver(packageReceiver, installFilter);
			receiverRegistered = true;
		}
		// unregister the receiver again after 30 minutes
		if (receiverHandler == null) receiverHandler = new ReceiverHandler(this);
		receiverHandler.removeMessages(0);
		receiverHandler.sendEmptyMessageDelayed(0, 30 * 60 * 1000);
	}

	/**
	 * ReceiverHandler calls this when its delayed message fires; it also drops any queued
	 * unregister message.
	 */
	final void unregisterReceiver() {
		if (Logging.isDebugLogging()) {
			Logging.d("DownloadInstallLogHelper", "unregesterAddReceiver()");
		}
		if (receiverRegistered) {
			context.unregisterReceiver(packageReceiver);
			receiverRegistered = false;
		}
		receiverHandler.removeMessages(0);
	}

	@Override
	public void onAdded(DownloadObserverInfo observerInfo) {

	}

	@Override
	public void onRemoved(DownloadObserverInfo observerInfo) {

	}

	@Override
	public void onStatusChanged(DownloadObserverInfo observerInfo) {
		if (observerInfo == null) {
			return;
		}
		int type = observerInfo.getType();
		// Only types 8, 3, 40 and 37 pass, plus type 14 when its extra holds an inner type of 3.
		if (type != 8 && type != 3 && type != 40 && type != 37 && type != 14) {
			return;
		}
		if (type == 14) {
			DownloadExtraBundle typeExtra = observerInfo.getExtra();
			if (typeExtra == null || typeExtra.getInt("type", -1) != 3) {
				return;
			}
		}
		int status = observerInfo.getStatus();

		if (Logging.isDebugLogging()) {
			Logging.d("DownloadInstallLogHelper", "onStatusChanged(), status is " + status);
		}
		String package_name = null;
		switch (status) {
			// Status 4 stores a pending record under the extra's package_name, and status 7 starts
			// listening for the install.
			case 4: {
				DownloadExtraBundle extra = observerInfo.getExtra();
				if (extra == null) {
					break;
				}
				// A failing lookup is swallowed and treated like a missing name, so no record is
				// stored.
				try {
					package_name = extra.getString("package_name");
				} catch (Exception e) {
				}
				if (!TextUtils.isEmpty(package_name)) {
					if (pendingInstalls == null) pendingInstalls = new HashMap<String, PendingInstall>();
					if (!pendingInstalls.containsKey(package_name)) {
						PendingInstall install = new PendingInstall(this);
						install.type = observerInfo.getType();
						install.extra = extra;
						pendingInstalls.put(package_name, install);
					}
				}
				break;
			}
			case 7:
				registerReceiver();
				break;
			default:
				break;
		}
	}

	@Override
	public void onProgress(DownloadObserverInfo observerInfo) {

	}

	public void handleDownloadProgress2(int processtype, int type, String url, String path,
			DownloadExtraBundle extra) {

		// Uses the same type filter as onStatusChanged as one condition. For example, type 14 with
		// extra type 5 returns, type 14 with extra type 3 continues, and type 8 continues whatever
		// its extra holds.
		if (type != 8
				&& type != 3
				&& type != 37
				&& type != 40
				&& type != 14
				|| type == 14 && (extra == null
				|| extra.getInt("type", -1) != 3)) {
			return;
		}
		if (Logging.isDebugLogging()) {
			Logging.d("DownloadInstallLogHelper", "handleDownloadProgress(), processtype is " + processtype);
		}
		String package_name = null;
		int report_url_type = 0;
		String download_start_url = null;
		String download_succ_url = null;
		String install_succ_url = null;
		// Without extras the defaults stay: no package name and report type 0, so no URL is
		// requested. The local install_succ_url is read from the install_start_url key, while
		// reportInstallSuccess reads the install_succ_url key.
		if (extra != null) {
			try {
				package_name = extra.getString("package_name");
				report_url_type = extra.getInt("report_url_type", 0);
				download_start_url = extra.getString("download_start_url");
				download_succ_url = extra.getString("download_succ_url");
				install_succ_url = extra.getString("install_start_url");
			} catch (Exception e) {
			}
		}
		// Process type 1 requests the start URLs, 9 requests the success URLs and stores a pending
		// install, and 10 registers the receiver. URLs go out only when report_url_type is 1.
		switch (processtype) {
			case 1:
				if (report_url_type == 1 && !TextUtils.isEmpty(download_start_url))
					reportUrls(download_start_url);
				break;
			case 9:
				if (extra == null) break;
				if (report_url_type == 1 && !TextUtils.isEmpty(download_succ_url))
					reportUrls(download_succ_url);
				if (!TextUtils.isEmpty(package_name)) {
					if (pendingInstalls == null) pendingInstalls = new HashMap<String, PendingInstall>();
					if (!pendingInstalls.containsKey(package_name)) {
						PendingInstall install = new PendingInstall(this);
						install.type = type;
						install.extra = extra;
						pendingInstalls.put(package_name, install);
					}
				}
				break;
			case 10:
				registerReceiver();
				if (report_url_type == 1 && !TextUtils.isEmpty(install_succ_url))
					reportUrls(install_succ_url);
				break;
			default:
				break;
		}

	}

	/**
	 * Splits a semicolon-separated list and issues one GET per part; for example "a;b" sends two
	 * requests. Nothing is sent while no operation manager is set.
	 */
	private void reportUrls(String urls) {
		if (TextUtils.isEmpty(urls)) return;
		String[] url_splits = urls.split(";");
		if (url_splits != null && url_splits.length > 0) {
			for (String url : url_splits) {
				if (operationManager != null) operationManager.simpleGet(url);
			}
		}
	}
	
	/**
	 * Unlike the progress path, this sends install_succ_url without checking report_url_type.
	 */
	void reportInstallSuccess(PendingInstall install) {
		if (install == null || install.extra == null) return;
		String install_succ_url = install.extra.getString("install_succ_url");
		reportUrls(install_succ_url);
	}
}
