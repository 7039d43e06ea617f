/*
 * Reads symbol sets from an ini asset chosen by screen orientation and returns them as
 * ShareAppItem objects. The Symbol section is parsed first, and its CONTENT list names further
 * sections. Each named section that exists is parsed into its own ShareAppItem, in list order,
 * with the same parser object. get returns this same object as the SymbolSource.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.parse.fileparse.IniFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 从ini文件加载符号资源
 */
public class SymbolLoader implements Lifecycle,SymbolSource{
    private Context context;
    
    public SymbolLoader(Context context) {
        this.context = context;
    }
    
    public SymbolSource asSymbolSource() {        
        return this;
    }

    /**
     * start and stop do nothing for file-based loading.
     */
    @Override
    public void start() {
        
    }

    @Override
    public void stop() {
        
    }

    @Override
    public Object get() {
        return asSymbolSource();
    }

    @Override
    public ArrayList<ShareAppItem> loadSymbols(boolean isLandscape) {
        String path = isLandscape? "symbol/symbol_land.ini":"symbol/symbol.ini";
        IniFile iniFile = new IniFile(context,path, true);
        // Returns null when the file failed to parse or has no sections. It also returns null when
        // the Symbol section, or its symbol list, is missing or empty. Names with no matching
        // section are skipped, so the result can be an empty list.
        if (iniFile != null && iniFile.isExp()==false
                && iniFile.mPropertiesMap != null
                && !iniFile.mPropertiesMap.isEmpty()) {
            ArrayList<ShareAppItem> shareApps = null;
            HashMap<String, HashMap<String, String>> map = iniFile.mPropertiesMap;
            HashMap<String, String> symbolSetNameMap = map.get("Symbol");
            if (symbolSetNameMap != null && !symbolSetNameMap.isEmpty()) {
                SymbolParser parser = new SymbolParser();
                ShareAppItem setShareApp = (ShareAppItem) parser.getParserResult(symbolSetNameMap,null);
                if (setShareApp != null) {
                    List<SymbolData> shareSymbols = setShareApp.getSymbols();
                    if (shareSymbols != null && !shareSymbols.isEmpty()) {
                        shareApps = new ArrayList<ShareAppItem>();
                        for (SymbolData symb : shareSymbols) {
                            // The lookup key is the raw text from the CONTENT list, such as
                            // abc\+1, not a string rebuilt from content and offset.
                            HashMap<String, String> symbolMap = map.get(symb.getSymbolText());
                            if (symbolMap != null && !symbolMap.isEmpty()) {
                                setShareApp = (ShareAppItem) parser.getParserResult(symbolMap,null);
                                shareApps.add(setShareApp);
                            }
                        }
                    }
                }

            }

            return shareApps;

        } else {
            return null;
        }

    }
        
}
