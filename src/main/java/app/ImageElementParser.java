/*
 * Builds an ImageDrawableItem whose animation steps and image come from the shared parser set,
 * while position, coordinate mode, size-adapt mode and ratio are parsed from the value text.
 * Remaining names go to BaseElementParser.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageElementParser extends BaseElementParser {
    private ImageDrawableItem data;

    protected ImageDrawableItem getData() {
        return data;
    }

    @Override
    protected Object obtainResult() {
        return getData();
    }

    @Override
    public void newParserData() {
        data = new ImageDrawableItem();
    }

    @Override
    protected void newPreParser() {
        // ignore
    }

    @Override
    protected boolean parserProperty(String name, String value) {
        boolean ret = false;
        ImageDrawableItem data = getData();

        if (name.equalsIgnoreCase("Anim_Events")) {
            // Numbers map to "Anim_Event" plus the number in group 41; steps that are not
            // registered are left out.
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

                data.setItems(animations);
            }

            ret = true;
        } else if (name.equalsIgnoreCase("Image")) {
            // Takes a single number: "7" looks up "Image7" in group 6, and the effect stays as it
            // was if nothing is registered.
            int key = ConvertUtils.getInt(value);
            Object parsed = mParserSet.getParserData(6,
                    "Image" + key, null);
            if (parsed != null) {
                DrawableSpec source = (DrawableSpec) parsed;
                data.setEffect(source);
            }

            ret = true;
        } else if (name.equalsIgnoreCase("Pos")) {
            float[] pos = StringUtils.splitFloat(value, ",");
            // Only a two-number value such as "12.5,40" sets the offset; other lengths are
            // ignored.
            if (pos != null && pos.length == 2) {
                data.setOffset(pos[0], pos[1]);
            }

            ret = true;
        } else if (name.equalsIgnoreCase("Coordinate")) {
            int coordinate = ConvertUtils.getInt(value);
            data.setAlignment(coordinate);

            ret = true;
        } else if (name.equalsIgnoreCase("Size_Adapt_Type")) {
            int sizeAdaptType = ConvertUtils.getInt(value);
            // The Size_Adapt_Type number is stored through setLayer.
            data.setLayer(sizeAdaptType);

            ret = true;
        } else if (name.equalsIgnoreCase("Size_Ratio")) {
            // Size_Ratio is read as one float and stored as the scale.
            float scale = ConvertUtils.getFloat(value);
            data.setScale(scale);

            ret = true;
        } else {
            ret = super.parserProperty(name, value);
        }

        return ret;
    }
}
