/*
 * Reads line settings, minimum height, line width, step width, a style code and a color, into a
 * LineData; keys match ignoring case and other keys go to the superclass.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.data.ConvertUtils;

public class LineParser extends PropertyParser {

    @Override
    public void newParserData() {
        style = new LineData();
    }

    @Override
    protected void newPreParser() {

    }

    @Override
    protected boolean parserProperty(String key, String value) {
        if (key.equalsIgnoreCase("Line_Min_Height")) {
            // Empty or missing gives 0; a non-numeric value makes Integer.valueOf throw
            // NumberFormatException. The same holds for Line_Width, Step_Width and Type.
            int curValue = 0;
            if (!TextUtils.isEmpty(value)) {
                curValue = Integer.valueOf(value);
            }
            ((LineData)style).setMinHeight(curValue);
        } else if (key.equalsIgnoreCase("Line_Width")) {
            int curValue = 0;
            if (!TextUtils.isEmpty(value)) {
                curValue = Integer.valueOf(value);
            }
            ((LineData)style).setLineWidth(curValue);
        } else if (key.equalsIgnoreCase("Step_Width")) {
            int curValue = 0;
            if (!TextUtils.isEmpty(value)) {
                curValue = Integer.valueOf(value);
            }
            ((LineData)style).setStepWidth(curValue);
        } else if (key.equalsIgnoreCase("Type")) {
            // "Type" here is the line's style code, stored with setStyle.
            int curValue = 0;
            if (!TextUtils.isEmpty(value)) {
                curValue = Integer.valueOf(value);
            }
            ((LineData)style).setStyle(curValue);
        } else if (key.equalsIgnoreCase("NM_Color")) {
            // An empty color leaves the current color untouched rather than setting 0.
            if (!TextUtils.isEmpty(value)) {
                int curValue = ConvertUtils.getColor(value);
                ((LineData)style).setColor(curValue);
            }
        } else {
            return super.parserProperty(key, value);
        }
        return true;
    }
}
