/*
 * Parses one section of key-value properties into a PluginInfo. newParserData starts a new object,
 * parserProperty fills it, and obtainResult returns it. Keys match ignoring case, unknown keys are
 * ignored, and every key is reported as handled.
 */
package app;

import com.iflytek.inputmethod.common.parse.dataparse.AbsSimpleDataParser;

public class PluginConfigParser extends AbsSimpleDataParser {

    PluginInfo result;

    @Override
    protected Object obtainResult() {
        return getResult();
    }

    @Override
    protected void newParserData() {
        result = new PluginInfo();
    }

    protected PluginInfo getResult() {
        return result;
    }

    @Override
    protected boolean parserProperty(String key, String value) {

        if (key.equalsIgnoreCase("plugin_path")) {
            result.setPluginPath(value);
        } else if (key.equalsIgnoreCase("plugin_state")) {
            // Numbers go through Integer.valueOf, so a non-numeric value throws
            // NumberFormatException. The flags are true only for exactly 1, so "2" gives false.
            result.setState(Integer.valueOf(value));
        } else if (key.equalsIgnoreCase("plugin_enable")) {
            result.setEnabled(Integer.valueOf(value) == 1);
        } else if (key.equalsIgnoreCase("plugin_type")) {
            result.setType(Integer.valueOf(value));
        } else if (key.equalsIgnoreCase("plugin_auto_install")) {
            result.setAutoInstall(Integer.valueOf(value) == 1);
        }

        return true;
    }

}
