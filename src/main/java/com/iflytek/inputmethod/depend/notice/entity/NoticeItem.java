package com.iflytek.inputmethod.depend.notice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.notice.entity.NoticeData.NoticeType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One notice from the operation server (or made by the IME for updates, skins, plugins...):
 * what to show, where (show id), when (time window, daily range, delay, network), and what a
 * tap does (action id with its URLs, package or client id). It crosses processes as a
 * Parcelable and is kept in the notice file as JSON. The extra objects stay in the process.
 */
public class NoticeItem implements Parcelable {

    private int msgId;
    private NoticeType type;
    private int typeId;
    private int showId;
    private int showIndex;
    private String title;
    private String content;
    private String prompt;
    private String picUrl;
    private String downUrl;
    private String openUrl;
    private String openUrl1;
    private int actionId;
    private int actionId1;
    private String actionString;
    private String action1String;
    private String adSlot;
    private int badge;
    private String clientCoord;
    private String clientId;
    private long startTime;
    private long endTime;
    private long expireTime;
    private long reachTime;
    private String focus;
    private int installWay;
    private String keyAdAnimDownloadUrl;
    private int keyCode;
    private String md5;
    private int needUpdPluVer;
    private String packageName;
    private String pluginIconUrl;
    private int pluginVersion;
    private int showDelayTime;
    private int showStartHour;
    private int showStartMin;
    private int showEndHour;
    private int showEndMin;
    private int showNetType;
    private String showTimeRange;
    private int targetMsgId;
    private String wakeUpPkgName;
    private int minSdkLevel;
    private boolean notified;
    private boolean previewed;
    private boolean hidden;
    private Object extraInfo;
    private Object extraObj;

    public NoticeItem() {
    }

