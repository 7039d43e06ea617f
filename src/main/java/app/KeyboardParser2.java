package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

/**
 * A key background of an old theme (parser 20): NORMAL and PRESSED name background sections
 * (parser 17) with the edge styles of each state.
 */
public class KeyboardParser2 extends AbsComplexDataParser {

    private BackgroundBuilder background;

    @Override
    public void newParserData() {
        background = new BackgroundBuilder();
    }

    @Override
    protected void newPreParser() {
    }

    @Override
    protected boolean parserProperty(String key, String value) {
        if (mParserSet == null) {
            return true;
        }
        if (key.equalsIgnoreCase("NORMAL")) {
            background.setNormalStates((EdgeValues) mParserSet.getParserData(17, value.trim(), null));
        } else if (key.equalsIgnoreCase("PRESSED")) {
            background.setPressedStates((EdgeValues) mParserSet.getParserData(17, value.trim(), null));
        }
        return true;
    }

    @Override
    protected Object obtainResult() {
        return background;
    }
}
