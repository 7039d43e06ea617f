/*
 * Stores a float text size ratio and an on/off flag for lowercase pinyin letters, leaving other
 * keys to the superclass; keys match ignoring case.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;

/**
 * Reads a text size ratio and a mirror flag into a MirroredDrawableConfig.
 */
public class TextSizeParser extends PropertyParser {

    @Override
    public void newParserData() {
        style = new MirroredDrawableConfig();
    }

    @Override
    protected void newPreParser() {

    }

    @Override
    protected boolean parserProperty(String key, String value) {
        if (key.equalsIgnoreCase("TEXT_SIZE_RATIO")) {
            // "0.8" gives a scale of 0.8; a non-numeric value makes Float.parseFloat throw
            // NumberFormatException.
            float scale = Float.parseFloat(value);
            ((MirroredDrawableConfig)style).setScale(scale);
        } else if (key.equalsIgnoreCase("PINYIN_LETTER_LOWERCASE")) {
            // Only the value 1 turns mirroring on; 0 or any other number turns it off.
            boolean isMirror = ConvertUtils.getInt(value) == 1;
            ((MirroredDrawableConfig)style).setMirrored(isMirror);
        } else {
            return super.parserProperty(key, value);
        }
        return true;
    }
}
