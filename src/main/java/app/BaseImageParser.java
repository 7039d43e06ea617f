/*
 * Base for parsers whose result is the DrawableSpec held in image; Type sets its level and every
 * property name is reported as handled.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

public abstract class BaseImageParser extends AbsComplexDataParser {

    protected DrawableSpec image;

    @Override
    protected Object obtainResult() {
        return getImage();
    }

    protected DrawableSpec getImage() {
        return image;
    }

    @Override
    protected boolean parserProperty(String propertyName, String value) {
        if (propertyName.equalsIgnoreCase("Type")) {
            // Subclasses must assign image in newParserData before properties arrive, since it is
            // dereferenced here.
            image.setLevel(ConvertUtils.getInt(value));
        } 
        return true;
    }
}
