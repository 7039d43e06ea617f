/*
 * Builds an AnimationGroup3 from properties, turning comma-separated number lists into objects
 * held by the shared parser set: Anim_Events entries come from group 41 and Extra entries from
 * group 42. newParserData must run before parserProperty, because every property writes into the
 * object it creates; obtainResult returns that object.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

import java.util.ArrayList;
import java.util.List;

public class AnimGroupParser extends AbsComplexDataParser {
    private AnimationGroup3 data;

    protected AnimationGroup3 getData() {
        return data;
    }

    @Override
    protected Object obtainResult() {
        return getData();
    }

    @Override
    public void newParserData() {
        data = new AnimationGroup3();
    }

    @Override
    protected void newPreParser() {
        // ignore
    }

    @Override
    protected boolean parserProperty(String name, String value) {
        AnimationGroup3 data = getData();

        if (name.equalsIgnoreCase("Anim_Events")) {
            // "1,4" resolves "Anim_Event1" and "Anim_Event4"; keys with no registered step are
            // skipped, so the list can be shorter than the input or empty. When splitInt yields
            // null or no keys, setSteps is not called and earlier steps stay.
            int[] keys = StringUtils.splitInt(value, ',');
            if (keys != null && keys.length > 0) {
                List<AnimationStep> animations = new ArrayList<AnimationStep>();
                for (int key : keys) {
                    Object parsed = mParserSet.getParserData(
                            41,
                            "Anim_Event" + key, null);
                    if (parsed != null) {
                        animations.add((AnimationStep) parsed);
                    }
                }

                data.setSteps(animations);
            }

        } else if (name.equalsIgnoreCase("Extra")) {
            // Same resolution as Anim_Events, using "Extra" plus the number in group 42, cast to
            // CandidateItem.
            int[] keys = StringUtils.splitInt(value, ',');
            if (keys != null && keys.length > 0) {
                List<CandidateItem> extras = new ArrayList<CandidateItem>();
                for (int key : keys) {
                    Object parsed = mParserSet.getParserData(
                            42, "Extra"
                                    + key, null);
                    if (parsed != null) {
                        extras.add((CandidateItem) parsed);
                    }
                }

                data.setNodes(extras);
            }

        } else if (name.equalsIgnoreCase("Keys")) {
            int[] keys = StringUtils.splitInt(value, ',');
            if (keys != null && keys.length > 0) {
                // The raw key array is stored without any lookup.
                data.setIds(keys);
            }

        } else if (name.equalsIgnoreCase("Delay")) {
            long delay = ConvertUtils.getLong(value);
            data.setDuration(delay);

        } else if (name.equalsIgnoreCase("Visible_On_Delay")) {
            int visible = ConvertUtils.getInt(value);
            // Only the value 1 enables; any other number, such as 0 or 2, disables.
            data.setEnabled(visible == 1);

        } else if (name.equalsIgnoreCase("Repeat")) {
            int repeat = ConvertUtils.getInt(value);
            // Likewise, only 1 sets run-once.
            data.setRunOnce(repeat == 1);
        }

        return true;
    }
}
