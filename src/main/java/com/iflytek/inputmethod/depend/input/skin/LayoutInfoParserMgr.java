package com.iflytek.inputmethod.depend.input.skin;

import android.content.Context;

import com.iflytek.inputmethod.common.parse.fileparse.IniPropFileReader;
import com.iflytek.inputmethod.depend.input.skin.entities.LayoutInfo;

import java.io.File;

/**
 * Reads the LayoutInfo of the layout set in use: from the data dir when it was installed
 * there, else from the assets.
 */
public class LayoutInfoParserMgr {

    private final Context mContext;

    public LayoutInfoParserMgr(Context context) {
        mContext = context;
    }

    /** path is relative to the skin dir (and to the assets), e.g. layout/info.ini. */
    public LayoutInfo getLayoutInfo(String path) {
        IniPropFileReader reader = new IniPropFileReader();
        File f = new File(SkinDirUtils.getSkinDirPath(mContext), path);
        if (f.isFile()) {
            LayoutInfo info = LayoutInfo.fromProps(reader.readPropFile(f));
            if (info != null) {
                return info;
            }
        }
        return LayoutInfo.fromProps(reader.readPropFile(mContext, path, true));
    }
}
