/*
 * Stores the normal color given by NM_Color in an NmColorData; ColorSetParser builds more states
 * on it.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;

public class NmColorParser extends PropertyParser {

    @Override
    public void newParserData() {
        style = new NmColorData();
    }

    @Override
    protected void newPreParser() {

    }

    @Override
    protected boolean parserProperty(String key, String value) {
        // Matched ignoring case; other keys go to the superclass.
        if (key.equalsIgnoreCase("NM_Color")) {
            int curValue = ConvertUtils.getColor(value);
            ((NmColorData)style).setColor(curValue);
        } else {
            return super.parserProperty(key, value);
        }
        return true;
    }
}
