/*
 * Extends the single normal color of NmColorParser with pressed, focused, selected and disabled
 * colors, kept in a ColorSetData.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;

public class ColorSetParser extends NmColorParser {

    @Override
    public void newParserData() {
        style  = new ColorSetData();
    }

    @Override
    protected boolean parserProperty(String key, String value) {
        // Matched ignoring case; each value is converted with ConvertUtils.getColor.
        if (key.equalsIgnoreCase("PS_Color")) {
            int curValue = ConvertUtils.getColor(value);
            ((ColorSetData)style).setPressedColor(curValue);
        } else if (key.equalsIgnoreCase("FS_Color")) {
            int curValue = ConvertUtils.getColor(value);
            ((ColorSetData)style).setFocusedColor(curValue);
        } else if (key.equalsIgnoreCase("SL_Color")) {
            int curValue = ConvertUtils.getColor(value);
            ((ColorSetData)style).setSelectedColor(curValue);
        } else if (key.equalsIgnoreCase("DS_Color")) {
            int curValue = ConvertUtils.getColor(value);
            ((ColorSetData)style).setDisabledColor(curValue);
        } else {
            // NM_Color and any other key go to NmColorParser, which stores the normal color.
            return super.parserProperty(key, value);
        }
        return true;
    }
}
