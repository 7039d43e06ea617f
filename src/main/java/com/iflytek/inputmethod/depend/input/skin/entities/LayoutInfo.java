package com.iflytek.inputmethod.depend.input.skin.entities;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * What layout/info.ini says about a layout set: [LAYOUT] with ID, NAME, DEFAULT_RES,
 * RESOLUTION (comma separated) and SET (the layout set in use, e.g. 0 for both hands); a
 * section [LAYOUTSET&lt;id&gt;] may give that set's TAG, the layout types it holds (comma separated
 * LayoutType values, e.g. 1 for pinyin 26 keys), which the keyboard reports to its listener.
 */
public class LayoutInfo {

    public static final String SECTION = "LAYOUT";

    private int mLayoutId;
    private String mName;
    private String mDefaultRes;
    private String[] mResolution;
    private int mCurrentLayoutSetID;
    private HashMap<String, HashMap<String, String>> mSections;

    /** One layout set of the layout (e.g. both hands or one hand) and its tag. */
    public static class LayoutSet {
        private final int mId;
        private final int[] mLayoutTag;

        public LayoutSet(int id, int[] layoutTag) {
            mId = id;
            mLayoutTag = layoutTag;
        }

        public int getId() {
            return mId;
        }

        /** The layout types the set holds, or null when its section names none. */
        public int[] getLayoutTag() {
            return mLayoutTag;
        }
    }

    public static LayoutInfo fromProps(HashMap<String, HashMap<String, String>> sections) {
        HashMap<String, String> p = sections != null ? sections.get(SECTION) : null;
        if (p == null) {
            return null;
        }
        LayoutInfo info = new LayoutInfo();
        info.mLayoutId = parseInt(p.get("ID"));
        info.mName = p.get("NAME");
        info.mDefaultRes = p.get("DEFAULT_RES");
        String res = p.get("RESOLUTION");
        if (!TextUtils.isEmpty(res)) {
            String[] parts = res.split(",");
            for (int i = 0; i < parts.length; i++) {
                parts[i] = parts[i].trim();
            }
            info.mResolution = parts;
        }
        info.mCurrentLayoutSetID = parseInt(p.get("SET"));
        info.mSections = sections;
        return info;
    }

    private static int parseInt(String v) {
        try {
            return v != null ? Integer.parseInt(v.trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    public String getName() {
        return mName;
    }

    public String getDefaultRes() {
        return mDefaultRes;
    }

    public String[] getResolution() {
        return mResolution;
    }

    public int getCurrentLayoutSetID() {
        return mCurrentLayoutSetID;
    }

    /** The layout set in use, with the tag its [LAYOUTSET<id>] section gives (or none). */
    public LayoutSet getCurrentLayoutSet() {
        HashMap<String, String> set = mSections != null ? mSections.get("LAYOUTSET" + mCurrentLayoutSetID) : null;
        return new LayoutSet(mCurrentLayoutSetID, set != null ? parseInts(set.get("TAG")) : null);
    }

    /** Comma separated numbers; entries that are not numbers are skipped. */
    private static int[] parseInts(String v) {
        if (TextUtils.isEmpty(v)) {
            return null;
        }
        String[] parts = v.split(",");
        int[] values = new int[parts.length];
        int count = 0;
        for (String part : parts) {
            try {
                values[count] = Integer.parseInt(part.trim());
                count++;
            } catch (NumberFormatException e) {
                // skipped
            }
        }
        if (count == 0) {
            return null;
        }
        int[] result = new int[count];
        System.arraycopy(values, 0, result, 0, count);
        return result;
    }

    public void setCurrentLayoutSetID(int id) {
        mCurrentLayoutSetID = id;
    }
}
