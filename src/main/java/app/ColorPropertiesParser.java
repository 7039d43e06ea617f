/*
 * Adds pressed, focused, selected and disabled colors to the text properties of
 * TextPropertiesParser, storing them in a ColorPropertiesData.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;

public class ColorPropertiesParser  extends TextPropertiesParser{

    @Override
    public void newParserData() {
        style = new ColorPropertiesData();
    }

    @Override
    protected boolean parserProperty(String key, String value) {
        // Keys are compared ignoring case, so "ps_color" also matches; each value goes through
        // ConvertUtils.getColor.
        if (key.equalsIgnoreCase("PS_Color")) {
            int curValue = ConvertUtils.getColor(value);
            ((ColorPropertiesData)style).setPressedColor(curValue);
        } else if (key.equalsIgnoreCase("FS_Color")) {
            int curValue = ConvertUtils.getColor(value);
            ((ColorPropertiesData)style).setFocusedColor(curValue);
        } else if (key.equalsIgnoreCase("SL_Color")) {
            int curValue = ConvertUtils.getColor(value);
            ((ColorPropertiesData)style).setSelectedColor(curValue);
        } else if (key.equalsIgnoreCase("DS_Color")) {
            int curValue = ConvertUtils.getColor(value);
            ((ColorPropertiesData)style).setDisabledColor(curValue);
        } else {
            // Font, Font_Size, NM_Color and the other text keys fall through to the text parser.
            return super.parserProperty(key, value);
        }
        return true;
    }
}
