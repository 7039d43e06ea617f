package app;

import com.iflytek.inputmethod.common.parse.fileparse.IniPropFileReader;
import com.iflytek.inputmethod.depend.input.skin.ThemeInfoUtils;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;

import java.io.File;

/**
 * Reads theme_info.ini of an installed theme folder and keeps the result while the file stays
 * unchanged (same path, length and modification time).
 */
public class ThemeInfoCache {

    private String themeDir;
    private ThemeInfo cached;
    private String cachedPath;
    private long cachedModified;
    private long cachedLength;

    public void setThemeDir(String themeDir) {
        this.themeDir = themeDir;
    }

    public ThemeInfo getThemeInfo() {
        if (themeDir == null) {
            return null;
        }
        File file = new File(themeDir, ThemeInfoUtils.THEME_INFO_FILE);
        if (!file.isFile()) {
            cached = null;
            cachedPath = null;
            return null;
        }
        String path = file.getAbsolutePath();
        if (cached != null && path.equals(cachedPath) && file.lastModified() == cachedModified
                && file.length() == cachedLength) {
            return cached;
        }
        cached = ThemeInfo.fromProps(new IniPropFileReader().readPropFile(file));
        cachedPath = path;
        cachedModified = file.lastModified();
        cachedLength = file.length();
        return cached;
    }

    /**
     * Drops the kept info, so the next getThemeInfo reads the file again.
     */
    public void clearAllPasedData() {
        cached = null;
        cachedPath = null;
    }
}
