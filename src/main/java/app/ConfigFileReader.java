package app;

import android.content.Context;

import com.iflytek.inputmethod.common.parse.fileparse.IniPropFileReader;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;

import java.io.File;
import java.util.HashMap;

/**
 * Reads the info.ini of an expression package (from the assets or from a folder) into an
 * EmojiConfigItem through EmojiConfigParser.
 */
public class ConfigFileReader {
    private final Context context;

    public ConfigFileReader(Context context) {
        this.context = context;
    }

    /**
     * Gives null when the file can't be read or has no properties. A package read from a folder
     * takes that folder as its parent content dir.
     */
    public EmojiConfigItem readConfigItem(String path, boolean inAssets) {
        HashMap<String, HashMap<String, String>> sections = new IniPropFileReader().readPropFile(context, path, inAssets);
        if (sections == null || sections.isEmpty()) {
            return null;
        }
        HashMap<String, String> props = new HashMap<>();
        for (HashMap<String, String> section : sections.values()) {
            if (section != null) {
                props.putAll(section);
            }
        }
        if (props.isEmpty()) {
            return null;
        }
        EmojiConfigItem item = (EmojiConfigItem) new EmojiConfigParser().getParserResult(props, null);
        if (item != null && !inAssets) {
            item.setParentContentDir(new File(path).getParent());
        }
        return item;
    }
}
