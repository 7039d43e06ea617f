/*
 * Reads font name, font size, normal text color, text and alignment into a TextPropertiesData;
 * ColorPropertiesParser and TextDataParser reuse these keys.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;

public class TextPropertiesParser extends PropertyParser {

    @Override
    public void newParserData() {
        style = new TextPropertiesData();
    }

    @Override
    protected void newPreParser() {

    }

    @Override
    protected boolean parserProperty(String key, String value) {
        if (key.equalsIgnoreCase("Font")) {
            ((TextPropertiesData)style).setFontName(value);
        } else if (key.equalsIgnoreCase("Font_Size")) {
            // A non-numeric size makes Integer.valueOf throw NumberFormatException.
            int curValue = Integer.valueOf(value);
            ((TextPropertiesData)style).setTextSize(curValue);
        } else if (key.equalsIgnoreCase("NM_Color")) {
            int curValue = ConvertUtils.getColor(value);
            ((TextPropertiesData)style).setTextColor(curValue);
       } else if (key.equalsIgnoreCase("Text")) {
            String curValue = value;
            // Only a value holding a literal backslash-u sequence goes through
            // ConvertUtils.getUnicodeString; other text is stored as written.
            if (value.contains("\\u")) {
                curValue = ConvertUtils.getUnicodeString(value);
            }
            ((TextPropertiesData)style).setText(curValue);
        } else if (key.equalsIgnoreCase("Text_Align")) {
            ((TextPropertiesData)style).setAlign(ConvertUtils.getInt(value));
        } else {
            return super.parserProperty(key, value);
        }
        return true;
    }
}
