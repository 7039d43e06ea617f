package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

/**
 * An area of an old theme (parser 31), such as the candidate or speech area: the styles of its
 * normal, pressed and disabled states (NORMAL, PRESSED, DISABLED) and its index (INDEX).
 */
public class SubjectAreaParser extends AbsComplexDataParser {

    private StateStyleBuilder area;

    @Override
    public void newParserData() {
        area = new StateStyleBuilder();
    }

    @Override
    protected void newPreParser() {
    }

    @Override
    protected boolean parserProperty(String key, String value) {
        if (key.equalsIgnoreCase("NORMAL")) {
            area.setNormalValue(SubjectStyleParser.findStyle(mParserSet, value));
        } else if (key.equalsIgnoreCase("PRESSED")) {
            area.setPressedValue(SubjectStyleParser.findStyle(mParserSet, value));
        } else if (key.equalsIgnoreCase("DISABLED")) {
            area.setDisabledValue(SubjectStyleParser.findStyle(mParserSet, value));
        } else if (key.equalsIgnoreCase("INDEX")) {
            area.setIndex(ConvertUtils.getInt(value));
        }
        return true;
    }

    @Override
    protected Object obtainResult() {
        return area;
    }
}