    public NoticeItem(Parcel in) {
        msgId = in.readInt();
        int typeOrdinal = in.readInt();
        type = typeOrdinal < 0 ? null : NoticeType.values()[typeOrdinal];
        typeId = in.readInt();
        showId = in.readInt();
        showIndex = in.readInt();
        title = in.readString();
        content = in.readString();
        prompt = in.readString();
        picUrl = in.readString();
        downUrl = in.readString();
        openUrl = in.readString();
        openUrl1 = in.readString();
        actionId = in.readInt();
        actionId1 = in.readInt();
        actionString = in.readString();
        action1String = in.readString();
        adSlot = in.readString();
        badge = in.readInt();
        clientCoord = in.readString();
        clientId = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        expireTime = in.readLong();
        reachTime = in.readLong();
        focus = in.readString();
        installWay = in.readInt();
        keyAdAnimDownloadUrl = in.readString();
        keyCode = in.readInt();
        md5 = in.readString();
        needUpdPluVer = in.readInt();
        packageName = in.readString();
        pluginIconUrl = in.readString();
        pluginVersion = in.readInt();
        showDelayTime = in.readInt();
        showStartHour = in.readInt();
        showStartMin = in.readInt();
        showEndHour = in.readInt();
        showEndMin = in.readInt();
        showNetType = in.readInt();
        showTimeRange = in.readString();
        targetMsgId = in.readInt();
        wakeUpPkgName = in.readString();
        minSdkLevel = in.readInt();
        notified = in.readInt() != 0;
        previewed = in.readInt() != 0;
        hidden = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(msgId);
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeInt(typeId);
        dest.writeInt(showId);
        dest.writeInt(showIndex);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(prompt);
        dest.writeString(picUrl);
        dest.writeString(downUrl);
        dest.writeString(openUrl);
        dest.writeString(openUrl1);
        dest.writeInt(actionId);
        dest.writeInt(actionId1);
        dest.writeString(actionString);
        dest.writeString(action1String);
        dest.writeString(adSlot);
        dest.writeInt(badge);
        dest.writeString(clientCoord);
        dest.writeString(clientId);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(expireTime);
        dest.writeLong(reachTime);
        dest.writeString(focus);
        dest.writeInt(installWay);
        dest.writeString(keyAdAnimDownloadUrl);
        dest.writeInt(keyCode);
        dest.writeString(md5);
        dest.writeInt(needUpdPluVer);
        dest.writeString(packageName);
        dest.writeString(pluginIconUrl);
        dest.writeInt(pluginVersion);
        dest.writeInt(showDelayTime);
        dest.writeInt(showStartHour);
        dest.writeInt(showStartMin);
        dest.writeInt(showEndHour);
        dest.writeInt(showEndMin);
        dest.writeInt(showNetType);
        dest.writeString(showTimeRange);
        dest.writeInt(targetMsgId);
        dest.writeString(wakeUpPkgName);
        dest.writeInt(minSdkLevel);
        dest.writeInt(notified ? 1 : 0);
        dest.writeInt(previewed ? 1 : 0);
        dest.writeInt(hidden ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NoticeItem> CREATOR = new Creator<NoticeItem>() {
        @Override
        public NoticeItem createFromParcel(Parcel in) {
            return new NoticeItem(in);
        }

        @Override
        public NoticeItem[] newArray(int size) {
            return new NoticeItem[size];
        }
    };

    /**
     * The fields as JSON, for the notice file.
     */
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("msgId", msgId);
            if (type != null) {
                json.put("type", type.name());
            }
            json.put("typeId", typeId);
            json.put("showId", showId);
            json.put("showIndex", showIndex);
            if (title != null) {
                json.put("title", title);
            }
            if (content != null) {
                json.put("content", content);
            }
            if (prompt != null) {
                json.put("prompt", prompt);
            }
            if (picUrl != null) {
                json.put("picUrl", picUrl);
            }
            if (downUrl != null) {
                json.put("downUrl", downUrl);
            }
            if (openUrl != null) {
                json.put("openUrl", openUrl);
            }
            if (openUrl1 != null) {
                json.put("openUrl1", openUrl1);
            }
            json.put("actionId", actionId);
            json.put("actionId1", actionId1);
            if (actionString != null) {
                json.put("actionString", actionString);
            }
            if (action1String != null) {
                json.put("action1String", action1String);
            }
            if (adSlot != null) {
                json.put("adSlot", adSlot);
            }
            json.put("badge", badge);
            if (clientCoord != null) {
                json.put("clientCoord", clientCoord);
            }
            if (clientId != null) {
                json.put("clientId", clientId);
            }
            json.put("startTime", startTime);
            json.put("endTime", endTime);
            json.put("expireTime", expireTime);
            json.put("reachTime", reachTime);
            if (focus != null) {
                json.put("focus", focus);
            }
            json.put("installWay", installWay);
            if (keyAdAnimDownloadUrl != null) {
                json.put("keyAdAnimDownloadUrl", keyAdAnimDownloadUrl);
            }
            json.put("keyCode", keyCode);
            if (md5 != null) {
                json.put("md5", md5);
            }
            json.put("needUpdPluVer", needUpdPluVer);
            if (packageName != null) {
                json.put("packageName", packageName);
            }
            if (pluginIconUrl != null) {
                json.put("pluginIconUrl", pluginIconUrl);
            }
            json.put("pluginVersion", pluginVersion);
            json.put("showDelayTime", showDelayTime);
            json.put("showStartHour", showStartHour);
            json.put("showStartMin", showStartMin);
            json.put("showEndHour", showEndHour);
            json.put("showEndMin", showEndMin);
            json.put("showNetType", showNetType);
            if (showTimeRange != null) {
                json.put("showTimeRange", showTimeRange);
            }
            json.put("targetMsgId", targetMsgId);
            if (wakeUpPkgName != null) {
                json.put("wakeUpPkgName", wakeUpPkgName);
            }
            json.put("minSdkLevel", minSdkLevel);
            json.put("notified", notified);
            json.put("previewed", previewed);
            json.put("hidden", hidden);
        } catch (JSONException e) {
            // keys are never null
        }
        return json;
    }

