package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

/**
 * A state list of an old theme (parser 18), such as the candidate or key text: its style
 * (STYLE, a style of style.ini) and its index (INDEX).
 */
public class SubjectTextParser extends AbsComplexDataParser {

    private StyleBuilder builder;

    @Override
    public void newParserData() {
        builder = new StyleBuilder();
    }

    @Override
    protected void newPreParser() {
    }

    @Override
    protected boolean parserProperty(String key, String value) {
        if (key.equalsIgnoreCase("STYLE")) {
            builder.setValue(SubjectStyleParser.findStyle(mParserSet, value));
        } else if (key.equalsIgnoreCase("INDEX")) {
            builder.setIndex(ConvertUtils.getInt(value));
        }
        return true;
    }

    @Override
    protected Object obtainResult() {
        return builder;
    }
}
