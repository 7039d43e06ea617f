/*
 * Fills a PluginSummary from the key/value pairs of a plugin summary section. newParserData
 * creates a fresh summary, parserProperty writes into it and obtainResult returns it.
 * newParserData must therefore run before any property is parsed. Keys match ignoring case;
 * recognized keys return true, and unknown ones return false and leave the summary unchanged.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsSimpleDataParser;
import com.iflytek.inputmethod.depend.plugin.entities.PluginSummary;

public class PluginSummaryDataParser extends AbsSimpleDataParser {

    /**
     * The summary being filled. Each newParserData call replaces it instead of clearing it, so an
     * earlier result is not changed by later parses.
     */
    private PluginSummary summary;

    @Override
    protected Object obtainResult() {
        return getSummary();
    }

    @Override
    protected void newParserData() {
        summary = new PluginSummary();
    }

    protected PluginSummary getSummary() {
        return summary;
    }


    @Override
    protected boolean parserProperty(String key, String value) {
        // Numbers go through ConvertUtils.getInt and flags through ConvertUtils.getBool, and
        // RESOLUTION is split at commas. ICON and SETTINGSHORTCUTICON both set the icon path, and
        // SHOWMGR and SHOWINMGR both set the show flag, so whichever of a pair is parsed last
        // wins.
        if (key.equalsIgnoreCase(Summary.AUTHOR)) {
            // 作者
            summary.setPluginAuthor(value);
        } else if (key.equalsIgnoreCase(Summary.APP_MIN_VERSION)) {
            // 支持输入法最低版本
            summary.setSupportImeVersion(ConvertUtils.getInt(value));
        } else if (key.equalsIgnoreCase(Summary.DESCRIPTION)) {
            // 描述
            summary.setPluginDesc(value);
        } else if (key.equalsIgnoreCase(Summary.NAME)) {
            // 插件名称
            summary.setPluginName(value);
        } else if (key.equalsIgnoreCase(Summary.API_LEVEL)) {
            // SDK API级别
            summary.setSupportSDKApiLevel(ConvertUtils.getInt(value));
        } else if (key.equalsIgnoreCase(Summary.ICON)
                || key.equalsIgnoreCase(Summary.SETTING_SHORT_CUT_ICON)) {
            // 图标
            summary.setIconPath(value);
        } else if (key.equalsIgnoreCase(Summary.SHORTCUT_IN_MENU)) {
            // 是否创建桌面快捷方式
            summary.setIsCreateInMenu(ConvertUtils.getBool(value));
        } else if (key.equalsIgnoreCase(Summary.MENU_SHORTCUT_NAME)) {
            // 桌面快捷方式名称
            summary.setMenuShowName(value);
        } else if (key.equalsIgnoreCase(Summary.MENU_SHORTCUT_ICON)) {
            // 桌面快捷方式图标
            summary.setMenuIconPath(value);
        } else if (key.equalsIgnoreCase(Summary.RESOLUTION)) {
            // 适配分辨率
            summary.setResolution(StringUtils.splitString(value, ','));
        } else if (key.equalsIgnoreCase(Summary.DEFAULT_RES)) {
            // 适配分辨率
            summary.setDefaultRes(value);
        } else if (key.equalsIgnoreCase(Summary.SHOW_MGR) || key.equalsIgnoreCase(
                Summary.SHOW_IN_MGR)) {
            // 在管理页显示
            summary.setShowMgr(ConvertUtils.getBool(value));
        } else if (key.equalsIgnoreCase(Summary.AUTOINSTALL)) {
            // 自动安装
            summary.setIsAutoInstall(ConvertUtils.getBool(value));
        } else if (key.equalsIgnoreCase(Summary.CLASS_PATH)) {
            // 主类
            summary.setClassPath(value);
        } else if (key.equalsIgnoreCase(Summary.TYPE)) {
            // 插件类型
            summary.setPluginType(ConvertUtils.getInt(value));
        } else {
            // Unknown keys are reported back as not consumed.
            return false;
        }
        // Every matched key counts as consumed, whatever its value.
        return true;
    }


    /**
     * Key names of the summary section. CLASSPATH and TYPE are spelled the same as
     * PluginInfoParser2's interface keys.
     */
    private interface Summary {

        /**
         * 作者
         */
        String AUTHOR = "AUTHOR";

        /**
         * 支持输入法最低版本
         */
        String APP_MIN_VERSION = "APPMINVER";

        /**
         * 描述
         */
        String DESCRIPTION = "DESCRIPTION";

        /**
         * 插件名称
         */
        String NAME = "NAME";

        /**
         * 支持的API 级别
         */
        String API_LEVEL = "APILEVEL";

        /**
         * 图标(details)
         */
        String ICON = "ICON";

        /**
         * 安装完菜单快捷方式
         */
        String SETTING_SHORT_CUT_ICON = "SETTINGSHORTCUTICON";

        /**
         * 桌面是否显示快捷方式
         */
        String SHORTCUT_IN_MENU = "SHORTCUTINMENU";

        /**
         * 桌面快捷方式名称
         */
        String MENU_SHORTCUT_NAME = "MENUSHORTCUTNAME";

        /**
         * 桌面快捷方式图标
         */
        String MENU_SHORTCUT_ICON = "MENUSHORTCUTICON";

        /**
         * 适配分辨率
         */
        String RESOLUTION = "RESOLUTION";

        /**
         * 默认的适配分辨率字段
         */
        String DEFAULT_RES = "DEFAULT_RES";

        /**
         * 在管理页显示(显示/不显示)
         */
        String SHOW_MGR = "SHOWMGR";

        /**
         * 兼容之前的key
         */
        String SHOW_IN_MGR = "SHOWINMGR";

        /**
         * 自动安装
         */
        String AUTOINSTALL = "AUTOINSTALL";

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
