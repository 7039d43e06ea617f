/*
 * Decides when to fetch, store and present application updates without the user asking.
 * checkUpdate sends a server request only after passing a config switch, install age, a daily
 * interval, network and a configured hour window. The response reaches handleUpdateInfoOnUiThread,
 * which saves the info, resetting the tip counter, and then either starts a background download or
 * records a notify type. checkShowUpdateDialog later reads the cached mUpdateInfo and the saved
 * counters to show an install dialog, a normal update dialog or nothing, and repeated prompts
 * escalate into a notification posted at most once a day. Download completion returns through
 * handleDownloadStatusChanged.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.inputmethod.blc.entity.UpdateInfo;
import com.iflytek.inputmethod.blc.entity.UpdateType;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.download.constants.DownloadFlag;
import com.iflytek.inputmethod.depend.download.constants.ImeDownloadConstants;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download.entity.DownloadStatus;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.dependency.R;
import com.iflytek.inputmethod.update.version.VersionUpdate;
import com.iflytek.inputmethod.update.version.VersionUpdateLogUtils;

import java.io.File;
import java.util.Calendar;

/**
 * 版本更新
 */
public final class NormalVersionUpdate extends VersionUpdate
{
    /**
     * In-memory time of the last passive dialog check that passed the half-day gate; it starts at
     * 0, so the first such check in this instance is never blocked by that gate.
     */
    private long mLastDialogShowTime;

    /**
     * 构造函数
     */
    public NormalVersionUpdate(Context context, AssistProcessService service, int callFrom) 
    {
    	super(context, service, callFrom);
        mShowUpdateRefCheckBox = true;
    }
    
    @Override
    public void setAssistService(AssistProcessService service)
    {
    	super.setAssistService(service);
    	// Each time a service is attached, the cached info is reloaded from settings if still
    	// null, so checkShowUpdateDialog can work from saved info without a new request.
    	loadUpdateInfo();
    }

    /**
     * 加载更新信息
     */
    private void loadUpdateInfo()
    {
    	// An already loaded mUpdateInfo is kept; settings are read only when nothing is cached,
    	// and an empty stored string leaves it null.
    	if (mUpdateInfo == null) {
    		String updateInfos = AssistSettings.getString("update_info");
    		if (!TextUtils.isEmpty(updateInfos))
    			mUpdateInfo = UpdateInfo.deserialize(updateInfos);
    	}
    }
    
    /**
     * 按配置自动检查版本更新
     */
    @Override
    public void checkUpdate()
    {
    	// Automatic checks run only when config value 010024 is exactly 1; any other value
    	// disables them.
    	int isCheck = BlcConfig.getConfigValue("010024");
    	if (isCheck != 1) {
    		return;
    	}
    	long curTime = System.currentTimeMillis();
    	// A missing install time defaults to now, making the difference about 0, so the three-day
    	// rule returns early; for example, an install two days ago gives 2 < 3 days and no
    	// request.
    	long installTest = AssistSettings.getLong(
    			"inputmethod_install_time_key",
				System.currentTimeMillis());
		if (curTime - installTest < DateUtils.DAY_IN_MILLIS * 3) {
			if (Logging.isDebugLogging()) {
				Logging.d("VersionUpdate", "checkUpdate < 3 days");
			}
			return;
		}
    	// An unset last-check time defaults to 0, so the first check is not delayed by this rule.
    	long lastTime = AssistSettings.getLong(
    			"last_check_new_version_time",
				0L);
    	if (curTime - lastTime < DateUtils.DAY_IN_MILLIS) {
    		if (Logging.isDebugLogging()) {
				Logging.d("VersionUpdate", "checkUpdate interval < 1 days");
			}
    		return;
    	}
    	if (!NetworkUtils.isNetworkAvailable(mContext))
    		return;
    	// 只在配置的时间段内检查
    	Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		int curhour = c.get(Calendar.HOUR_OF_DAY);
		int hourStart = BlcConfig.getConfigValue("110132");
		int hourEnd = BlcConfig.getConfigValue("110133");
		if (Logging.isDebugLogging()) {
			Logging.d("VersionUpdate", "checkUpdate curhour = " + curhour + ", start = "
					+ hourStart + ", end = " + hourEnd);
		}
		// A request is sent only when start <= hour <= end, with both ends inclusive: with start 9
		// and end 21, hour 21 requests and hour 22 does not. If start is greater than end, no hour
		// qualifies.
		if (!(curhour < hourStart || curhour > hourEnd)) {
			requestUpdateInfo(true);
			// The last-check time is written only when a request was sent, so a check skipped by
			// the hour window is tried again on the next call rather than a day later.
			AssistSettings.setLong(
					"last_check_new_version_time",
					System.currentTimeMillis());
		}
    }
    
