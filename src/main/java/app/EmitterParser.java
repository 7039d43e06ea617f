/*
 * Builds a RandomEffect emitter description: lists of animation steps and images resolved from the
 * shared parser set, a child count, a delay range and count, and X and Y ranges. Every branch here
 * reports true; unknown names go to BaseElementParser for Type, Layer and the idle and finish
 * flags. newParserData must run first to create the effect that every branch writes into.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class EmitterParser extends BaseElementParser {
    private RandomEffect data;

    protected RandomEffect getData() {
        return data;
    }

    @Override
    protected Object obtainResult() {
        return getData();
    }

    @Override
    public void newParserData() {
        data = new RandomEffect();
    }

    @Override
    protected void newPreParser() {
        // ignore
    }

    @Override
    protected boolean parserProperty(String name, String value) {
        boolean ret = false;
        RandomEffect data = getData();

        if (name.equalsIgnoreCase("Anim_Events")) {
            // Each number becomes "Anim_Event" plus the number in group 41; unresolved keys are
            // dropped, so "1,2,9" with no step 9 registered gives two steps.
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

                data.setChildren(animations);
            }

            ret = true;
        } else if (name.equalsIgnoreCase("Images")) {
            // Same scheme for images, using "Image" plus the number in group 6.
            int[] keys = StringUtils.splitInt(value, ',');
            if (keys != null && keys.length > 0) {
                List<DrawableSpec> images = new ArrayList<DrawableSpec>();
                for (int key : keys) {
                    Object parsed = mParserSet.getParserData(6,
                            "Image" + key, null);
                    if (parsed != null) {
                        images.add((DrawableSpec) parsed);
                    }
                }

                data.setSources(images);
            }

            ret = true;
        } else if (name.equalsIgnoreCase("Child_Count")) {
            int count = ConvertUtils.getInt(value);
            data.setCount(count);

            ret = true;
        } else if (name.equalsIgnoreCase("Delay_Range")) {
            int[] ids = StringUtils.splitInt(value, ',');
            // Needs exactly two numbers: "100,500" sets 100 and 500, and any other count leaves
            // the range unset.
            if (ids != null && ids.length == 2) {
                data.setDelayRange(ids[0], ids[1]);
            }

            ret = true;
        } else if (name.equalsIgnoreCase("Delay_Count")) {
            int count = ConvertUtils.getInt(value);
            data.setDelayCount(count);

            ret = true;
        } else if (name.equalsIgnoreCase("X")) {
            // Split on "," as floats, so "-10,30" gives a minimum X of -10 and a maximum X of 30.
            // The pair is stored in the order written, without sorting; Y follows the same rule.
            float[] xRange = StringUtils.splitFloat(value, ",");
            if (xRange != null && xRange.length == 2) {
                data.setMinX(xRange[0]);
                data.setMaxX(xRange[1]);
            }

            ret = true;
        } else if (name.equalsIgnoreCase("Y")) {
            float[] yRange = StringUtils.splitFloat(value, ",");
            if (yRange != null && yRange.length == 2) {
                data.setMinY(yRange[0]);
                data.setMaxY(yRange[1]);
            }

            ret = true;
        } else {
            // Unknown names return whatever the base returns, which is true.
            ret = super.parserProperty(name, value);
        }

        return ret;
    }
}
