/*
 * Reads a plugin's info INI stream into a PluginHolder. A reused PluginSummaryDataParser turns the
 * SUMMARY_INFO section into a PluginSummary. The INTERFACE_INFO section can then replace the class
 * path and reduce the plugin type to one of three values. Without a non-empty SUMMARY_INFO section
 * the result is null.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.IniUtils;
import com.iflytek.inputmethod.depend.plugin.entities.PluginSummary;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class PluginInfoParser2 {

    private PluginSummaryDataParser summaryParser;

    public PluginHolder parseInfo(InputStream is) {
        PluginHolder data = null;
        HashMap<String, HashMap<String, String>> itemsMap = IniUtils.parseIni(is);
        if (null != itemsMap && !itemsMap.isEmpty()) {
            HashMap<String, String> summaryMap = itemsMap.get(ItemGroup.ITEM_GROUP_SUMMARY_INFO);
            if (null != summaryMap && !summaryMap.isEmpty()) {
                if (null == summaryParser) {
                    summaryParser = new PluginSummaryDataParser();
                }
                PluginSummary summary = (PluginSummary) summaryParser.getParserResult(summaryMap,
                        null);
                // A holder is created as soon as the summary section exists, even when the
                // interface section is missing.
                data = new PluginHolder();
                data.setSummary(summary);

                HashMap<String, String> interfaceInfo = itemsMap
                        .get(ItemGroup.ITEM_GROUP_INTERFACE_INFO);
                if (null != interfaceInfo && !interfaceInfo.isEmpty()) {
                    // Keys are compared ignoring case, and keys other than CLASSPATH and TYPE are
                    // skipped.
                    for (Map.Entry<String, String> entry : interfaceInfo.entrySet()) {
                        final String key = entry.getKey();
                        final String value = entry.getValue();
                        if (Keys.CLASS_PATH.equalsIgnoreCase(key)) {
                            summary.setClassPath(value);
                        } else if (Keys.TYPE.equalsIgnoreCase(key)) {
                            // The raw TYPE collapses to 3, 2 or 1. isThirdApkAdPlugin is checked
                            // first, then isThirdApkPlugin or PluginUtils.hasPluginFlag, and
                            // anything else becomes 1. This replaces any TYPE that the summary
                            // parser stored from SUMMARY_INFO.
                            int type = ConvertUtils.getInt(value);
                            if (PluginSummary.isThirdApkAdPlugin(type)) {
                                summary.setPluginType(3);
                            } else if (PluginSummary.isThirdApkPlugin(type)
                                    || PluginUtils.hasPluginFlag(type)) {
                                summary.setPluginType(2);
                            } else {
                                summary.setPluginType(1);
                            }
                        }
                    }
                }
            }
        }
        return data;
    }

    /**
     * Section names looked up in the parsed INI map.
     */
    private interface ItemGroup {
        /**
         * 概述信息
         */
        String ITEM_GROUP_SUMMARY_INFO = "SUMMARY_INFO";
        /**
         * 接口信息
         */
        String ITEM_GROUP_INTERFACE_INFO = "INTERFACE_INFO";
    }

    /**
     * Keys read from the interface section, matched ignoring case.
     */
    private interface Keys {

        /**
         * 主类
         */
        String CLASS_PATH = "CLASSPATH";
        /**
         * 类型
         */
        String TYPE = "TYPE";
    }
}
