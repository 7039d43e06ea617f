package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

/**
 * Base of the image element parsers of image.ini: a subclass creates its DrawableSpec in
 * newParserData and takes its own keys; the layer (Level) every image has is taken here.
 */
public abstract class ElementParser extends AbsComplexDataParser {

    protected DrawableSpec image;

    @Override
    protected Object obtainResult() {
        return image;
    }

    @Override
    protected boolean parserProperty(String key, String value) {
        if (image != null && key.equalsIgnoreCase("Level")) {
            image.setLevel(ConvertUtils.getInt(value));
            return true;
        }
        return false;
    }
}
