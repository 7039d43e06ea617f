/*
 * Turns a pushed notice into the Intent that opens its target screen, and decides which pushed
 * notify items are dropped. createNoticeIntent walks one else-if chain keyed on type, typeId,
 * actionId and showId, so only the first matching branch builds an Intent. Most branches go
 * through createSettingIntent or createSettingIntentWithItem, which ask SettingLauncher for view
 * 768 instead of the requested view whenever isShowJumpSplashScreen is true. The filter methods
 * read AssistSettings switches and BlcConfig values, and isNotifyFilterWhenHandleNotify also
 * applies isNotifyFilteredWhenShowNotify, which ORs five narrower checks.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.assist.R;
import com.iflytek.inputmethod.blc.entity.NotifyItem;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.datacollect.logutil.NoticeLogUtils;
import com.iflytek.inputmethod.depend.input.ActionKey;
import com.iflytek.inputmethod.depend.notice.entity.NoticeData;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.plugin.view.PluginDetailActivity;

public final class NoticeIntentHelper {

    private static final String TAG = NoticeIntentHelper.class.getSimpleName();

    /**
     * Returns null for a null item, when no branch matches, or when a branch matches but its inner
     * actionId test does not. Branch order decides the target: a NOTIFY item with typeId 1021 and
     * actionId 3020 takes the typeId 1021 branch and view 1888, and never reaches the later
     * actionId 3020 branch.
     */
    public static Intent createNoticeIntent(Context context, NoticeItem noticeItem) {
        if (noticeItem == null) {
            return null;
        }
        String title = noticeItem.getTitle();
        String prompt = noticeItem.getPrompt();
        Intent result = null;
        // The first three branches need a non-null prompt and openUrl. An item with actionId 3001
        // but a null openUrl is not stopped here and is tested against the later branches.
        if (noticeItem.getType() == NoticeData.NoticeType.NOTIFY && prompt != null
                && noticeItem.getActionId() == 3001
                && noticeItem.getOpenUrl() != null) {
            result = new Intent("launch_from_notice");
            result.putExtra("url", noticeItem.getOpenUrl());
            result.putExtra("msg_id", noticeItem.getMsgId());
            result.putExtra("action_id", noticeItem.getActionId());
        } else if (noticeItem.getType() == NoticeData.NoticeType.NOTIFY && prompt != null
                && noticeItem.getActionId() == 3004
                && noticeItem.getOpenUrl() != null) {
            result = new Intent("launch_from_notice");
            result.putExtra("url", noticeItem.getOpenUrl());
            result.putExtra("msg_id", noticeItem.getMsgId());
            result.putExtra("action_id", noticeItem.getActionId());
            result.putExtra("extra_back_key_event", true);
            result.putExtra("title", title);
            // NoticeItem is passed where a NotifyItem is expected. The flag is true only for a
            // push-filtered typeId while config 110120 equals 1.
            result.putExtra("extra_show_close_notify_button",
                    isMmpShowCloseNotifyButton(noticeItem));
        } else if (noticeItem.getType() == NoticeData.NoticeType.NOTIFY && prompt != null
                && noticeItem.getActionId() == 3042
                && noticeItem.getOpenUrl() != null) {
            result = new Intent("launch_from_notice");
            result.putExtra("url", noticeItem.getOpenUrl());
            result.putExtra("action_id", noticeItem.getActionId());
            result.putExtra("pkg_name", noticeItem.getWakeUpPkgName());
            result.putExtra("msg_id", noticeItem.getMsgId());
        } else if ((noticeItem.getType() == NoticeData.NoticeType.HOTWORD) || (noticeItem.getTypeId() == 1017)) { // 处理热词推送
            result = createSettingIntent(result, context, 1873);
            result.setAction(String.valueOf(ActionKey.NOTIFICATION_FROM_HOTWORD));
            result.putExtra(ActionKey.INTENT_FROM_NOTIFICATION, ActionKey.NOTIFICATION_FROM_HOTWORD);
            result.putExtra(ActionKey.HOTWORD_FROM, ActionKey.HOTWORD_FROM_NOTIFY);
        } else if ((noticeItem.getType() == NoticeData.NoticeType.NOTIFY) && (((noticeItem.getTypeId() == 1009) || (noticeItem.getTypeId() == 1002)))) { //皮肤、壁纸推送
            if (noticeItem.getActionId() == 3002) {
                result = createSettingIntent(result, context, 1810);
            } else if (noticeItem.getActionId() == 3019) {
                try {
                    // The clientId must parse as a long. A null or non-numeric id throws
                    // NumberFormatException and falls back to view 1810.
                    int viewId = isShowJumpSplashScreen(context) ? 768 : 8192;
                    long themeId = Long.parseLong(noticeItem.getClientId());
                    result = SettingLauncher.getIntent(context, null, viewId);
                    result.putExtra("ClassiflyThemeId", themeId);
                    // In the parsed path launch_view_from_type is always 8192, even when the
                    // splash view 768 is launched.
                    result.putExtra("launch_view_from_type", 8192);
                } catch (NumberFormatException e) {
                    result = SettingLauncher.getIntent(context, null, isShowJumpSplashScreen(context) ? 768 : 1810);
                    result.putExtra("launch_view_from_type", 1810);
                }
                result.putExtra("back_view", 12288);
            } else if (noticeItem.getActionId() == 3024) {
                result = createSettingIntent(result, context, 1809);
            } else if (noticeItem.getActionId() == 3023) {
                result = createSettingIntentWithItem(result, context, 7424, noticeItem, "ThemeId");
            }
            // An actionId not listed above leaves result null, so no action or common extras are
            // set and the method returns null.
            if (result != null) {
                result.setAction(String.valueOf(ActionKey.NOTIFICATION_FROM_SKIN));
                result.putExtra(ActionKey.INTENT_FROM_NOTIFICATION, ActionKey.NOTIFICATION_FROM_SKIN);
            }
        } else if (noticeItem.getType() == NoticeData.NoticeType.NOTIFY && noticeItem.getTypeId() == 1023) { //应用推荐
            if (noticeItem.getActionId() == 3026) {
                // getAppRankViewId(1) gives 1824 when config 110137 is not 1, and otherwise 0x741
                // or 0x2801 depending on config 110026.
                result = createSettingIntent(result, context, getAppRankViewId(1));
                result.setAction(String.valueOf(ActionKey.NOTIFICATION_FROM_APP));
            } else if (noticeItem.getActionId() == 3027) {
                result = createSettingIntent(result, context, getAppRankViewId(2));
                result.setAction(String.valueOf(ActionKey.NOTIFICATION_FROM_APP));
            } else if (noticeItem.getActionId() == 3028) {
                result = createSettingIntent(result, context, getAppRankViewId(3));
                result.setAction(String.valueOf(ActionKey.NOTIFICATION_FROM_APP));
            } else if (noticeItem.getActionId() == 3029) {
                // The clientId goes out under the key app_id, together with fixed
                // recommendation-source extras.
                result = createSettingIntentWithItem(result, context, 7936, noticeItem, "app_id");
                result.putExtra("App_Recommend_From", "home_page");
                result.putExtra("download_area", "17");
                result.setAction(String.valueOf(ActionKey.NOTIFICATION_FROM_APP));
            } else if (noticeItem.getActionId() == 3005) {
                // Unlike the first three branches, this one uses getDownUrl and does not check it
                // for null.
                result = new Intent("launch_from_notice");
                result.putExtra("url", noticeItem.getDownUrl());
                result.putExtra("msg_id", noticeItem.getMsgId());
                result.putExtra("action_id", noticeItem.getActionId());
            }
        } else if (noticeItem.getType() == NoticeData.NoticeType.NOTIFY && noticeItem.getTypeId() == 1021) { //表情推荐
            if (noticeItem.getActionId() == 3020) {
                result = createSettingIntent(result, context, 1888);
            } else if (noticeItem.getActionId() == 3040) {
                result = createSettingIntent(result, context, 1889);
            } else if (noticeItem.getActionId() == 3041) {
                result = createSettingIntent(result, context, 1891);
            } else if (noticeItem.getActionId() == 3021) {
                result = createSettingIntentWithItem(result, context, 13056, noticeItem, "expression_classify_id");
                // The classify name extra is the app_name string resource, not a value taken from
                // the item.
                result.putExtra("expression_classify_name", context.getResources().getString(R.string.app_name));
            } else if (noticeItem.getActionId() == 3022) {
                result = createSettingIntentWithItem(result, context, 6912, noticeItem, "Expression_ItemId");
            }
            if (result != null) {
                result.setAction(String.valueOf(ActionKey.NOTIFICATION_FROM_EXP));
            }
        } else if (noticeItem.getTypeId() == 1004 && noticeItem.getShowId() != 2000) {
            if (noticeItem.getActionId() == 3031) {
                result = new Intent();
                result.setClassName(context, "com.iflytek.inputmethod.plugin.view.PluginActivity");
                result.setAction(String.valueOf(ActionKey.NOTIFICATION_FROM_PLUGIN));
                // setFlags replaces any flags already on the Intent rather than adding to them.
                result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (noticeItem.getActionId() == 3035) {
                result = new Intent();
                result.setClassName(context, "com.iflytek.inputmethod.plugin.view.PluginDetailActivity");
                result.setAction(String.valueOf(ActionKey.NOTIFICATION_FROM_PLUGIN));
                result.putExtra(PluginDetailActivity.KEY_PLUGIN_PACKAGE, noticeItem.getClientId());
                result.putExtra("key_view_type", "DetailView");
                result.putExtra("download_origin", "from_notice_plugin");
                result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (noticeItem.getActionId() == 3036) {
                result = new Intent("launch_from_notice");
                result.putExtra("key_plugin_package", noticeItem.getClientId());
                result.putExtra("msg_id", noticeItem.getMsgId());
                result.putExtra("action_id", noticeItem.getActionId());
                result.putExtra("plugin_version", noticeItem.getPluginVersion());
            }
        } else if (noticeItem.getTypeId() == 1025) {
            // Any item with typeId 1025 that reached this point launches view 768 directly, with
            // no splash check.
            result = SettingLauncher.getIntent(context, null, 768);
            result.putExtra("launch_view_from_type", 768);
        } else if ((noticeItem.getType() == NoticeData.NoticeType.NOTIFY) && (noticeItem.getActionId() == 3020)) {
            // Uses the same three config values as isShowJumpSplashScreen but skips the
            // AssistSettings cancel check, so 768 can be chosen here even when that method would
            // return false.
            int viewId = (BlcConfig.getConfigValue("110137") == 1 && BlcConfig.getConfigValue("110043") == 1 && BlcConfig.getConfigValue("110089") == 1)
                    ? 768 : 1888;
            result = SettingLauncher.getIntent(context, null, viewId);
            result.putExtra("back_view", 12288);
            result.putExtra("launch_view_from_type", 1888);
        } else if (noticeItem.getType() == NoticeData.NoticeType.NOTIFY && noticeItem.getTypeId() == 1031) { //字体推送
            if (noticeItem.getActionId() == 3043) {
                result = createSettingIntent(result, context, 18176);
            } else if (noticeItem.getActionId() == 3044) {
                result = createSettingIntent(result, context, 18432);
                // Only actionId 3044 carries the clientId, under the key FontId.
                result.putExtra("FontId", noticeItem.getClientId());
            }
        } else if (noticeItem.getType() == NoticeData.NoticeType.NOTIFY
                && noticeItem.getTypeId() == 1018) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_click_notification", true);
            bundle.putInt("notice_id", noticeItem.getMsgId());
            // The notice id travels in the Bundle given to SettingLauncher, not as a plain Intent
            // extra.
            result = SettingLauncher.getIntent(context, bundle, 512);
            result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // Every non-null result, from any branch, gets these notification extras, so the target
        // screen can tell that it was opened from a notice.
        if (result != null) {
            result.putExtra(ActionKey.IS_OR_NOT_FROM_NOTIFICATION, true);
            result.putExtra(ActionKey.NOTIFICATION_MSGID, noticeItem.getMsgId());
            result.putExtra(ActionKey.NOTIFICATION_SHOWID, noticeItem.getShowId());
            result.putExtra(ActionKey.NOTIFICATION_SCENE, NoticeLogUtils.getNotificationScene(noticeItem));
            result.putExtra("view_source", String.valueOf(-102));
        }
        return result;
    }

    // 应用榜单页面的视图 id，取决于云端配置
    private static int getAppRankViewId(int rankType) {
        // Any value other than 1, for example 0, gives the fixed view 1824.
        if (BlcConfig.getConfigValue("110137") != 1) {
            return 1824;
        }
        // The rank type sets the low bits: rankType 2 with config 110026 equal to 1 gives 0x740 |
        // 2 = 0x742, or 1858, and otherwise 0x2800 | 2 = 10242.
        return BlcConfig.getConfigValue("110026") == 1 ? rankType | 0x740 : rankType | 0x2800;
    }

    /**
     * The intent argument is overwritten, so callers may pass null. launch_view_from_type always
     * keeps the requested viewId: with the splash on and viewId 1873, view 768 is launched and
     * 1873 is passed along.
     */
    private static Intent createSettingIntent(Intent intent, Context context, int viewId) {
        intent = SettingLauncher.getIntent(context, null, isShowJumpSplashScreen(context) ? 768 : viewId);
        intent.putExtra("launch_view_from_type", viewId);
        intent.putExtra("back_view", 12288);
        return intent;
    }

    /**
     * Same as createSettingIntent, and also copies the item's clientId under the key the caller
     * gives, such as ThemeId or app_id.
     */
    private static Intent createSettingIntentWithItem(Intent intent, Context context, int viewId, NoticeItem noticeItem, String bundleKey) {
        intent = SettingLauncher.getIntent(context, null, isShowJumpSplashScreen(context) ? 768 : viewId);
        intent.putExtra(bundleKey, noticeItem.getClientId());
        intent.putExtra("launch_view_from_type", viewId);
        intent.putExtra("back_view", 12288);
        return intent;
    }

    public static boolean isShowJumpSplashScreen(Context context) {
        boolean res = false;
        final int allowJumpAd = BlcConfig.getConfigValue("110137");
        final int jumpAdPush = BlcConfig.getConfigValue("110043");
        final int jumpAdPopup = BlcConfig.getConfigValue("110089");
        // All three config values must equal 1, and the user setting must not cancel the splash,
        // for the result to be true.
        if (allowJumpAd == 1 && jumpAdPush == 1 && jumpAdPopup == 1) {
            if (!AssistSettings.isCancelAdJumpSplashScreen()) {
                res = true;
            }
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "isShowJumpSplashScreen return " + res);
        }
        return res;
    }

    /**
     * The item must be non-null because getTypeId is called directly. Each of the three tests
     * runs, and any one of them filters the item: typeId 1018 or 1019, a minimum SDK above the
     * device's, or a display filter.
     */
    public static boolean isNotifyFilterWhenHandleNotify(NotifyItem noticeItem) {
        boolean res = false;
        if (noticeItem.getTypeId() == 1018) {
            res = true;
        } else if (noticeItem.getTypeId() == 1019) {
            res = true;
        }
        if (noticeItem.getMinSdkLevel() > PhoneInfoUtils.getTelephoneSDKVersionInt()) {
            res = true;
        }
        if (isNotifyFilteredWhenShowNotify(noticeItem)) {
            res = true;
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "isNotifyFilterWhenHandleNotify return " + res);
        }
        return res;
    }

    // 显示消息通知时-过滤推送
    public static boolean isNotifyFilteredWhenShowNotify(NotifyItem noticeItem) {
        boolean res = false;
        // The || chain stops at the first check that returns true, so the later checks, and their
        // debug logs, do not run.
        if (isNotificationAndFloatWindowNotifyItemNeedFiltered(noticeItem) || isNotifyItemNeedFiltered(noticeItem) || isNotifyItemNeedFilteredByAd(noticeItem)
                || isHotWordNotifyItemNeedFiltered(noticeItem) || isDiversionNotifyItemNeedFiltered(noticeItem)) {
            res = true;
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "isNotifyFilteredWhenShowNotify return " + res);
        }
        return res;
    }

    private static boolean isDiversionNotifyItemNeedFiltered(NotifyItem noticeItem) {
        boolean res = false;
        // Only showId 2011 or 2012 is examined; any other showId returns false.
        if (noticeItem != null && (2011 == noticeItem.getShowId()
                || 2012 == noticeItem.getShowId())) {
            boolean isFilterPush = (noticeItem.getPackageName() == null || noticeItem.getPackageName().isEmpty());
            // 包名为空时过滤
            if (isFilterPush) {
                res = true;
            }
            // 设置开启应用推荐对话框被过滤
            if (2011 == noticeItem.getShowId() && AssistSettings.isInnerAppDialogDisabled()) {
                res = true;
            }
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "isDiversionNotifyItemNeedFiltered return " + res);
        }
        return res;
    }

    public static boolean isHotWordNotifyItemNeedFiltered(NotifyItem noticeItem) {
        boolean res = false;
        // While hotword notifications are enabled nothing is filtered here. When they are off,
        // only typeId 1017 is filtered.
        if (AssistSettings.isHotwordNotificationEnable()) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "AssistSettings.isHotwordNotificationEnable return true");
            }
        } else {
            if (noticeItem.getTypeId() == 1017) {
                res = true;
            }
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "isHotWordNotifyItemNeedFiltered return " + res);
            }
        }
        return res;
    }

    // 广告屏蔽：云端配置未开启时，过滤以下类型的推送
    public static boolean isNotifyItemNeedFilteredByAd(NotifyItem noticeItem) {
        boolean res = false;
        // Any config value other than 1 filters these eleven type ids. This list has 1017 but
        // neither 1015 nor 1027, unlike isPushFilteredType.
        if (1 != BlcConfig.getConfigValue("110087")) {
            int typeId = noticeItem.getTypeId();
            if (typeId == 1001 || typeId == 1004
                    || typeId == 1002
                    || typeId == 1011
                    || typeId == 1017
                    || typeId == 1020
                    || typeId == 1023
                    || typeId == 1021
                    || typeId == 1025
                    || typeId == 1026
                    || typeId == 1032) {
                res = true;
            }
        }

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "isNotifyItemNeedFilteredByAd return " + res);
        }
        return res;
    }

    // 图文消息推送：在设置中有总开关
    public static boolean isNotifyItemNeedFiltered(NotifyItem noticeItem) {
        boolean res = false;
        // Items are dropped here only when the push master switch is off, and then only the twelve
        // type ids of isPushFilteredType.
        if (AssistSettings.isPushNotificationEnable()) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "AssistSettings.isPushNotificationEnable return true");
            }
        } else {
            res = isPushFilteredType(noticeItem);
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "isNotifyItemNeedFiltered return " + res);
            }
        }
        return res;
    }

    private static boolean isPushFilteredType(NotifyItem noticeItem) {
        // A null item counts as not filtered.
        if (noticeItem == null) {
            return false;
        }
        int typeId = noticeItem.getTypeId();
        if (typeId == 1001
                || typeId == 1002
                || typeId == 1004
                || typeId == 1011
                || typeId == 1015
                || typeId == 1020
                || typeId == 1021
                || typeId == 1023
                || typeId == 1025
                || typeId == 1026
                || typeId == 1027
                || typeId == 1032) {
            return true;
        }
        return false;
    }

    // 消息通知和浮窗推送：在设置中有总开关
    public static boolean isNotificationAndFloatWindowNotifyItemNeedFiltered(NotifyItem noticeItem) {
        boolean res = false;
        if (AssistSettings.isPushNotificationAndFloatWindowEnable()) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "AssistSettings.isPushNotificationAndFloatWindowEnable return true");
            }
        } else {
            res = isNotificationAndFloatWindowTypeNeedFiltered(noticeItem);
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "isNotificationAndFloatWindowNotifyItemNeedFiltered return " + res);
            }
        }
        return res;
    }

    private static boolean isNotificationAndFloatWindowTypeNeedFiltered(NotifyItem noticeItem) {
        boolean res = false;
        if (noticeItem != null) {
            int typeId = noticeItem.getTypeId();
            int showId = noticeItem.getShowId();
            // Filtering needs both a listed typeId and showId 2001 or 2008. For example, typeId
            // 1017 with showId 2001 is filtered, while the same typeId with showId 2011 is not.
            // This list has 1015 and 1017 but not 1027.
            if (typeId == 1001
                    || typeId == 1002
                    || typeId == 1004
                    || typeId == 1011
                    || typeId == 1015
                    || typeId == 1017
                    || typeId == 1020
                    || typeId == 1021
                    || typeId == 1023
                    || typeId == 1025
                    || typeId == 1026
                    || typeId == 1032) {
                if (showId == 2001
                        || showId == 2008) {
                    res = true;
                }
            }
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "isNotificationAndFloatWindowNotifyItemNeedFilteredType return " + res);
            }
        }
        return res;
    }

    public static boolean isMmpShowCloseNotifyButton(NotifyItem noticeItem) {
        boolean res = false;
        // A null item gives false. Otherwise the button shows only for a push-filtered typeId
        // while config 110120 equals 1.
        if (noticeItem != null) {
            if (isPushFilteredType(noticeItem)) {
                res = (1 == BlcConfig.getConfigValue("110120"));
            }
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "isMmpShowCloseNotifyButton return " + res);
            }
        }
        return res;
    }

}
