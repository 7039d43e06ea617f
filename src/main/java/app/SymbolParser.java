/*
 * Fills a ShareAppItem from the key/value pairs of one ini section. newParserData must create the
 * item before parserProperty runs, because parserProperty writes to it without a null check.
 * obtainResult hands back the current item.
 */
package app;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsSimpleDataParser;

import java.util.ArrayList;

public class SymbolParser extends AbsSimpleDataParser {

    private ShareAppItem symbolSet;

    @Override
    protected Object obtainResult() {
        return getSymbolSet();
    }

    @Override
    protected void newParserData() {
        symbolSet = new ShareAppItem();
    }

    protected ShareAppItem getSymbolSet() {
        return symbolSet;
    }

    /**
     * The keys NAME, CONTENT, MODE and CODE match ignoring case and return true, and any other key
     * returns false. CONTENT is split on commas, so a,b gives two SymbolData entries, and it
     * replaces any earlier list.
     */
    @Override
    protected boolean parserProperty(String key, String value) {
        boolean ret = false;

        if (key.equalsIgnoreCase("NAME")) {
            symbolSet.setName(value);
            ret = true;
        } else if (key.equalsIgnoreCase("CONTENT")) {
            ArrayList<String> symbols = new ArrayList<String>();
            
            String[] strs = StringUtils.splitString(value, ',');
            for (String str : strs) {
                symbols.add(str);
            }
            symbolSet.setSymbolNames(symbols);
            ret = true;
        } else if(key.equalsIgnoreCase("MODE")){
            byte mode = StringUtils.getByte(value);
            symbolSet.setMode(mode);
            ret = true;
        }else if(key.equalsIgnoreCase("CODE") ){
            symbolSet.setCode(value);
            ret = true;
        }
        return ret;
    }

}
