/*
 * Builds a ComposeAnimation whose children are animations already held in the shared parser set.
 * Composite_Type sets how the children combine, Composite lists the child numbers, and every other
 * name falls through to BaseAnimParser for Type and Delay.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;

public final class CompositeAnimParser extends BaseAnimParser {
    private ComposeAnimation data;

    protected ComposeAnimation getData() {
        return data;
    }

    @Override
    protected Object obtainResult() {
        return getData();
    }

    @Override
    public void newParserData() {
        data = new ComposeAnimation();
    }

    @Override
    protected void newPreParser() {
        // ignore
    }

    @Override
    protected boolean parserProperty(String name, String value) {
        ComposeAnimation data = getData();

        if (name.equalsIgnoreCase("Composite_Type")) {
            int type = ConvertUtils.getInt(value);
            data.setComposeType(type);

        } else if (name.equalsIgnoreCase("Composite")) {
            // "2,5" passes "Anim2" and then "Anim5" from group 40 to addChild, in list order;
            // entries that are not registered are skipped. An empty or null key array adds
            // nothing.
            int[] keys = StringUtils.splitInt(value, ',');
            if (keys != null && keys.length > 0) {
                for (int key : keys) {
                    Object parsed = mParserSet.getParserData(
                            40, "Anim" + key, null);
                    if (parsed != null) {
                        AnimationBase anim = (AnimationBase) parsed;
                        data.addChild(anim);
                    }
                }
            }

        } else {
            return super.parserProperty(name, value);
        }

        return true;
    }
}
