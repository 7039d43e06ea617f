/*
 * Shared handling for style sections whose result is the DrawableConfig in style: Theme_Type sets
 * height, Type sets radius, Alpha sets alpha, and every name returns true.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

public abstract class BaseStyleParser extends PropertyParser {

    @Override
    protected Object obtainResult() {
        return getStyle();
    }

    protected DrawableConfig getStyle() {
        return style;
    }

    @Override
    protected boolean parserProperty(String propertyName, String value) {
        if (propertyName.equalsIgnoreCase("Theme_Type")) {
            style.setHeight(ConvertUtils.getInt(value));
        } else if (propertyName.equalsIgnoreCase("Type")) {
            style.setRadius(ConvertUtils.getInt(value));
        } else if (propertyName.equalsIgnoreCase("Alpha")) {
            style.setAlpha(parseAlpha(value));
        } 
        return true;
    }
    
    // Converts a transparency percentage into an alpha value
    private static int parseAlpha(String alpha) {
        if (alpha == null) {
            return 0xff;
        }
        // The value is a transparency percentage: "0" gives 1.0 and 256, capped to 255; "50" gives
        // 0.5 and 128; "100" gives 0.
        double transprancy = (100 - Integer.parseInt(alpha)) / 100.0;
        return Math.min(0xff, (int) (256.0 * transprancy));
    }
}
