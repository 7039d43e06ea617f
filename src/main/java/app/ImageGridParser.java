package app;

import com.iflytek.common.util.data.StringUtils;

/**
 * Parser of an old-theme image that stretches between divisions: X_DIVS "left,right" and
 * Y_DIVS "top,bottom" mark the stretchable band in unscaled image pixels, which the loader
 * scales to the theme's resolution.
 */
public class ImageGridParser extends ImageParserBase {

    @Override
    public void newParserData() {
        image = new PaddingScaleData();
    }

    @Override
    protected boolean parserProperty(String key, String value) {
        if (key.equalsIgnoreCase("X_DIVS")) {
            int[] divs = StringUtils.splitInt(value, ',');
            if (divs != null && divs.length == 2) {
                ((PaddingScaleData) image).setUnscaledX(divs[0], divs[1]);
            }
            return true;
        } else if (key.equalsIgnoreCase("Y_DIVS")) {
            int[] divs = StringUtils.splitInt(value, ',');
            if (divs != null && divs.length == 2) {
                ((PaddingScaleData) image).setUnscaledY(divs[0], divs[1]);
            }
            return true;
        }
        return super.parserProperty(key, value);
    }
}
