/*
 * Builds one AnimationStep from name/value properties: newParserData creates a fresh step,
 * parserProperty fills it one field at a time, and obtainResult returns that same object. The Anim
 * property links an animation that is already registered in the shared parser set.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

public final class AnimEventParser extends AbsComplexDataParser {
    private AnimationStep data;

    protected AnimationStep getData() {
        return data;
    }

    @Override
    protected Object obtainResult() {
        return getData();
    }

    @Override
    public void newParserData() {
        data = new AnimationStep();
    }

    @Override
    protected void newPreParser() {
        // ignore
    }

    @Override
    protected boolean parserProperty(String name, String value) {
        AnimationStep data = getData();

        if (name.equalsIgnoreCase("Event")) {
            int eventIndex = ConvertUtils.getInt(value);
            data.setType(eventIndex);

        } else if (name.equalsIgnoreCase("String")) {
            data.setName(value);

        } else if (name.equalsIgnoreCase("Int")) {
            int index = ConvertUtils.getInt(value);
            data.setIndex(index);

        } else if (name.equalsIgnoreCase("Anim")) {
            // A value of "3" looks up "Anim3" in group 40; when nothing is registered under that
            // key, the step keeps no animation.
            int key = ConvertUtils.getInt(value);
            Object parsed = mParserSet.getParserData(
                    40, "Anim" + key, null);
            if (parsed != null) {
                AnimationBase anim = (AnimationBase) parsed;
                data.setAnimation(anim);
            }
        }

        // Unrecognised names are ignored but still reported as handled.
        return true;
    }
}
