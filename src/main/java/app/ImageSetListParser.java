/*
 * Builds an ImageSetData from a comma-separated IMG_SET list, resolving each name through the
 * shared parser set and adding the drawables as children in list order. newParserData starts a new
 * set, so a result handed out earlier is not changed by the next parse.
 */
package app;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

public class ImageSetListParser extends AbsComplexDataParser {
    private ImageSetData imageSet;

    @Override
    protected Object obtainResult() {
        return getImageSet();
    }

    @Override
    public void newParserData() {
        imageSet = new ImageSetData();
    }

    @Override
    protected void newPreParser() {

    }

    @Override
    protected boolean parserProperty(String key, String value) {
        if (key.equalsIgnoreCase("IMG_SET")) {
            // For "a,b,c" three lookups run; names that resolve to null are skipped, and with no
            // parser set nothing is added.
            String[] imageNames = StringUtils.splitString(value, ',');
            if (imageNames != null && imageNames.length > 0) {
                for (int i = 0; i < imageNames.length; ++i) {
                    if (mParserSet != null) {
                        DrawableSpec drawable = (DrawableSpec) mParserSet.getParserData(24,
                                imageNames[i], null);
                        if (drawable != null) {
                            imageSet.addChild(drawable);
                        }
                    }
                }
            }
        }
        // Every key, IMG_SET or not, counts as handled.
        return true;
    }

    protected ImageSetData getImageSet() {
        return imageSet;
    }
}
