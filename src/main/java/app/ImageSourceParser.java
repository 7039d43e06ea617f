/*
 * Reads the common properties of an image element, file name, source region, layout index and
 * scale type, into an ImageSourceData; PaddingScaleParser, TileModeParser and, through
 * PaddingScaleParser, ScaleModeParser add their own keys on top.
 */
package app;

import android.widget.ImageView;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;

public class ImageSourceParser extends ElementParser {

    @Override
    public void newParserData() {
        image = new ImageSourceData();
    }

    @Override
    protected void newPreParser() {

    }

    @Override
    protected boolean parserProperty(String key, String value) {
        // Keys match ignoring case; Rect is split into a rectangle by StringUtils.splitRect, and
        // Layout_Type is stored as the state index.
        if (key.equalsIgnoreCase("SRC")) {
            ((ImageSourceData)image).setFileName(value);
        } else if (key.equalsIgnoreCase("Rect")) {
            ((ImageSourceData)image).setRegion(StringUtils.splitRect(value));
        } else if (key.equalsIgnoreCase("Layout_Type")) {
            ((ImageSourceData)image).setStateIndex(ConvertUtils.getInt(value));
        } else if (key.equalsIgnoreCase("Scale_Type")) {
            int iValue = ConvertUtils.getInt(value);
            // Codes 0 to 6 map in order to FIT_XY, FIT_START, FIT_CENTER, FIT_END, CENTER,
            // CENTER_CROP and CENTER_INSIDE; any other code, 7 included, stays FIT_XY.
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
            }
            ((ImageSourceData)image).setScaleType(scaleType);
        } else {
            // Unknown keys go to ElementParser, but this method reports true whatever it answers.
            super.parserProperty(key, value);
        }
        return true;
    }
}
