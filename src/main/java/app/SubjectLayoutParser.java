/*
 * Reads one layout section into a fresh SolidColorBuilder: newParserData starts it, parserProperty
 * fills it one key at a time, and obtainResult hands it back. Unknown keys are skipped, yet still
 * return true.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

/**
 * The keyboard layout section of an old theme (parser 19): its colour (COLOR), style (STYLE) and
 * index (INDEX).
 */
public class SubjectLayoutParser extends AbsComplexDataParser {

    private SolidColorBuilder layout;

    @Override
    public void newParserData() {
        layout = new SolidColorBuilder();
    }

    @Override
    protected void newPreParser() {
    }

    @Override
    protected boolean parserProperty(String key, String value) {
        if (key.equalsIgnoreCase("COLOR")) {
            layout.setColor(ConvertUtils.getColor(value));
        } else if (key.equalsIgnoreCase("STYLE")) {
            // Resolves the named style of parser 23; this gives null when no parser set is
            // attached.
            layout.setValue(SubjectStyleParser.findStyle(mParserSet, value));
        } else if (key.equalsIgnoreCase("INDEX")) {
            layout.setIndex(ConvertUtils.getInt(value));
        }
        return true;
    }

    @Override
    protected Object obtainResult() {
        return layout;
    }
}
