/*
 * Fills a SequenceDrawableSpec with a name prefix and suffix, a numeric range, a scale type and a
 * crop offset. Keys match ignoring case; anything else goes to the superclass.
 */
package app;

import android.widget.ImageView;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;

public class ImageSectionParser extends PropertyParser {

    @Override
    public void newParserData() {
        style  = new SequenceDrawableSpec();
    }

    @Override
    protected void newPreParser() {

    }

    @Override
    protected boolean parserProperty(String key, String value) {
        if (key.equalsIgnoreCase("Prefix")) {
            ((SequenceDrawableSpec)style).setPrefix(value);
        } else if (key.equalsIgnoreCase("Suffix")) {
            ((SequenceDrawableSpec)style).setSuffix(value);
        } else if (key.equalsIgnoreCase("Section")) {
            // "3,10" gives a range from 3 to 10. Fewer than two numbers leaves the range as it
            // was, and numbers after the second are ignored.
            int[] values = StringUtils.splitInt(value, ',');
            if (values != null && values.length >= 2) {
                ((SequenceDrawableSpec)style).setRange(values[0], values[1]);
            }
        } else if (key.equalsIgnoreCase("Scale_Type")) {
            int iValue = ConvertUtils.getInt(value);
            // Codes 0 to 7 map in order to FIT_XY, FIT_START, FIT_CENTER, FIT_END, CENTER,
            // CENTER_CROP, CENTER_INSIDE and MATRIX; 5 gives CENTER_CROP, while an unknown code
            // such as 9 stays FIT_XY.
            ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
            switch (iValue) {
                case 0:
                    scaleType = ImageView.ScaleType.FIT_XY;
                    break;
                case 1:
                    scaleType = ImageView.ScaleType.FIT_START;
                    break;
                case 2:
                    scaleType = ImageView.ScaleType.FIT_CENTER;
                    break;
                case 3:
                    scaleType = ImageView.ScaleType.FIT_END;
                    break;
                case 4:
                    scaleType = ImageView.ScaleType.CENTER;
                    break;
                case 5:
                    scaleType = ImageView.ScaleType.CENTER_CROP;
                    break;
                case 6:
                    scaleType = ImageView.ScaleType.CENTER_INSIDE;
                    break;
                case 7:
                    scaleType = ImageView.ScaleType.MATRIX;
                    break;
            }
            ((SequenceDrawableSpec)style).setScaleType(scaleType);
        } else if (key.equalsIgnoreCase("Crop_Offset")) {
            // Same rule as Section: "4,8" sets an offset of 4 and 8, and a single number is
            // ignored.
            int[] values = StringUtils.splitInt(value, ',');
            if (values != null && values.length >= 2) {
                ((SequenceDrawableSpec)style).setOffset(values[0], values[1]);
            }
        } else {
            return super.parserProperty(key, value);
        }
        return true;
    }
}
