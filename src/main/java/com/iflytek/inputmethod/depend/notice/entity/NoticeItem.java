/*
 * Adds IME-side state to the inherited server notice fields and carries everything through two
 * codecs. The Parcel constructor and writeToParcel mirror each other field by field, while
 * toJsonObject and fromJsonObject pair up by key name. The kind travels as an ordinal in parcels
 * but as its name in JSON. The two Object fields have only getters and setters and are left out of
 * both codecs.
 */
package com.iflytek.inputmethod.depend.notice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.blc.entity.NotifyItem;
import com.iflytek.inputmethod.depend.notice.entity.NoticeData.NoticeType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A notice as the IME keeps it: the server's notice (or one made by the IME for updates, skins,
 * plugins...) with its kind, when it arrived and whether it was shown or read. It crosses
 * processes as a Parcelable and is kept in the notice file as JSON. The extra objects stay in the
 * process.
 */
public class NoticeItem extends NotifyItem implements Parcelable {

    /**
     * The notice kind; null until set, and written to a parcel as -1 when null.
     */
    private NoticeType type;
    /**
     * Only setReachTime, the Parcel constructor and fromJsonObject assign it.
     */
    private long reachTime;
    /**
     * notified, previewed and hidden start false and travel as 1 or 0 ints in parcels and as JSON
     * booleans.
     */
    private boolean notified;
    private boolean previewed;
    private boolean hidden;
    /**
     * extraInfo and extraObj are written by neither writeToParcel nor toJsonObject, so an item
     * rebuilt from a parcel has both null, and fromJsonObject leaves them as they were.
     */
    private Object extraInfo;
    private Object extraObj;

    /**
     * Leaves the fields declared here at Java defaults (type null, reachTime 0, flags false) for
     * callers that fill it through setters or fromJsonObject.
     */
    public NoticeItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A Parcel carries no field names, so adding,
     * removing or moving a field on one side only shifts every later read onto the wrong value,
     * for example a string read where an int was written.
     */
    public NoticeItem(Parcel in) {
        msgId = in.readInt();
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
        bundleName = in.readString();
        bundleVersionStart = in.readInt();
        bundleVersionEnd = in.readInt();
        // Mirrors the -1 written for a null type; otherwise the ordinal indexes
        // NoticeType.values(). SKIN, the fourth constant, is written as 3 and read back as
        // values()[3]. Both sides need the same constant order, and an ordinal past the end would
        // throw ArrayIndexOutOfBoundsException.
        int typeOrdinal = in.readInt();
        type = typeOrdinal < 0 ? null : NoticeType.values()[typeOrdinal];
        reachTime = in.readLong();
        // Any nonzero int reads as true, matching the 1 or 0 stored by writeToParcel.
        notified = in.readInt() != 0;
        previewed = in.readInt() != 0;
        hidden = in.readInt() != 0;
    }

    /**
     * Writes the inherited notice fields first and this class's state last; the flags argument is
     * not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(msgId);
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
        dest.writeString(bundleName);
        dest.writeInt(bundleVersionStart);
        dest.writeInt(bundleVersionEnd);
        // Ordinals start at 0, so -1 cannot collide with any constant when standing for null.
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeLong(reachTime);
        // Booleans go in as ints, 1 for true and 0 for false.
        dest.writeInt(notified ? 1 : 0);
        dest.writeInt(previewed ? 1 : 0);
        dest.writeInt(hidden ? 1 : 0);
    }

    /**
     * 0, since nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android builds Parcelable objects through this static CREATOR; createFromParcel hands the
     * Parcel to the reading constructor, and newArray returns an array of the requested size with
     * every slot null.
     */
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
        // Each key is the field's name, and fromJsonObject reads back the same keys.
        JSONObject json = new JSONObject();
        try {
            json.put("msgId", msgId);
            json.put("typeId", typeId);
            json.put("showId", showId);
            json.put("showIndex", showIndex);
            // Null strings are left out rather than written, so reading this JSON into an existing
            // item keeps whatever that item already had for them.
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
            // Numbers and booleans are put on every call, so on reading they overwrite the
            // target's values.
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
            if (bundleName != null) {
                json.put("bundleName", bundleName);
            }
            json.put("bundleVersionStart", bundleVersionStart);
            json.put("bundleVersionEnd", bundleVersionEnd);
            // The kind goes in by name rather than ordinal, so a stored file does not depend on
            // the order of NoticeType's constants; a null type writes no key.
            if (type != null) {
                json.put("type", type.name());
            }
            json.put("reachTime", reachTime);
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
        // A null object changes nothing.
        if (json == null) {
            return;
        }
        // Each numeric read passes the current value as the fallback, so a missing or non-numeric
        // key leaves that field unchanged.
        msgId = json.optInt("msgId", msgId);
        typeId = json.optInt("typeId", typeId);
        showId = json.optInt("showId", showId);
        showIndex = json.optInt("showIndex", showIndex);
        // has() guards each string so that an absent key keeps the old value instead of turning
        // into the empty string that optString returns for a missing key.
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
        if (json.has("bundleName")) {
            bundleName = json.optString("bundleName");
        }
        bundleVersionStart = json.optInt("bundleVersionStart", bundleVersionStart);
        bundleVersionEnd = json.optInt("bundleVersionEnd", bundleVersionEnd);
        // With a null fallback, optString returns null when the key is absent, so the current type
        // is kept then; a name that NoticeType does not define makes valueOf throw and clears the
        // type to null.
        String typeName = json.optString("type", null);
        if (typeName != null) {
            try {
                type = NoticeType.valueOf(typeName);
            } catch (IllegalArgumentException e) {
                type = null;
            }
        }
        // reachTime and the three flags follow the same keep-on-missing rule as the numbers above.
        reachTime = json.optLong("reachTime", reachTime);
        notified = json.optBoolean("notified", notified);
        previewed = json.optBoolean("previewed", previewed);
        hidden = json.optBoolean("hidden", hidden);
    }

    public NoticeType getType() {
        return type;
    }

    public void setType(NoticeType type) {
        this.type = type;
    }

    public long getReachTime() {
        return reachTime;
    }

    public void setReachTime(long reachTime) {
        this.reachTime = reachTime;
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
     * Returns what setExtraInfo stored in this process; null on an item rebuilt from a parcel.
     */
    public Object getExtraInfo() {
        return extraInfo;
    }

    /**
     * An object of the showing process (a click listener...); it is not parcelled.
     */
    public void setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Same rule as extraInfo: set only in this process, null after parcelling.
     */
    public Object getExtraObj() {
        return extraObj;
    }

    /**
     * The entity the notice is about (a skin...); it is not parcelled.
     */
    public void setExtraObj(Object extraObj) {
        this.extraObj = extraObj;
    }

    @Override
    public String toString() {
        // Prints only the ids, kind and title, so two items that differ in other fields print the
        // same.
        return "NoticeItem{msgId=" + msgId + ", type=" + type + ", typeId=" + typeId + ", showId=" + showId
                + ", title=" + title + "}";
    }
}
