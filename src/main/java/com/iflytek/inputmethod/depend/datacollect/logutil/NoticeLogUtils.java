package com.iflytek.inputmethod.depend.datacollect.logutil;

import android.os.Build;

import com.iflytek.inputmethod.blc.entity.NotifyItem;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Op logs of the server notices: received (get), shown, clicked, closed, the partner app woken
 * for a notice, and a plugin installed from a notice. Each is a map with "opcode" and the
 * notice's ids, sent by the callers with LogAgent.collectOpLog. Only the plugin log has an op
 * code given by its caller; for the others no caller names one, so "opcode" says the event.
 */
public class NoticeLogUtils {

    public static final String OPCODE_GET = "notice_get";
    public static final String OPCODE_SHOW = "notice_show";
    public static final String OPCODE_CLICK = "notice_click";
    public static final String OPCODE_CLOSE = "notice_close";
    public static final String OPCODE_WAKE_UP = "notice_wakeup";

    public static final String KEY_OPCODE = "opcode";
    public static final String KEY_MSG_ID = "msgid";
    public static final String KEY_SHOW_ID = "showid";
    public static final String KEY_SCENE = "scene";

    /** The custom (picture) layout is shown only where the system draws custom notifications. */
    private static final int CUSTOM_NOTIFICATION_MIN_SDK = Build.VERSION_CODES.JELLY_BEAN;

    /**
     * Scene of a notification: 1 when posted with the custom layout, 0 otherwise, -1 for no item
     * (the value the intents default to).
     */
    public static int getNotificationScene(NotifyItem item) {
        if (item == null) {
            return -1;
        }
        return item.isCustomNotification() && needShowCustomNotifiPhone() ? 1 : 0;
    }

    public static boolean needShowCustomNotifiPhone() {
        return Build.VERSION.SDK_INT >= CUSTOM_NOTIFICATION_MIN_SDK;
    }

    public static HashMap<String, String> getNoticeGetLog(int msgId) {
        HashMap<String, String> map = newLog(OPCODE_GET);
        map.put(KEY_MSG_ID, String.valueOf(msgId));
        return map;
    }

    /**
     * One log for several notices received together; the ids are joined by commas. Null when
     * there is none.
     */
    public static HashMap<String, String> getNoticeGetLog(int[] msgIds) {
        if (msgIds == null || msgIds.length == 0) {
            return null;
        }
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < msgIds.length; i++) {
            if (i > 0) {
                ids.append(',');
            }
            ids.append(msgIds[i]);
        }
        HashMap<String, String> map = newLog(OPCODE_GET);
        map.put(KEY_MSG_ID, ids.toString());
        return map;
    }

    public static HashMap<String, String> getNoticeShowLog(NotifyItem item) {
        if (item == null) {
            return null;
        }
        HashMap<String, String> map = newLog(OPCODE_SHOW);
        map.put(KEY_MSG_ID, String.valueOf(item.getMsgId()));
        map.put(KEY_SHOW_ID, String.valueOf(item.getShowId()));
        map.put(KEY_SCENE, String.valueOf(getNotificationScene(item)));
        return map;
    }

    public static HashMap<String, String> getNoticeClickLog(int msgId) {
        HashMap<String, String> map = newLog(OPCODE_CLICK);
        map.put(KEY_MSG_ID, String.valueOf(msgId));
        return map;
    }

    public static HashMap<String, String> getNoticeClickLog(int msgId, int scene) {
        HashMap<String, String> map = getNoticeClickLog(msgId);
        map.put(KEY_SCENE, String.valueOf(scene));
        return map;
    }

    public static HashMap<String, String> getNoticeClickLog(int msgId, int showId, int scene) {
        HashMap<String, String> map = getNoticeClickLog(msgId, scene);
        map.put(KEY_SHOW_ID, String.valueOf(showId));
        return map;
    }

    public static HashMap<String, String> getNoticeCloseLog(int msgId) {
        HashMap<String, String> map = newLog(OPCODE_CLOSE);
        map.put(KEY_MSG_ID, String.valueOf(msgId));
        return map;
    }

    /**
     * @param state       "suc" or "fail"
     * @param wakeUpCount how many times the app was woken
     */
    public static HashMap<String, String> getNoticeAppWakeUpLog(String state, int wakeUpCount) {
        HashMap<String, String> map = newLog(OPCODE_WAKE_UP);
        map.put("state", state);
        map.put("count", String.valueOf(wakeUpCount));
        return map;
    }

    /**
     * The install result of a plugin downloaded from a notice, as JSON: the op code, the plugin,
     * the result and the notice ids from the download extras. Null without extras.
     */
    public static String getPluginByNoticeLog(boolean success, String opCode, String pluginId, DownloadExtraBundle extras) {
        if (extras == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_OPCODE, opCode);
            json.put("pluginid", pluginId);
            json.put("result", success ? "suc" : "fail");
            json.put(KEY_MSG_ID, String.valueOf(extras.getInt("plugin_download_from_notice_msg_id", 0)));
            json.put(KEY_SHOW_ID, String.valueOf(extras.getInt("plugin_download_from_notice_show_id", 0)));
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }

    private static HashMap<String, String> newLog(String opCode) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(KEY_OPCODE, opCode);
        return map;
    }
}
