package app;

import android.content.Context;

import com.iflytek.inputmethod.common.parse.fileparse.IniPropFileReader;
import com.iflytek.inputmethod.depend.input.skin.ThemeInfoUtils;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;

import java.io.File;

/**
 * Reads theme_info.ini of a theme folder, from assets or from the file system.
 */
public class ThemeInfoParser {

    private final Context context;
    private boolean assetsMode;
    private String themeDir;
    /** The info last read, kept until the folder changes or clearAllPasedData. */
    private ThemeInfo parsed;
    private String parsedPath;

    public ThemeInfoParser(Context context) {
        this.context = context;
    }

    /**
     * Must be called before parse: where the theme folder is and whether it is under assets.
     */
    public void parseFrom(boolean assetsMode, String themeDir) {
        this.assetsMode = assetsMode;
        this.themeDir = themeDir;
    }

    /**
     * The theme's info, or null when the folder holds no readable theme_info.ini.
     */
    public ThemeInfo parse() {
        if (themeDir == null) {
            return null;
        }
        String path = (assetsMode ? "assets:" : "") + themeDir + File.separator + ThemeInfoUtils.THEME_INFO_FILE;
        if (parsed != null && path.equals(parsedPath)) {
            return parsed;
        }
        parsed = ThemeInfo.fromProps(new IniPropFileReader().readPropFile(context,
                themeDir + File.separator + ThemeInfoUtils.THEME_INFO_FILE, assetsMode));
        parsedPath = parsed != null ? path : null;
        return parsed;
    }

    /**
     * Drops the info kept from the last parse, so the next parse reads the file again.
     */
    public void clearAllPasedData() {
        parsed = null;
        parsedPath = null;
    }
}
