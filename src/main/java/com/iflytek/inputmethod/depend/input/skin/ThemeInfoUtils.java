package com.iflytek.inputmethod.depend.input.skin;

import android.content.Context;

import com.iflytek.inputmethod.common.parse.fileparse.IniPropFileReader;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the ThemeInfo of a theme: from the unpacked theme in use, or from a skin package (a zip
 * file holding theme_info.ini at its top).
 */
public final class ThemeInfoUtils {

    public static final String THEME_INFO_FILE = "theme_info.ini";

    private ThemeInfoUtils() {
    }

    public static ThemeInfo getDataDirThemeInfo(Context context) {
        File f = new File(SkinDirUtils.getThemeDirPath(context), THEME_INFO_FILE);
        return ThemeInfo.fromProps(new IniPropFileReader().readPropFile(f));
    }

    /** The ThemeInfo of a skin package file, or null when it is no readable skin package. */
    public static ThemeInfo getSdcardThemeInfo(String packagePath) {
        if (packagePath == null || !new File(packagePath).isFile()) {
            return null;
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(packagePath);
            ZipEntry entry = zip.getEntry(THEME_INFO_FILE);
            if (entry == null) {
                return null;
            }
            InputStream in = zip.getInputStream(entry);
            try {
                return ThemeInfo.fromProps(new IniPropFileReader().readPropStream(in));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
