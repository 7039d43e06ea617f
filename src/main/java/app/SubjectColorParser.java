package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

/**
 * The state colours of an old theme's touch feedback (parser 22): the styles of the normal,
 * pressed and disabled states (NORMAL, PRESSED, DISABLED).
 */
public class SubjectColorParser extends AbsComplexDataParser {

    private StateValues values;

    @Override
    public void newParserData() {
        values = new StateValues();
    }

    @Override
    protected void newPreParser() {
    }

    @Override
    protected boolean parserProperty(String key, String value) {
        if (key.equalsIgnoreCase("NORMAL")) {
            values.setNormal(SubjectStyleParser.findStyle(mParserSet, value));
        } else if (key.equalsIgnoreCase("PRESSED")) {
            values.setPressed(SubjectStyleParser.findStyle(mParserSet, value));
        } else if (key.equalsIgnoreCase("DISABLED")) {
            values.setDisabled(SubjectStyleParser.findStyle(mParserSet, value));
        }
        return true;
    }

    @Override
    protected Object obtainResult() {
        return values;
    }
}