    /**
     * 检查是否需要显示更新对话框
     * 
     * @param initiative 是否立刻显示
     * @return 是否需要显示
     */
    @Override
    public boolean checkShowUpdateDialog(boolean initiative)
    {
        if (Logging.isDebugLogging())
            Logging.d("VersionUpdate", "checkShowUpdateDialog");
        
        // Without a show service no dialog can be displayed, so the method returns before touching
        // counters or downloads.
        if (mShowService == null)
            return false;
        
        UpdateInfo entity = mUpdateInfo;
        if (entity == null || entity.getUpdateType() == UpdateType.NoNeed)
            return false;
        
        // Only passive calls go through the show-id, half-day, install-age and notify-type gates;
        // initiative calls go straight to the version comparison.
        if (!initiative) {
            // Show id 2001 is never shown passively here; for that id, handleUpdateByShowId and
            // handleDownloadCtrlUpdate post a notification instead.
            if (entity.getShowId() == 2001) {
                return false;
            }
            
            long curTime = System.currentTimeMillis();
            long lastTime = mLastDialogShowTime;
            
            if (curTime - lastTime < DateUtils.DAY_IN_MILLIS / 2) {
                if (Logging.isDebugLogging())
                    Logging.d("VersionUpdate", "checkShowUpdateDialog < DateUtils.DAY_IN_MILLIS / 2");
                return false;
            }
            // The timestamp is updated before the install-age and notify-type checks, so even a
            // call they reject blocks passive dialogs for twelve hours; for example, a rejected
            // call at 09:00 makes a call at 20:00 return false.
            mLastDialogShowTime = curTime;
            
            long installTest = AssistSettings.getLong("inputmethod_install_time_key");
            if (curTime - installTest < DateUtils.DAY_IN_MILLIS * 3) {
                if (Logging.isDebugLogging())
                    Logging.d("VersionUpdate", "checkShowUpdateDialog < 3 days");
                return false;
            } else {
                // Notify type 0 is what postUpdateNotification and showNormalUpdateDialog leave
                // behind; in that state, on Wi-Fi, a tip count other than 1 suppresses the dialog.
                int updateNotifyType = AssistSettings.getInt("update_notify_type");
                if (updateNotifyType == 0) {
                    int normalTipCnt = AssistSettings.getInt("version_update_normal_tip_count");
                    if (normalTipCnt != 1 && NetworkUtils.isWifiNetworkType(mContext)) {
                        if (Logging.isDebugLogging())
                            Logging.d("VersionUpdate", "checkShowUpdateDialog UPDATE_NOTIFY_EMPTY");
                        return false;
                    }
                }
            }
        }
        
        // A version equal to the listener's getNoRefVersion is suppressed even when it is newer
        // than the installed one.
        int updateVersion = getVersionCodeFromString(entity.getUpdateVersion());
        if (mUpdateListener != null
                && mUpdateListener.getNoRefVersion() == updateVersion) {
            if (Logging.isDebugLogging())
                Logging.d("VersionUpdate", "checkShowUpdateDialog getNoRefVersion = currentVersion");
            return false;
        }
        
        int currentVersion = PackageUtils.getAppVersionCode(mContext.getPackageName(), mContext);
        // Version codes are compared as integers, and an update equal to the installed code counts
        // as nothing to show.
        if (updateVersion <= currentVersion) {
            if (Logging.isDebugLogging())
                Logging.d("VersionUpdate", "checkShowUpdateDialog updateVersion <= currentVersion");
            return false;
        }
        
        initDownloadHelper();
        // Download records are keyed by the update URL; an existing record decides between the
        // install dialog and the normal update dialog.
        DownloadObserverInfo info = mDownloadHelper.getDownloadInfo(entity.getDownloadUrl());
        if (info != null) {
            if (DownloadStatus.isAlreadyFinished(info.getStatus())) {
                String filePath = info.getFilePath();
                // A finished download whose file exists leads to the install dialog, and its
                // result is returned directly, so the normal dialog is not tried after the install
                // prompt is refused.
                if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                    if (checkAndShowInstallDialog(entity, filePath, initiative)) {
                        if (Logging.isDebugLogging())
                            Logging.d("VersionUpdate", "checkShowUpdateDialog showInstallDialog true");
                        return true;
                    } else {
                        if (Logging.isDebugLogging())
                            Logging.d("VersionUpdate", "checkShowUpdateDialog showInstallDialog false");
                        return false;
                    }
                } else {
                    // When the finished record has no file on disk, the helper's remove is called
                    // and flow falls through to the normal update dialog.
                    mDownloadHelper.remove(17);
                }
            } else {
                // For passive calls, an unfinished download with download control 1 produces no
                // dialog while the background download continues.
                if (!initiative
                        && entity != null
                        && entity.getDownloadCtrl() == 1) {
                    if (Logging.isDebugLogging())
                        Logging.d("VersionUpdate", "checkShowUpdateDialog getDownloadCtrl WIFI_AUTO_DOWNLOAD");
                    return false;
                }
            }
        }
        
