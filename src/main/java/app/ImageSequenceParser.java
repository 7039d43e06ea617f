/*
 * Builds a FrameAnimation whose frames are images taken from the shared parser set by a numeric
 * range; timing, Type and Delay fall through to BaseTimedAnimParser.
 */
package app;

import com.iflytek.common.util.data.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageSequenceParser extends BaseTimedAnimParser {
    private FrameAnimation data;

    protected FrameAnimation getData() {
        return data;
    }

    @Override
    protected Object obtainResult() {
        return getData();
    }

    @Override
    public void newParserData() {
        data = new FrameAnimation();
    }

    @Override
    protected void newPreParser() {
        // ignore
    }

    @Override
    protected boolean parserProperty(String name, String value) {
        boolean ret = true;
        FrameAnimation data = getData();

        if (name.equalsIgnoreCase("Images")) {
            int[] keys = StringUtils.splitInt(value, ',');
            // The value is an inclusive range, not a list: "3,6" looks up Image3, Image4, Image5
            // and Image6 in group 6. If the first number exceeds the second, the loop does not run
            // and an empty frame list is set. Images that are not registered are skipped.
            if (keys != null && keys.length == 2) {
                List<DrawableSpec> images = new ArrayList<DrawableSpec>();
                for (int index = keys[0]; index <= keys[1]; ++index) {
                    Object parsed = mParserSet.getParserData(6,
                            "Image" + index, null);
                    if (parsed != null) {
                        images.add((DrawableSpec) parsed);
                    }
                }

                data.setFrames(images);
            }
        } else {
            ret = super.parserProperty(name, value);
        }

        return ret;
    }
}
