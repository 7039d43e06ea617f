/*
 * Decides, only when the input method reports state 0, whether to post one of two notifications: a
 * notice that the app sits on external storage, or an enable notice. It also handles the intents
 * those notifications carry back. handleIntent dispatches on the integer extra
 * TAG_INTENT_SDCARD_REOMOVE. Value 1 opens app settings and shows a toast, 2 and 3 start the
 * settings activity, and 0 or anything else rechecks state. Throttling state lives in
 * AssistSettings: the last notice time, a tip counter that stops rising at 3, and a permanent-tip
 * flag that selects a 1-day or 7-day gap.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.ImeUtils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.assist.R;
import com.iflytek.inputmethod.common.notification.NotificationController;
import com.iflytek.inputmethod.common.util.ResourceLogUtil;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.Map;
import java.util.TreeMap;

public class SdcardRemoveHandler {
    /**
     * Holds the last toast built by showRemoveToast; each call replaces it.
     */
    private Toast toast = null;
    private Context context;

    public SdcardRemoveHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    public void handleIntent(Intent intent) {
        // -1 covers a null intent, missing extras or a missing key. All of these land in the
        // default branch and recheck state just like 0.
        int intentId = -1;
        Bundle bundle = null;

        if (intent != null) {
            bundle = intent.getExtras();
            if (bundle != null) {
                intentId = bundle.getInt("TAG_INTENT_SDCARD_REOMOVE", -1);
            }
        }

        if (Logging.isDebugLogging()) {
            Logging.d("SdcardRemoveHandler", "handleIntent intentId : " + intentId);
        }

        if (intentId == 0) {
            checkNoticeState();
        } else if (intentId == 1) {
            showSdcardRemoveTip();
        } else if (intentId == 2) {
            showEnableMessage(bundle, true);
        } else if (intentId == 3) {
            showEnableMessage(bundle, false);
        } else {
            checkNoticeState();
        }
    }

	/**
	 * Starts the settings activity with a mode extra chosen from two inputs: the permanent variant
	 * or not, and whether at least 3 tips were counted. Example: permanent with tipCount 3 puts 4;
	 * non-permanent with tipCount 1 puts 7. The scene value is 1 when the bundle says the app is
	 * installed on external storage, otherwise 2.
	 */
	private void showEnableMessage(Bundle bundle, boolean isPerMessage){
		int tipCount = 0;
		boolean isInstalledInSdcard	= false;
		Intent intentEnableMess = new Intent();
		intentEnableMess.setClassName(context, "com.iflytek.inputmethod.FlyImeSettingsActivity");
		tipCount = bundle.getInt("TAG_INTENT_TIP_COUNT", 0);
		if (Logging.isDebugLogging()) {
			Logging.d("SdcardRemoveHandler", "INTEN_ENABLE_MSG tipCount : " + tipCount + "IsPerMessage : " + isPerMessage);
		}
		if (bundle != null) {
			isInstalledInSdcard= bundle.getBoolean("TAG_IS_INSTALL_IN_SDCARD");
		}
		if (isPerMessage) {
			if (tipCount >= 3) {
				intentEnableMess.putExtra("TAG_IS_PER_ENABLE_MSG", 4);
			} else {
				intentEnableMess.putExtra("TAG_IS_PER_ENABLE_MSG", 6);
			}
			if (isInstalledInSdcard) {
				logOpcodeWithParam("FT62004", "d_scene", "1");
			} else {
				logOpcodeWithParam("FT62004", "d_scene", "2");
			}
		} else {
			if (tipCount >= 3) {
				intentEnableMess.putExtra("TAG_IS_PER_ENABLE_MSG", 5);
			} else {
				intentEnableMess.putExtra("TAG_IS_PER_ENABLE_MSG", 7);
			}
			if (isInstalledInSdcard) {
				logOpcodeWithParam("FT62006", "d_scene", "1");
			} else {
				logOpcodeWithParam("FT62006", "d_scene", "2");
			}
		}
		// NEW_TASK is required when starting an activity from an application context. SINGLE_TOP
		// with CLEAR_TOP reuses an existing settings instance instead of stacking a new one.
		intentEnableMess.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intentEnableMess);
    }

    /**
     * Any input-method state other than 0 returns without doing anything. On external storage, the
     * first three checks each post the remove notice at most once per 24 hours (86400000 ms) and
     * bump the counter, and from a count of 3 the enable logic takes over. When the app is not on
     * external storage, the enable logic runs directly.
     */
    public void checkNoticeState() {
        int ourInputMethodState = ImeUtils.getOurInputMethodState(context);

        if (Logging.isDebugLogging()) {
            Logging.d("SdcardRemoveHandler", "Ime State = " + ourInputMethodState);
        }

        if (ourInputMethodState == 0) {
            if (PackageUtils.checkInstalledInSdcard(context)) {
                long curTime = System.currentTimeMillis();
                int cntTip = AssistSettings.getLastNoticeTipCnt();
                if (Logging.isDebugLogging()) {
                    Logging.d("SdcardRemoveHandler", "Tag = IsMessageExist : " + AssistSettings.getIsMessageExists()
                            + "; LastNoticeTipCount : " + cntTip);
                }
                // A negative count matches neither branch, so nothing is shown.
                if (0 <= cntTip && cntTip < 3) {
                    if (isIntervalExpired(curTime, AssistSettings.getLastNoticeTime(), 86400000L)) {
                        if (Logging.isDebugLogging()) {
                            Logging.d("SdcardRemoveHandler", "Tag1 = Remove");
                        }
                        AssistSettings.setIsMessageExists(true);

                        if (Logging.isDebugLogging()) {
                            Logging.d("SdcardRemoveHandler", "Tagset = IsMessageExist : " + AssistSettings.getIsMessageExists());
                        }
                        showRemoveNotice(context);
                        // The count is re-read from settings before incrementing. Example: a count
                        // of 2 becomes 3, so the next check goes to handleEnableState instead.
                        AssistSettings.setLastNoticeTime(System.currentTimeMillis());
                        AssistSettings.setLastNoticeTipCnt(AssistSettings.getLastNoticeTipCnt() + 1);
                    }
                } else if (cntTip >= 3) {
                    if (Logging.isDebugLogging()) {
                        Logging.d("SdcardRemoveHandler", "Tag2 = Enable");
                    }
                    handleEnableState(context, curTime, true);
                }
            } else {
                long currentTime = System.currentTimeMillis();
                if (Logging.isDebugLogging()) {
                    Logging.d("SdcardRemoveHandler", "Tag3 = Enable");
                }
                handleEnableState(context, currentTime, false);
            }
        }
    }

    /**
     * Targets the assist service with value 1, which handleIntent maps to showSdcardRemoveTip.
     */
    private Intent createRemoveIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.iflytek.inputmethod.remote.assist.AssistAppService");
        intent.setAction("ACTION_SHOW_SDCARD_REOMOVE");
        intent.putExtra("TAG_INTENT_SDCARD_REOMOVE", 1);
        return intent;
    }

    /**
     * Packs the current tip count and the storage flag that showEnableMessage reads back. The
     * dispatch value is 2 with the permanent action and 3 with the other one.
     */
    private Intent createEnableIntent(Context context, boolean isPer, boolean isInstallInSD) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.iflytek.inputmethod.remote.assist.AssistAppService");
        intent.putExtra("TAG_INTENT_TIP_COUNT", AssistSettings.getLastNoticeTipCnt());
        intent.putExtra("TAG_IS_INSTALL_IN_SDCARD", isInstallInSD);

        if (isPer) {
            intent.setAction("ACTION_SHOW_PER_ENABLE_MSG");
            intent.putExtra("TAG_INTENT_SDCARD_REOMOVE", 2);
        } else {
            intent.setAction("ACTION_SHOW_NOT_PER_ENABLE_MSG");
            intent.putExtra("TAG_INTENT_SDCARD_REOMOVE", 3);
        }

        return intent;
    }

    // A last time in the future also counts as expired.
    private boolean isIntervalExpired(long curTime, long lastTime, long interval) {
        // The elapsed time must strictly exceed the interval. Example: with an interval of
        // 86400000, an elapsed 86400001 is expired and an elapsed 86400000 is not.
        boolean isExpired = false;
        long elapsed = curTime - lastTime;
        if (elapsed > interval || elapsed < 0) {
            isExpired = true;
            if (Logging.isDebugLogging()) {
                Logging.d("SdcardRemoveHandler", "lastTime : " + lastTime + " curTime : " + curTime
                        + " interval : " + elapsed);
            }
        }
        return isExpired;
    }

    private void showRemoveNotice(Context context) {
        if (Logging.isDebugLogging()) {
            Logging.d("SdcardRemoveHandler", "showRemoveNotice");
        }
        Intent intent = createRemoveIntent(context);
        NotificationController nc = NotificationController.newInstance(context);
        // Notification ids 1 and 2 under the NoticeManager2 tag are both cancelled before id 2 is
        // posted, so this notice replaces whatever either id showed.
        nc.cancelNotification(NoticeManager2.class.getSimpleName(), 1L);
        nc.cancelNotification(NoticeManager2.class.getSimpleName(), 2L);
        nc.postNotificationForService(
                NoticeManager2.class.getSimpleName(),
                2L,
                context,
                R.drawable.app_icon,
                intent,
                null,
                context.getString(R.string.setting_sdcard_install_guide_title),
                context.getString(R.string.setting_sdcard_install_tip),
				true);

		logOpcode("FT62001");
    }

	private void showEnableNotice(Context context, boolean isPerMessage, boolean isInstallInSD){
		// Stamps the last notice time with now, which restarts the 1-day or 7-day gap that
		// handleEnableState measures.
		resetNoticeState();
		if (Logging.isDebugLogging()) {
		    Logging.d("SdcardRemoveHandler", "showEnableNotice");
		}
		Intent intent = createEnableIntent(context, isPerMessage, isInstallInSD);
		NotificationController nc = NotificationController.newInstance(context);
		nc.cancelNotification(NoticeManager2.class.getSimpleName(), 1L);
		nc.cancelNotification(NoticeManager2.class.getSimpleName(), 2L);
		try {
		    nc.postNotificationForService(
		            NoticeManager2.class.getSimpleName(),
		            2L,
		            context,
		            R.drawable.app_icon,
		            intent,
		            null,
		            context.getString(R.string.setting_not_used_tip),
		            context.getString(R.string.setting_used_tip_msg),
					isPerMessage);
		} catch (Exception e)  {
		    // Any failure while posting is rethrown as a RuntimeException whose message holds the
		    // current asset paths, the application context and ResourceLogUtil's runtime logs.
		    throw new RuntimeException(ResourceLogUtil.obtainCurrentAssetPaths(context.getResources().getAssets())
		            + ", Application:" + context.getApplicationContext() + ResourceLogUtil.obtainRuntimeExceptionLogs());
		}
	}

	/**
	 * Without the permanent flag, a gap of more than 1 day since the last notice posts the
	 * permanent-style enable notice and sets the flag, so later calls take the else branch. With
	 * the flag set, the non-permanent notice is posted only after more than 7 days (604800000 ms).
	 * The storage flag only chooses scene value 1 or 2 and is passed into the intent.
	 */
	private void handleEnableState(Context context, long currentTime, boolean isInstallInSD){
		boolean isPermanentMessageTip = AssistSettings.isPermanentMessageTip();
		if (Logging.isDebugLogging()){
	        Logging.d("SdcardRemoveHandler", "TagEnable = IsPerMessTip : " + isPermanentMessageTip
	                + " IsMessageExist : " + AssistSettings.getIsMessageExists());
		}

		if (!isPermanentMessageTip) {
			if (isIntervalExpired(currentTime, AssistSettings.getLastNoticeTime(), 86400000L)) {
				AssistSettings.setPermanentMessageTip(true);
				AssistSettings.setIsMessageExists(true);

				if (Logging.isDebugLogging()){
	                Logging.d("SdcardRemoveHandler", "TagStillNotice, IsMessageExist : "
	                        + AssistSettings.getIsMessageExists());
				}
				showEnableNotice(context, true, isInstallInSD);
				if (isInstallInSD) {
					logOpcodeWithParam("FT62003", "d_scene", "1");
				} else {
					logOpcodeWithParam("FT62003", "d_scene", "2");
				}
			}
		} else {
			if (isIntervalExpired(currentTime, AssistSettings.getLastNoticeTime(), 604800000L)) {
				AssistSettings.setIsMessageExists(true);

				if (Logging.isDebugLogging()){
	                Logging.d("SdcardRemoveHandler", "TagNotStillNotice, IsMessageExist : "
	                        + AssistSettings.getIsMessageExists());
				}
				showEnableNotice(context, false, isInstallInSD);
				if (isInstallInSD) {
					logOpcodeWithParam("FT62005", "d_scene", "1");
				} else {
					logOpcodeWithParam("FT62005", "d_scene", "2");
				}
			}
		}
	}

    /**
     * Runs when the remove notice is tapped: it clears notification id 2 and the message flag,
     * opens this app's system details page, shows a long centred toast and logs the step.
     */
    public void showSdcardRemoveTip() {
        NotificationController nc = NotificationController.newInstance(context);
        nc.cancelNotification(NoticeManager2.class.getSimpleName(), 2L);
        AssistSettings.setIsMessageExists(false);
        if (Logging.isDebugLogging()) {
            Logging.d("SdcardRemoveHandler", "showSdcardRemoveTip, IsMessageExist = " + AssistSettings.getIsMessageExists());
        }
        openAppSettings();
        showRemoveToast();
		logOpcode("FT62002");
    }

    private void showRemoveToast() {
        // Inflated with a null parent because the view is handed to the toast rather than attached
        // to a hierarchy.
        View layout = LayoutInflater.from(context).inflate(R.layout.sdcard_remove_tip_dialog, null);
        TextView titleText = (TextView) layout.findViewById(R.id.sdcard_remove_tip);
        titleText.setText(R.string.setting_sdcard_install_tip_normal);
        toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    private void openAppSettings() {
        try {
            final String packageName = context.getPackageName();
            final Intent intent = new Intent();
            int apiLevel = PhoneInfoUtils.getTelephoneSDKVersionInt();
            // API 9 and above use the standard application-details action with a package URI.
            // Older levels launch the settings app's details class directly, passing the package
            // under pkg on API 8 and under a different extra name below that.
            if (apiLevel >= 9) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", packageName, null);
                intent.setData(uri);
            } else {
                final String appPkgName = (apiLevel == 8 ? "pkg" : "com.android.settings.ApplicationPkgName");
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra(appPkgName, packageName);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A launch failure is swallowed here, so showSdcardRemoveTip still goes on to show the
            // toast and log.
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Both interval checks measure from the time set here.
     */
    public void resetNoticeState() {
        AssistSettings.setIsMessageExists(false);
        AssistSettings.setLastNoticeTime(System.currentTimeMillis());
        if (Logging.isDebugLogging()) {
            Logging.d("SdcardRemoveHandler", "IsMessageExist = " + AssistSettings.getIsMessageExists()
                    + " LastNoticeTime: " + AssistSettings.getLastNoticeTime());
        }
    }

	public void logOpcode(String opcode) {
		// Sends a one-entry op log under oplog_rt_sec_impt; logOpcodeWithParam sends the same log
		// with one extra key-value pair.
		Map<String, String> logs = new TreeMap<String, String>();
		logs.put("opcode", opcode);
		LogAgent.collectOpLog(logs, "oplog_rt_sec_impt");
	}

	private void logOpcodeWithParam(String opcode, String param, String paramValue) {
		Map<String, String> logs = new TreeMap<String, String>();
		logs.put("opcode", opcode);
		logs.put(param, paramValue);
		LogAgent.collectOpLog(logs, "oplog_rt_sec_impt");
	}
}
