/*
 * Builds and sends operation logs for the version-update dialog: one when the dialog is shown
 * (FT22001), one when the immediate-update button is clicked (FT22002) and one when the save-data
 * update button is clicked (FT22003). Each log carries a "d_scene" value made of two parts joined
 * by "_": the first comes from the numeric call source via getCallFromDescription, and the second
 * is the update type from getUpdateType. For example, callFrom 2 with a download control of 1
 * gives "notification_wifi_free_data".
 */
package com.iflytek.inputmethod.update.version;

import com.iflytek.inputmethod.blc.entity.UpdateInfo;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.TreeMap;

/**
 * 版本更新日志上报工具类
 */
public class VersionUpdateLogUtils {

    /** 设置 */
    public static final int CALL_FROM_SETTING = 1;
    /** 通知栏 */
    public static final int CALL_FROM_NOTIFICATION = 2;
    /** 快捷菜单 */
    public static final int CALL_FROM_MENU = 3;
    /** 输入法界面(input_view) */
    public static final int CALL_FROM_INPUTVIEW = 4;

    public static final String WIFI_FREE = "wifi_free_data";
    public static final String WIFI_FREE_AND_SAVE_DATA = "wifi_free_and_save_data";
    public static final String NORMAL = "normal";

    public static final String FROM_UPDATE_SETTING = "update_setting";
    public static final String FROM_NOTIFICATION = "notification";
    public static final String FROM_SHORTCUT_MENU = "shortcut_menu";
    public static final String FROM_AUTO_UPDATE = "auto_update";

    public static final String SAVE_DATA = "save_data";

    public static final String SHOW_NORMAL_DIALOG = "show_normal_dialog";
    public static final String SHOW_SAVE_DIALOG = "show_save_dialog";

    /**
     * Maps the four CALL_FROM_* codes to their source strings; code 4, the input view, is reported
     * as "auto_update". Any other value returns null, which string concatenation turns into a
     * scene such as "null_normal".
     */
    private static String getCallFromDescription(int callFrom) {
        String result = null;
        switch (callFrom) {
            case CALL_FROM_SETTING:
                result = FROM_UPDATE_SETTING;
                break;
            case CALL_FROM_NOTIFICATION:
                result = FROM_NOTIFICATION;
                break;
            case CALL_FROM_MENU:
                result = FROM_SHORTCUT_MENU;
                break;
            case CALL_FROM_INPUTVIEW:
                result = FROM_AUTO_UPDATE;
                break;
            default:
                break;
        }
        return result;
    }


    /**
     * 根据升级信息获取此次升级的对外描述:普通升级或wifi免流
     */
    private static String getUpdateType(UpdateInfo updateInfo) {
        boolean isWifiFlowUpdate = false;
        // Only a download control of exactly 1 counts as a free-traffic Wi-Fi update and yields
        // WIFI_FREE; every other value, including 0 or negatives, yields NORMAL.
        int downloadCtrl = updateInfo.getDownloadCtrl();
        isWifiFlowUpdate = downloadCtrl == 1;

        String updateTypeDesc = null;

        updateTypeDesc = NORMAL;

        if (isWifiFlowUpdate) {
            updateTypeDesc = WIFI_FREE;
        }

        return updateTypeDesc;
    }

    /**
     * 收集版本升级提示框（选项框）显示日志
     */
    public static void collectVersionUpdateDialogShowLog(UpdateInfo updateInfo, String dialogType, int callFrom) {
        // Each call builds a fresh map, so no state is shared between log events.
        TreeMap<String, String> logMap = new TreeMap<>();
        // 操作码
        logMap.put("opcode", "FT22001");
        // 场景：弹框升级通知的来源（设置入口，通知栏入口，快捷菜单入口，自动升级）与升级类型，格式为：”弹框升级通知来源_升级类型“
        logMap.put("d_scene", getCallFromDescription(callFrom) + "_" + getUpdateType(updateInfo));
        // 弹出框的类型（show_normal_dialog,show_save_dialog）
        logMap.put("d_show", dialogType);
        // The second argument names the log channel that these fields are sent to.
        LogAgent.collectOpLog(logMap, "oplog_rt_sec_impt");
    }

    /**
     * 收集点击”立即升级“按钮点击事件日志
     */
    public static void collectImmediatelyUpdateButtonClickLog(UpdateInfo updateInfo, int callFrom) {
        TreeMap<String, String> logMap = new TreeMap<>();
        // 操作码
        logMap.put("opcode", "FT22002");
        // 场景：同“显示时的“场景”。
        logMap.put("d_scene", getCallFromDescription(callFrom) + "_" + getUpdateType(updateInfo));
        LogAgent.collectOpLog(logMap, "oplog_rt_sec_impt");
    }

    /**
     * 收集点击“省流量”更新按钮点击事件日志
     */
    public static void collectSaveUpdateButtonClickLog(UpdateInfo updateInfo, int callFrom) {
        TreeMap<String, String> logMap = new TreeMap<>();
        // 操作码
        logMap.put("opcode", "FT22003");
        // 场景：同“显示时的“场景”。
        logMap.put("d_scene", getCallFromDescription(callFrom) + "_" + getUpdateType(updateInfo));
        // Unlike the other two collectors, this one uses the single-argument collectOpLog and
        // passes no channel name.
        LogAgent.collectOpLog(logMap);
    }
}
