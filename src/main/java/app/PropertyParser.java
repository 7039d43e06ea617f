package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

/**
 * Base of the style parsers of style.ini: a subclass creates its DrawableConfig in
 * newParserData and takes its own keys; the keys every style has (Width, Height, Radius, Alpha)
 * are taken here.
 */
public abstract class PropertyParser extends AbsComplexDataParser {

    protected DrawableConfig style;

    @Override
    protected Object obtainResult() {
        return getStyle();
    }

    protected DrawableConfig getStyle() {
        return style;
    }

    @Override
    protected boolean parserProperty(String key, String value) {
        if (style == null) {
            return false;
        }
        if (key.equalsIgnoreCase("Width")) {
            style.setWidth(ConvertUtils.getInt(value));
        } else if (key.equalsIgnoreCase("Height")) {
            style.setHeight(ConvertUtils.getInt(value));
        } else if (key.equalsIgnoreCase("Radius")) {
            style.setRadius(ConvertUtils.getInt(value));
        } else if (key.equalsIgnoreCase("Alpha")) {
            style.setAlpha(ConvertUtils.getInt(value));
        } else {
            return false;
        }
        return true;
    }
}
