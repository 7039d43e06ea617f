/*
 * Adds a padding rectangle and a stretch rectangle, each split by StringUtils.splitRect, to the
 * image properties of ImageSourceParser.
 */
package app;

import com.iflytek.common.util.data.StringUtils;

public class PaddingScaleParser extends ImageSourceParser {

    @Override
    public void newParserData() {
        image = new PaddingScaleData();
    }

    @Override
    protected boolean parserProperty(String key, String value) {
        if (key.equalsIgnoreCase("Padding")) {
            ((PaddingScaleData)image).setPaddingRect(StringUtils.splitRect(value));
        } else if (key.equalsIgnoreCase("Scale")) {
            ((PaddingScaleData)image).setStretchRect(StringUtils.splitRect(value));
        } else {
            // Other keys, including SRC and Rect, are read by ImageSourceParser.
            super.parserProperty(key, value);
        }
        return true;
    }
}
