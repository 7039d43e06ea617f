/*
 * Fills a fresh ShadowStyleBuilder from one touch section. The COLORS and STYLE values name other
 * sections, which are resolved through the parser set as each key is read.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

/**
 * The touch selector of an old theme (parser 36): its state colours (COLORS, a section of
 * parser 22), its style (STYLE) and index (INDEX).
 */
public class SubjectTouchParser extends AbsComplexDataParser {

    private ShadowStyleBuilder selector;

    @Override
    public void newParserData() {
        selector = new ShadowStyleBuilder();
    }

    @Override
    protected void newPreParser() {
    }

    @Override
    protected boolean parserProperty(String key, String value) {
        if (key.equalsIgnoreCase("COLORS")) {
            // Without a parser set the colours stay unset; STYLE needs no such check because
            // findStyle itself returns null then.
            if (mParserSet != null) {
                selector.setValues((StateValues) mParserSet.getParserData(22, value.trim(), null));
            }
        } else if (key.equalsIgnoreCase("STYLE")) {
            selector.setValue(SubjectStyleParser.findStyle(mParserSet, value));
        } else if (key.equalsIgnoreCase("INDEX")) {
            selector.setIndex(ConvertUtils.getInt(value));
        }
        return true;
    }

    @Override
    protected Object obtainResult() {
        return selector;
    }
}
