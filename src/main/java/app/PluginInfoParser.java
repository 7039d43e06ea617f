/*
 * Fills a PluginDownloadRecord from name/value properties. newParserData must run before
 * parserProperty, because each property is written into the record it creates; obtainResult
 * returns that same record.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsSimpleDataParser;

public class PluginInfoParser extends AbsSimpleDataParser {

    private PluginDownloadRecord info;

    @Override
    protected Object obtainResult() {
        return getInfo();
    }

    @Override
    protected void newParserData() {
        info = new PluginDownloadRecord();
    }

    protected PluginDownloadRecord getInfo() {
        return info;
    }

    @Override
    protected boolean parserProperty(String name, String value) {
        // Keys match ignoring case. NAME is stored as the file path, ID as the url, and ENABLE as
        // the silent flag through ConvertUtils.getBool. Unknown keys return false to mark them as
        // not consumed.
        if (name.equalsIgnoreCase("NAME")) {
            info.setFilePath(value);
        } else if (name.equalsIgnoreCase("ENABLE")) {
            info.setSilent(ConvertUtils.getBool(value));
        } else if (name.equalsIgnoreCase("ID")) {
            info.setUrl(value);
        } else if (name.equalsIgnoreCase("MENUSHORTCUTNAME")) {
            info.setDisplayName(value);
        } else if (name.equalsIgnoreCase("MENUSHORTCUTICON")) {
            info.setIconPath(value);
        } else {
            return false;
        }
        return true;
    }
}
