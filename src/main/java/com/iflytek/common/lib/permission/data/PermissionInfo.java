/*
 * Holds, for each permission name, the type a security app gives it plus an optional screen and
 * tip for changing it, in three maps that put keeps in step. toJson and fromJson turn this into
 * one JSON object keyed by permission name and back, so an entry can be stored as text and read
 * again.
 */
package com.iflytek.common.lib.permission.data;

import com.iflytek.inputmethod.blc.entity.PermissionConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * How a security app treats each permission of this app, and where the user changes it:
 * by permission name ("record"...), the type, the screen ("package/class") and the tip.
 */
public class PermissionInfo {

    /**
     * Every name given to put gets an entry here, even with a null type; the other two maps hold a
     * name only when its value was not null.
     */
    private final HashMap<String, PermissionConfig.PermissionType> mTypes =
            new HashMap<String, PermissionConfig.PermissionType>();
    private final HashMap<String, String> mGuideComponents = new HashMap<String, String>();
    private final HashMap<String, String> mGuideTips = new HashMap<String, String>();

    /**
     * Returns the live map, so changes made by the caller show up in toJson.
     */
    public HashMap<String, PermissionConfig.PermissionType> getPermissionInfoMap() {
        return mTypes;
    }

    /**
     * A second put for the same name replaces its type, but keeps the earlier screen or tip when
     * the new one is null.
     */
    public void put(String permission, PermissionConfig.PermissionType type, String guideComponent, String tip) {
        mTypes.put(permission, type);
        if (guideComponent != null) {
            mGuideComponents.put(permission, guideComponent);
        }
        if (tip != null) {
            mGuideTips.put(permission, tip);
        }
    }

    public String getGuideComponent(String permission) {
        return mGuideComponents.get(permission);
    }

    public String getGuideTip(String permission) {
        return mGuideTips.get(permission);
    }

    /** {"record": {"type": "ASK", "guide": "pkg/cls", "tip": "..."}, ...} */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // Names come only from mTypes; putOpt leaves guide and tip out when they are null.
            for (String name : mTypes.keySet()) {
                JSONObject item = new JSONObject();
                PermissionConfig.PermissionType type = mTypes.get(name);
                item.put("type", type == null ? null : type.name());
                item.putOpt("guide", mGuideComponents.get(name));
                item.putOpt("tip", mGuideTips.get(name));
                json.put(name, item);
            }
        } catch (JSONException e) {
            // names are never null here
        }
        return json.toString();
    }

    /** The info written by toJson; null when the text is not such JSON. */
    public static PermissionInfo fromJson(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            PermissionInfo info = new PermissionInfo();
            for (Iterator<String> it = json.keys(); it.hasNext();) {
                String name = it.next();
                // An item that is not a JSON object throws JSONException, which makes the whole
                // result null, not just that entry.
                JSONObject item = json.getJSONObject(name);
                String type = item.optString("type", null);
                PermissionConfig.PermissionType t = null;
                if (type != null) {
                    try {
                        // A type name the enum lacks keeps the entry, with a null type, instead of
                        // failing the whole text.
                        t = PermissionConfig.PermissionType.valueOf(type);
                    } catch (IllegalArgumentException e) {
                        t = null;
                    }
                }
                info.put(name, t, item.optString("guide", null), item.optString("tip", null));
            }
            return info;
        } catch (JSONException e) {
            return null;
        }
    }
}
