/*
 * Shared property handling for effect element parsers: it writes Type, Layer and the idle and
 * finish flags into the CandidateItem that the subclass exposes through obtainResult. Subclasses
 * call it for names they don't handle themselves.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

public abstract class BaseElementParser<E extends CandidateItem> extends AbsComplexDataParser<E> {

    @Override
    protected boolean parserProperty(String name, String value) {
        CandidateItem data = (CandidateItem) obtainResult();

        if (name.equalsIgnoreCase("Type")) {
            int type = ConvertUtils.getInt(value);
            // The Type number is stored through setDuration.
            data.setDuration(type);

        } else if (name.equalsIgnoreCase("Layer")) {
            int layer = ConvertUtils.getInt(value);
            data.setLayerIndex(layer);

        } else if (name.equalsIgnoreCase("Visible_On_Idle")) {
            int start = ConvertUtils.getInt(value);
            // Any nonzero value enables and 0 disables; Reset_On_Finish follows the same rule.
            data.setAutoStart(start != 0);

        } else if (name.equalsIgnoreCase("Reset_On_Finish")) {
            int end = ConvertUtils.getInt(value);
            data.setAutoEnd(end != 0);
        }

        return true;
    }
}
