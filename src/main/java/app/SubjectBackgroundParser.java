package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

/**
 * The edge styles of a key background of an old theme (parser 17): START, END, TOP, BOTTOM and
 * CENTER each name a style of style.ini.
 */
public class SubjectBackgroundParser extends AbsComplexDataParser {

    private EdgeValues values;

    @Override
    public void newParserData() {
        values = new EdgeValues();
    }

    @Override
    protected void newPreParser() {
    }

    @Override
    protected boolean parserProperty(String key, String value) {
        StateColorInfo style = SubjectStyleParser.findStyle(mParserSet, value);
        if (key.equalsIgnoreCase("START")) {
            values.setStartValue(style);
        } else if (key.equalsIgnoreCase("END")) {
            values.setEndValue(style);
        } else if (key.equalsIgnoreCase("TOP")) {
            values.setTopValue(style);
        } else if (key.equalsIgnoreCase("BOTTOM")) {
            values.setBottomValue(style);
        } else if (key.equalsIgnoreCase("CENTER")) {
            values.setCenterValue(style);
        }
        return true;
    }

    @Override
    protected Object obtainResult() {
        return values;
    }
}
