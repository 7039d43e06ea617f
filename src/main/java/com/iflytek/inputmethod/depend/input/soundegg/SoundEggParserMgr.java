package com.iflytek.inputmethod.depend.input.soundegg;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.inputmethod.common.parse.fileparse.IniPropFileReader;
import com.iflytek.inputmethod.depend.input.skin.entities.SoundEggItem;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads sound eggs from an ini file (a theme's caidan.ini, or a given file): one section per
 * egg with KEY (the key sequence, comma separated), SRC (the sound file name, relative to the
 * theme's music/res folder) and DEFAULT (1 to play with any theme).
 */
public class SoundEggParserMgr {

    public static final String THEME_FILE = "caidan.ini";

    private final Context mContext;
    private String mPath;
    private boolean mAssets;

    public SoundEggParserMgr(Context context) {
        mContext = context;
    }

    public void setSoundEggFilePath(String path, boolean inAssets) {
        mPath = path;
        mAssets = inAssets;
    }

    public void setThemePath(String themeDir, boolean inAssets) {
        setSoundEggFilePath(themeDir + File.separator + THEME_FILE, inAssets);
    }

    /** The eggs of the file set, or null when it cannot be read. */
    public SoundEggData getSoundEggData() {
        if (TextUtils.isEmpty(mPath)) {
            return null;
        }
        HashMap<String, HashMap<String, String>> sections = new IniPropFileReader().readPropFile(mContext, mPath, mAssets);
        if (sections == null) {
            return null;
        }
        SoundEggData data = new SoundEggData();
        for (Map.Entry<String, HashMap<String, String>> e : sections.entrySet()) {
            HashMap<String, String> p = e.getValue();
            String keys = p.get("KEY");
            String src = p.get("SRC");
            if (TextUtils.isEmpty(keys) || TextUtils.isEmpty(src)) {
                continue;
            }
            SoundEggItem item = new SoundEggItem();
            String[] parts = keys.split(",");
            for (int i = 0; i < parts.length; i++) {
                parts[i] = parts[i].trim();
            }
            item.setKeyDesc(parts);
            item.setSrc(src);
            data.addItem(e.getKey(), item, "1".equals(p.get("DEFAULT")));
        }
        return data;
    }
}