    /**
     * Reads fields written by {@link #toJsonObject()}; missing ones keep their values.
     */
    public void fromJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        msgId = json.optInt("msgId", msgId);
        String typeName = json.optString("type", null);
        if (typeName != null) {
            try {
                type = NoticeType.valueOf(typeName);
            } catch (IllegalArgumentException e) {
                type = null;
            }
        }
        typeId = json.optInt("typeId", typeId);
        showId = json.optInt("showId", showId);
        showIndex = json.optInt("showIndex", showIndex);
        if (json.has("title")) {
            title = json.optString("title");
        }
        if (json.has("content")) {
            content = json.optString("content");
        }
        if (json.has("prompt")) {
            prompt = json.optString("prompt");
        }
        if (json.has("picUrl")) {
            picUrl = json.optString("picUrl");
        }
        if (json.has("downUrl")) {
            downUrl = json.optString("downUrl");
        }
        if (json.has("openUrl")) {
            openUrl = json.optString("openUrl");
        }
        if (json.has("openUrl1")) {
            openUrl1 = json.optString("openUrl1");
        }
        actionId = json.optInt("actionId", actionId);
        actionId1 = json.optInt("actionId1", actionId1);
        if (json.has("actionString")) {
            actionString = json.optString("actionString");
        }
        if (json.has("action1String")) {
            action1String = json.optString("action1String");
        }
        if (json.has("adSlot")) {
            adSlot = json.optString("adSlot");
        }
        badge = json.optInt("badge", badge);
        if (json.has("clientCoord")) {
            clientCoord = json.optString("clientCoord");
        }
        if (json.has("clientId")) {
            clientId = json.optString("clientId");
        }
        startTime = json.optLong("startTime", startTime);
        endTime = json.optLong("endTime", endTime);
        expireTime = json.optLong("expireTime", expireTime);
        reachTime = json.optLong("reachTime", reachTime);
        if (json.has("focus")) {
            focus = json.optString("focus");
        }
        installWay = json.optInt("installWay", installWay);
        if (json.has("keyAdAnimDownloadUrl")) {
            keyAdAnimDownloadUrl = json.optString("keyAdAnimDownloadUrl");
        }
        keyCode = json.optInt("keyCode", keyCode);
        if (json.has("md5")) {
            md5 = json.optString("md5");
        }
        needUpdPluVer = json.optInt("needUpdPluVer", needUpdPluVer);
        if (json.has("packageName")) {
            packageName = json.optString("packageName");
        }
        if (json.has("pluginIconUrl")) {
            pluginIconUrl = json.optString("pluginIconUrl");
        }
        pluginVersion = json.optInt("pluginVersion", pluginVersion);
        showDelayTime = json.optInt("showDelayTime", showDelayTime);
        showStartHour = json.optInt("showStartHour", showStartHour);
        showStartMin = json.optInt("showStartMin", showStartMin);
        showEndHour = json.optInt("showEndHour", showEndHour);
        showEndMin = json.optInt("showEndMin", showEndMin);
        showNetType = json.optInt("showNetType", showNetType);
        if (json.has("showTimeRange")) {
            showTimeRange = json.optString("showTimeRange");
        }
        targetMsgId = json.optInt("targetMsgId", targetMsgId);
        if (json.has("wakeUpPkgName")) {
            wakeUpPkgName = json.optString("wakeUpPkgName");
        }
        minSdkLevel = json.optInt("minSdkLevel", minSdkLevel);
        notified = json.optBoolean("notified", notified);
        previewed = json.optBoolean("previewed", previewed);
        hidden = json.optBoolean("hidden", hidden);
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public NoticeType getType() {
        return type;
    }

