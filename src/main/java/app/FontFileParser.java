package app;

import android.content.Context;

import com.iflytek.common.util.data.IniUtils;
import com.iflytek.inputmethod.depend.input.font.constants.FontConstants;
import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The font business's data: the fonts installed in the font folder. Each font is a folder named
 * by its id holding its ttf file and, optionally, an info.ini whose [FONT] section gives its
 * NAME and SOURCE; without one the name is the ttf file's name.
 */
public class FontFileParser implements Lifecycle<FontFileParser> {

    static final String INFO_FILE = "info.ini";

    private File fontDir;

    /** Set by the font business before start; the folder follows the app's files folder. */
    void setContext(Context context) {
        fontDir = new File(FontConstants.getEnabledFontDirPath(context));
    }

    @Override
    public void start() {
        if (fontDir != null && !fontDir.exists()) {
            fontDir.mkdirs();
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public FontFileParser get() {
        return this;
    }

    File getFontDir() {
        return fontDir;
    }

    /**
     * The installed fonts in folder-name order; empty when there are none.
     */
    public List<LocalFontItem> parseFonts() {
        List<LocalFontItem> fonts = new ArrayList<LocalFontItem>();
        File[] dirs = fontDir == null ? null : fontDir.listFiles();
        if (dirs == null) {
            return fonts;
        }
        Arrays.sort(dirs);
        for (File dir : dirs) {
            LocalFontItem item = parseFont(dir);
            if (item != null) {
                fonts.add(item);
            }
        }
        return fonts;
    }

    /**
     * The font of one folder, or null when the folder holds no ttf file.
     */
    LocalFontItem parseFont(File dir) {
        if (!dir.isDirectory()) {
            return null;
        }
        File[] files = dir.listFiles();
        String ttf = null;
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.getName().toLowerCase().endsWith(".ttf")) {
                    ttf = f.getName();
                    break;
                }
            }
        }
        if (ttf == null) {
            return null;
        }
        String name = ttf.substring(0, ttf.length() - 4);
        String source = null;
        File info = new File(dir, INFO_FILE);
        if (info.isFile()) {
            HashMap<String, HashMap<String, String>> ini = IniUtils.parseIni(info.getAbsolutePath());
            HashMap<String, String> font = ini != null ? ini.get("FONT") : null;
            if (font != null) {
                if (font.get("NAME") != null) {
                    name = font.get("NAME");
                }
                source = font.get("SOURCE");
            }
        }
        return new LocalFontItem(dir.getName(), name, ttf, source);
    }
}
