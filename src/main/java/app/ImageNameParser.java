/*
 * Resolves the image named by NM_Image into a DrawableSpec layer through the shared parser set;
 * subclasses can change the lookup type and key by overriding getImageType and parseAlpha.
 */
package app;

import java.util.HashMap;

public class ImageNameParser extends PropertyParser {

    @Override
    public void newParserData() {
        style = new ImageNameData();
    }

    @Override
    protected void newPreParser() {

    }

    protected int getImageType() {
        return 6;
    }

    protected String parseAlpha(String imageName) {
        // "key_bg", for example, is looked up as "Imagekey_bg".
        return "Image" + imageName;
    }

    protected DrawableSpec loadImage(String imageName, HashMap<String, String> param) {
        // Without a parser set the layer is stored as null.
        if (mParserSet == null) {
            return null;
        }
        return (DrawableSpec)mParserSet.getParserData(getImageType(), parseAlpha(imageName), param);
    }

    @Override
    protected boolean parserProperty(String key, String value) {
        if (key.equalsIgnoreCase("NM_Image")) {
            DrawableSpec image = loadImage(value, null);
            ((ImageNameData)style).setLayer(image);
        } else {
            return super.parserProperty(key, value);
        }
        return true;
    }
}
