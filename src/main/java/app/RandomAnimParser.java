/*
 * Builds a SequenceAnimation whose children are animations from the shared parser set, listed by
 * the Random property; Type and Delay fall through to BaseAnimParser.
 */
package app;

import com.iflytek.common.util.data.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RandomAnimParser extends BaseAnimParser {
    private SequenceAnimation data;

    protected SequenceAnimation getData() {
        return data;
    }

    @Override
    protected Object obtainResult() {
        return getData();
    }

    @Override
    public void newParserData() {
        data = new SequenceAnimation();
    }

    @Override
    protected void newPreParser() {
        // ignore
    }

    @Override
    protected boolean parserProperty(String name, String value) {
        SequenceAnimation data = getData();

        boolean ret = false;
        if (name.equalsIgnoreCase("Random")) {
            // "1,3" gathers Anim1 and then Anim3 from group 40, drops entries that are not
            // registered, and sets the result as the children. A null or empty key array leaves
            // the children as they were.
            int[] keys = StringUtils.splitInt(value, ',');
            if (keys != null && keys.length > 0) {
                List<AnimationBase> animations = new ArrayList<AnimationBase>();
                for (int key : keys) {
                    Object parsed = mParserSet.getParserData(
                            40, "Anim" + key, null);
                    if (parsed != null) {
                        animations.add((AnimationBase) parsed);
                    }
                }

                data.setChildren(animations);
            }

            ret = true;
        } else {
            ret = super.parserProperty(name, value);
        }

        return ret;
    }
}
