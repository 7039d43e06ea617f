/*
 * Collects four colors into a ColorGroupData and hands it out only once all of them have been
 * read. newParserData creates fresh data and clears the four flags, so it must run before each new
 * set of properties; parserProperty fills one slot per key and sets its flag, and getStyle and
 * obtainResult both go through getResultIfComplete.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.data.ConvertUtils;

public class ColorGroupParser extends PropertyParser {
    private ColorGroupData colorResult;
    private boolean hasIconColor;
    private boolean hasNormalColor;
    private boolean hasPressedColor;
    private boolean hasBgColor;

    @Override
    protected DrawableConfig getStyle() {
        return getResultIfComplete();
    }

    @Override
    protected Object obtainResult() {
        return getResultIfComplete();
    }

    @Override
    public void newParserData() {
        colorResult = new ColorGroupData();
        hasIconColor = false;
        hasNormalColor = false;
        hasPressedColor = false;
        hasBgColor = false;
    }

    @Override
    protected void newPreParser() {

    }

    /**
     * With only NM_Color and PS_Color seen, for example, the result is still null.
     */
    protected ColorGroupData getResultIfComplete() {
        if (hasNormalColor && hasPressedColor && hasIconColor && hasBgColor) {
            return colorResult;
        } else {
            return null;
        }              
    }

    @Override
    protected boolean parserProperty(String key, String value) {
        // An empty or null value is refused and leaves its flag unset, so the group stays
        // incomplete.
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // Keys match case-sensitively: NM_Color fills top, PS_Color bottom, IV_Color right and
        // BG_Color left; other keys are ignored yet reported as handled.
        if ("NM_Color".equals(key)) {
            colorResult.setTop(ConvertUtils.getColor(value));
            hasNormalColor = true;
        } else if ("PS_Color".equals(key)) {
            colorResult.setBottom(ConvertUtils.getColor(value));
            hasPressedColor = true;
        } else if ("IV_Color".equals(key)) {
            colorResult.setRight(ConvertUtils.getColor(value));
            hasIconColor = true;
        } else if ("BG_Color".equals(key)) {
            colorResult.setLeft(ConvertUtils.getColor(value));
            hasBgColor = true;
        }
        return true;
    }
}