        if (showNormalUpdateDialog(entity, initiative)) {
            if (Logging.isDebugLogging())
                Logging.d("VersionUpdate", "checkShowUpdateDialog showNormalUpdateDialog");
            // After a normal dialog is shown, the notify type goes back to 0, the value the
            // passive gate above reads.
            AssistSettings.setInt("update_notify_type", 0);
            return true;
        } else {
            if (Logging.isDebugLogging())
                Logging.d("VersionUpdate", "checkShowUpdateDialog false");
            return false;
        }
    }
    
    /**
     * Initiative calls always show the install dialog; passive ones depend on isWithinTipWindow,
     * which may instead post a notification and drop the update info. Each show raises the tip
     * counter by one.
     */
    private boolean checkAndShowInstallDialog(UpdateInfo entity, String filePath, boolean initiative) 
    {
        boolean showInstallDialog = initiative || isWithinTipWindow(entity);
        if (showInstallDialog) {
            showInstallDialog(entity, filePath);
            AssistSettings.setInt(
                    "version_update_normal_tip_count",
                    AssistSettings.getInt("version_update_normal_tip_count") + 1);
            return true;
        }
        
        return false;
    }

    /**
     * 显示安装对话框
     */
    private void showInstallDialog(UpdateInfo entity, String filePath)
    {
    	VersionUpdateLogUtils.collectVersionUpdateDialogShowLog(entity, VersionUpdateLogUtils.SHOW_NORMAL_DIALOG, mCallFrom);
        displayDialog(createInstallDialog(entity, filePath));
    }
    
    /**
     * 是否能显示更新对话框
     */
    private boolean canShowNormalDialog(UpdateInfo entity)
    {
        //第一次只在wifi环境下提示，第二次只在配置的时间段内提示，之后改为发通知并清除更新信息
        int count = AssistSettings.getInt("version_update_normal_tip_count");
        boolean result = true;
        // The counter is raised by showNormalUpdateDialog and reset to 0 by saveUpdateInfo, so it
        // walks 0, 1, 2 across shows; at 2 or more, a notification with the not-yet-downloaded
        // wording replaces the dialog.
        if (count < 1) {
            if (!NetworkUtils.isWifiNetworkType(mContext)) {
            	result = false;
            }
        } else if (count == 1) {
        	if (entity == null)
        		result = false;
        	else {
        		Calendar c = Calendar.getInstance();
        		c.setTimeInMillis(System.currentTimeMillis());
        		int curhour = c.get(Calendar.HOUR_OF_DAY);
        		int hourStart = BlcConfig.getConfigValue("110132");
        		int hourEnd = BlcConfig.getConfigValue("110133");
        		if (curhour < hourStart || curhour > hourEnd)
        			result = false;
        	}
        } else {
            postUpdateNotification(entity, false);
            removeUpdateInfo();
            result = false;
        }
        return result;
    }
    
    /**
     * 是否在提示窗口内：第一次不限制，第二次只在配置的时间段内，之后改为发通知并清除更新信息
     * 
     * @param entity
     * @return true，在提示窗口内
     */
    private boolean isWithinTipWindow(UpdateInfo entity)
    {
        boolean result = true;
        int count = AssistSettings.getInt("version_update_normal_tip_count");
        // Unlike canShowNormalDialog, count 0 has no Wi-Fi requirement, and the escalation
        // notification uses the downloaded wording because only the finished-file path calls this
        // method.
        if (count >= 1) {
            if (count == 1) {
            	if (entity == null) {
            		result = false;
            	} else {
            		Calendar c = Calendar.getInstance();
            		c.setTimeInMillis(System.currentTimeMillis());
            		int curhour = c.get(Calendar.HOUR_OF_DAY);
            		int hourStart = BlcConfig.getConfigValue("110132");
            		int hourEnd = BlcConfig.getConfigValue("110133");
            		if (curhour < hourStart || curhour > hourEnd)
            			result = false;
            	}
            } else {
                postUpdateNotification(entity, true);
                removeUpdateInfo();
                result = false;
            }
        }
        return result;
    }

    private boolean showNormalUpdateDialog(UpdateInfo entity, boolean initiative) 
    {
        boolean result = true;
        //手动更新不受通知规则限制
        if (initiative || (NetworkUtils.isNetworkAvailable(mContext) && canShowNormalDialog(entity))) {
            displayDialog(createNormalUpdateDialogTruely(entity));
            AssistSettings.setInt("version_update_normal_tip_count",
            		AssistSettings.getInt("version_update_normal_tip_count") + 1);
        } else {
            result = false;
        }
        return result;
    }

    private void displayDialog(Dialog dialog) 
    {
    	// When the show service refuses the dialog, it is sent as message 2 to the UI handler
    	// after 200 ms; pending message-2 entries are removed first, so at most one remains queued
    	// from here.
    	if (!mShowService.showDialog(dialog)) {
    	    Handler handler = getUiHandler();
    	    handler.removeMessages(2);
    	    handler.sendMessageDelayed(handler.obtainMessage(2, 0, 0, dialog), 200);
    	}
    }

    @Override
    protected void handleUpdateInfoOnUiThread(UpdateInfo updateInfos)
    {
        // A null, unsuccessful or no-need result, or one missing a download URL or detail text,
        // clears the stored info and cancels notifications 623 and 619.
        if (updateInfos == null || !updateInfos.isSuccessful()
                || updateInfos.getUpdateType() == UpdateType.NoNeed
                || TextUtils.isEmpty(updateInfos.getDownloadUrl())
                || TextUtils.isEmpty(updateInfos
                        .getUpdateDetail())) {
            removeUpdateInfo();
            cancelUpdateNotifications();
        } else {
            // Saving resets the tip counter to 0, so each new valid result restarts the dialog
            // escalation.
            saveUpdateInfo(updateInfos);
            // Download control 1 takes the background-download path; every other value takes the
            // notify-only path with type 1.
            boolean canDownloadSilent = (updateInfos.getDownloadCtrl() == 1);
            if (canDownloadSilent)
                handleDownloadCtrlUpdate(updateInfos);
            else
                handleNormalUpdate(updateInfos);
        }
    }
    
    protected void saveUpdateInfo(UpdateInfo updateInfos)
    {
        if (Logging.isDebugLogging())
            Logging.d("VersionUpdate", "saveUpdateInfo info = " + updateInfos.serialize());
        // The serialized text stored under update_info is what loadUpdateInfo deserializes later.
        AssistSettings.setString("update_info", updateInfos.serialize());
        AssistSettings.setInt("version_update_normal_tip_count", 0);
        mUpdateInfo = updateInfos;
    }

    private void handleDownloadCtrlUpdate(UpdateInfo updateInfos) 
    {
        initDownloadHelper();
        boolean useNewDownload = true;
        boolean hasDownloadSuccess = false;
        DownloadObserverInfo info = mDownloadHelper.getDownloadInfo(updateInfos.getDownloadUrl());
        // Any existing record for the URL, finished or not, prevents a new download; only a
        // finished record with an existing file counts as success.
        if (info != null) {
            useNewDownload = false;
            if (DownloadStatus.isAlreadyFinished(info.getStatus())
                    && FileUtils.isExist(info.getFilePath())) {
                hasDownloadSuccess = true;
            }
        }
        if (useNewDownload) {
            startNormalDownload(updateInfos, false);
        }

        // Show id 2001 gets a notification immediately; otherwise the notify type becomes 3 when
        // the file is ready and 4 when not, and existing notifications are cancelled.
        if (updateInfos.getShowId() == 2001) {
            postUpdateNotification(updateInfos, hasDownloadSuccess);
        } else {
            setUpdateNotifyType(hasDownloadSuccess ? 3 : 4);
        }
    }
    
    /**
     * 设置更新通知的类型，并取消更新通知栏
     * @param type
     */
    private void setUpdateNotifyType(int type)
    {
        AssistSettings.setInt("update_notify_type", type);
        cancelUpdateNotifications();
    }
    
    /**
     * 取消所有的更新通知栏
     */
    private void cancelUpdateNotifications()
    {
        NoticeManager service = mAssistService.getNoticeManager();
        if (service != null) {
            service.cancelNotification(623L);
            service.cancelNotification(619L);
        }
    }
    
    private void postUpdateNotification(UpdateInfo entity, boolean hasDownloadSuccess)
    {
        if (entity == null)
            return;
        
        final long NOTIFICATION_INTERVAL = DateUtils.DAY_IN_MILLIS * 1;  // 一天最多通知一次
        long last = AssistSettings.getLong("update_notification_time");
        long curTime = System.currentTimeMillis();
        // At most one notification per day: with the last one at 08:00, a call at 07:59 the next
        // day returns without posting, while one at 08:00 posts.
        if (curTime - last < NOTIFICATION_INTERVAL) {
            return;
        }
        
        NoticeManager service = mAssistService.getNoticeManager();
        if (service == null)
            return;
        
        // The old 623 notification is cancelled before a new one is posted under the same id, and
        // tapping it starts the update dialog activity.
        service.cancelNotification(623L);
        
        Intent intent = new Intent();
        intent.setClassName(mContext, "com.iflytek.inputmethod.update.UpdateDialogActivity");
        
        if (hasDownloadSuccess) {
            service.postNotification(
                    623L,
                    intent,
                    null,
                    mContext.getString(R.string.dialog_message_install_detail),
                    mContext.getString(R.string.autoupdate_summary_detail),
                    false);
        } else {
            service.postNotification(
                    623L,
                    intent, null,
                    mContext.getString(R.string.title_update_notice),
                    entity.getUpdateInfo(), false);
        }
        // The time and notify type 0 are recorded only after a post, so throttled calls or calls
        // without a notice manager leave both unchanged.
        AssistSettings.setLong("update_notification_time", curTime);
        AssistSettings.setInt("update_notify_type", 0);
    }

    private void handleNormalUpdate(UpdateInfo updateInfos) 
    {
        handleUpdateByShowId(updateInfos, 1);
    }

    private void handleUpdateByShowId(UpdateInfo updateInfos, int notifyType) 
    {
        if (updateInfos == null)
            return;

        int showId = updateInfos.getShowId();
        // Show id 2001 posts a notification, choosing its wording by whether the helper holds a
        // finished file; other ids only store notifyType and cancel notifications.
        if (showId == 2001) {
            boolean hasDownloadSuccess = false;
            initDownloadHelper();
            DownloadObserverInfo info = mDownloadHelper.getDownloadInfo(updateInfos.getDownloadUrl());
            if (info != null
                    && DownloadStatus.isAlreadyFinished(info.getStatus())
                    && FileUtils.isExist(info.getFilePath())) {
                hasDownloadSuccess = true;
            }
            
            postUpdateNotification(updateInfos, hasDownloadSuccess);
        } else {
            setUpdateNotifyType(notifyType);
        }
    }
    
    private void notifyDownloadedUpdate(String filePath)
    {
        UpdateInfo updateInfos = mUpdateInfo;
        
        if (updateInfos == null)
            return;
        int currentVersion = PackageUtils.getAppVersionCode(mContext.getPackageName(), mContext);
        // Acts only while the stored update is newer than the installed version.
        if (getVersionCodeFromString(updateInfos.getUpdateVersion()) > currentVersion) {
            NoticeManager service = mAssistService.getNoticeManager();
            if (service == null)
                return;
            service.cancelNotification(623L);
            int showId = updateInfos.getShowId();
            // This notification bypasses the daily limit in postUpdateNotification but still
            // records its time, which holds off the next limited notification for a day.
            if (showId == 2001) {
                Intent intent = new Intent();
                intent.setClassName(mContext, "com.iflytek.inputmethod.update.UpdateDialogActivity");
                
                service.cancelNotification(623L);
                service.postNotification(
                        623L,
                        intent,
                        null,
                        mContext.getString(R.string.dialog_message_install_detail),
                        mContext.getString(R.string.autoupdate_summary_detail),
                        false);
                
                AssistSettings.setLong("update_notification_time", System.currentTimeMillis());
                AssistSettings.setInt("update_notify_type", 0);
            } else {
                AssistSettings.setInt("update_notify_type", 3);
            }
        }
    }

    @Override
    protected void handleDownloadStatusChanged(DownloadObserverInfo info)
    {
        int status = info.getStatus();
        int downType = info.getType();
        // Only finished downloads of the version-update type whose net type is Wi-Fi-only reach
        // notifyDownloadedUpdate; other status changes are ignored.
        if (downType == ImeDownloadConstants.TYPE_VERSION_UPDATE
                && status == DownloadStatus.FINISHED
                && DownloadFlag.isOnlySupportWifi(info.getNetType())) {
            notifyDownloadedUpdate(info.getFilePath());
        }
    }
}