    public void setType(NoticeType type) {
        this.type = type;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getShowId() {
        return showId;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getOpenUrl1() {
        return openUrl1;
    }

    public void setOpenUrl1(String openUrl1) {
        this.openUrl1 = openUrl1;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public int getActionId1() {
        return actionId1;
    }

    public void setActionId1(int actionId1) {
        this.actionId1 = actionId1;
    }

    public String getActionString() {
        return actionString;
    }

    public void setActionString(String actionString) {
        this.actionString = actionString;
    }

    public String getAction1String() {
        return action1String;
    }

    public void setAction1String(String action1String) {
        this.action1String = action1String;
    }

    public String getAdSlot() {
        return adSlot;
    }

    public void setAdSlot(String adSlot) {
        this.adSlot = adSlot;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public String getClientCoord() {
        return clientCoord;
    }

    public void setClientCoord(String clientCoord) {
        this.clientCoord = clientCoord;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getReachTime() {
        return reachTime;
    }

    public void setReachTime(long reachTime) {
        this.reachTime = reachTime;
    }

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public int getInstallWay() {
        return installWay;
    }

    public void setInstallWay(int installWay) {
        this.installWay = installWay;
    }

    public String getKeyAdAnimDownloadUrl() {
        return keyAdAnimDownloadUrl;
    }

    public void setKeyAdAnimDownloadUrl(String keyAdAnimDownloadUrl) {
        this.keyAdAnimDownloadUrl = keyAdAnimDownloadUrl;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getNeedUpdPluVer() {
        return needUpdPluVer;
    }

    public void setNeedUpdPluVer(int needUpdPluVer) {
        this.needUpdPluVer = needUpdPluVer;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPluginIconUrl() {
        return pluginIconUrl;
    }

    public void setPluginIconUrl(String pluginIconUrl) {
        this.pluginIconUrl = pluginIconUrl;
    }

    public int getPluginVersion() {
        return pluginVersion;
    }

    public void setPluginVersion(int pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public int getShowDelayTime() {
        return showDelayTime;
    }

    public void setShowDelayTime(int showDelayTime) {
        this.showDelayTime = showDelayTime;
    }

    public int getShowStartHour() {
        return showStartHour;
    }

    public void setShowStartHour(int showStartHour) {
        this.showStartHour = showStartHour;
    }

    public int getShowStartMin() {
        return showStartMin;
    }

    public void setShowStartMin(int showStartMin) {
        this.showStartMin = showStartMin;
    }

    public int getShowEndHour() {
        return showEndHour;
    }

    public void setShowEndHour(int showEndHour) {
        this.showEndHour = showEndHour;
    }

    public int getShowEndMin() {
        return showEndMin;
    }

    public void setShowEndMin(int showEndMin) {
        this.showEndMin = showEndMin;
    }

    public int getShowNetType() {
        return showNetType;
    }

    public void setShowNetType(int showNetType) {
        this.showNetType = showNetType;
    }

    public String getShowTimeRange() {
        return showTimeRange;
    }

    public void setShowTimeRange(String showTimeRange) {
        this.showTimeRange = showTimeRange;
    }

    public int getTargetMsgId() {
        return targetMsgId;
    }

    public void setTargetMsgId(int targetMsgId) {
        this.targetMsgId = targetMsgId;
    }

    public String getWakeUpPkgName() {
        return wakeUpPkgName;
    }

    public void setWakeUpPkgName(String wakeUpPkgName) {
        this.wakeUpPkgName = wakeUpPkgName;
    }

    public int getMinSdkLevel() {
        return minSdkLevel;
    }

    public void setMinSdkLevel(int minSdkLevel) {
        this.minSdkLevel = minSdkLevel;
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    public boolean isPreviewed() {
        return previewed;
    }

    public void setPreviewed(boolean previewed) {
        this.previewed = previewed;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * The long text of the notice (same as {@link #getContent()}).
     */
    public void setDetail(String detail) {
        this.content = detail;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    /**
     * An object of the showing process (a click listener...); it is not parcelled.
     */
    public void setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Object getExtraObj() {
        return extraObj;
    }

    /**
     * The entity the notice is about (a skin...); it is not parcelled.
     */
    public void setExtraObj(Object extraObj) {
        this.extraObj = extraObj;
    }

    /**
     * A notice with a picture.
     */
    public boolean isImageNotifyType() {
        return picUrl != null && picUrl.length() > 0;
    }

    /**
     * A notice with a picture is posted with the custom notification layout.
     */
    public boolean isCustomNotification() {
        return isImageNotifyType();
    }

    /**
     * A notice of an ordered series at its show place: all of them are kept, not just the
     * latest.
     */
    public boolean isMultiShowNotice() {
        return showIndex > 0;
    }

    /**
     * A notice without an end time stays until it is removed and skips the per-app checks.
     */
    public boolean isLongtimeShowNotice() {
        return endTime <= 0;
    }

    @Override
    public String toString() {
        return "NoticeItem{msgId=" + msgId + ", type=" + type + ", typeId=" + typeId + ", showId=" + showId
                + ", title=" + title + "}";
    }
}
