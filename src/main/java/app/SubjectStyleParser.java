package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

/**
 * A style of an old theme's style.ini (parser 23): the image it names (IMAGE) and its normal
 * and pressed colours (COLOR, PRESSED_COLOR). The subject's other sections refer to styles by
 * section name.
 */
public class SubjectStyleParser extends AbsComplexDataParser {

    private StateColorInfo style;

    @Override
    public void newParserData() {
        style = new StateColorInfo();
    }

    @Override
    protected void newPreParser() {
    }

    @Override
    protected boolean parserProperty(String key, String value) {
        if (key.equalsIgnoreCase("IMAGE")) {
            style.setName(value);
        } else if (key.equalsIgnoreCase("COLOR")) {
            style.setNormalColor(ConvertUtils.getColor(value));
        } else if (key.equalsIgnoreCase("PRESSED_COLOR")) {
            style.setPressedColor(ConvertUtils.getColor(value));
        }
        return true;
    }

    @Override
    protected Object obtainResult() {
        return style;
    }

    /**
     * The style of the given section name through the parser set, or null.
     */
    static StateColorInfo findStyle(com.iflytek.inputmethod.common.parse.interfaces.IParserSet set, String name) {
        if (set == null || name == null) {
            return null;
        }
        return (StateColorInfo) set.getParserData(23, name.trim(), null);
    }
}
