/*
 * Shared property handling for animation parsers: it reads the Type and Delay properties into
 * whatever AnimationBase the subclass returns from obtainResult, so subclasses must create their
 * data before properties arrive.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

public abstract class BaseAnimParser<E extends AnimationBase> extends AbsComplexDataParser<E> {

    @Override
    protected boolean parserProperty(String name, String value) {
        AnimationBase data = (AnimationBase) obtainResult();

        if (name.equalsIgnoreCase("Type")) {
            int type = ConvertUtils.getInt(value);
            data.setType(type);

        } else if (name.equalsIgnoreCase("Delay")) {
            long delay = ConvertUtils.getLong(value);
            data.setDuration(delay);
        }

        // Other names are accepted and ignored.
        return true;
    }
}
