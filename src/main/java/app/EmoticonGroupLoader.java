package app;

import android.content.Context;

import com.iflytek.inputmethod.common.parse.fileparse.IniFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data source of the emoticon store (slot 5 of BusinessHub): reads the emoticon groups from
 * assets/emoticon/emoticon.ini, where the [Emoticon] section lists the group sections in tab
 * order and each group has a NAME, a MODE and its emoticons in CONTENT (as in symbol.ini).
 */
public class EmoticonGroupLoader implements Lifecycle<GroupListProvider>, GroupListProvider {

    static final String GROUP_FILE = "emoticon/emoticon.ini";

    private final Context context;

    public EmoticonGroupLoader(Context context) {
        this.context = context;
    }

    /** Nothing to open or close for an asset file. */
    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public GroupListProvider get() {
        return this;
    }

    @Override
    public ArrayList<ShareAppItem> loadGroups() {
        IniFile iniFile = new IniFile(context, GROUP_FILE, true);
        if (iniFile.isExp() || iniFile.mPropertiesMap == null || iniFile.mPropertiesMap.isEmpty()) {
            return null;
        }
        HashMap<String, HashMap<String, String>> map = iniFile.mPropertiesMap;
        HashMap<String, String> index = map.get("Emoticon");
        if (index == null || index.isEmpty()) {
            return null;
        }
        SymbolParser parser = new SymbolParser();
        ShareAppItem indexSet = (ShareAppItem) parser.getParserResult(index, null);
        if (indexSet == null || indexSet.getSymbols() == null || indexSet.getSymbols().isEmpty()) {
            return null;
        }
        ArrayList<ShareAppItem> groups = new ArrayList<ShareAppItem>();
        List<SymbolData> names = indexSet.getSymbols();
        for (SymbolData name : names) {
            HashMap<String, String> section = map.get(name.getSymbolText());
            if (section != null && !section.isEmpty()) {
                ShareAppItem group = (ShareAppItem) parser.getParserResult(section, null);
                if (group.getSymbols() == null) {
                    group.setSymbols(new ArrayList<SymbolData>());
                }
                groups.add(group);
            }
        }
        return groups;
    }
}
