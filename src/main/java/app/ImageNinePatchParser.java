package app;

import com.iflytek.common.util.data.StringUtils;

/**
 * Parser of an old-theme nine-patch image (IMG_TYPE 2): the stretch divisions as for a grid
 * image, plus the content padding (PADDING "left,top,right,bottom").
 */
public class ImageNinePatchParser extends ImageGridParser {

    @Override
    protected boolean parserProperty(String key, String value) {
        if (key.equalsIgnoreCase("PADDING")) {
            ((PaddingScaleData) image).setPaddingRect(StringUtils.splitRect(value));
            return true;
        }
        return super.parserProperty(key, value);
    }
}
