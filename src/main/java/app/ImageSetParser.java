/*
 * Extends ImageNameParser with a layer for the pressed, selected, focused and disabled states,
 * plus a lowercase variant of each state and of the normal image, all kept in an
 * ImageSetStateData. Every value is an image name resolved by the inherited loadImage, so the same
 * "Image" prefix and lookup type apply, and a name that cannot be resolved stores a null layer.
 */
package app;

public class ImageSetParser extends ImageNameParser {

    @Override
    public void newParserData() {
        style = new ImageSetStateData();
    }

    @Override
    protected boolean parserProperty(String key, String value) {
        // Keys compare ignoring case.
        if (key.equalsIgnoreCase("PS_Image")) {
            DrawableSpec image = loadImage(value, null);
            ((ImageSetStateData)style).setPressedLayer(image);
        } else if (key.equalsIgnoreCase("SL_Image")) {
            DrawableSpec image = loadImage(value, null);
            ((ImageSetStateData)style).setSelectedLayer(image);
        } else if (key.equalsIgnoreCase("FS_Image")) {
            DrawableSpec image = loadImage(value, null);
            ((ImageSetStateData)style).setFocusedLayer(image);
        } else if (key.equalsIgnoreCase("DS_Image")) {
            DrawableSpec image = loadImage(value, null);
            ((ImageSetStateData)style).setDisabledLayer(image);
        } else if (key.equalsIgnoreCase("NM_LC_Image")) {
            DrawableSpec image = loadImage(value, null);
            ((ImageSetStateData)style).setNormalLowercaseLayer(image);
        } else if (key.equalsIgnoreCase("PS_LC_Image")) {
            DrawableSpec image = loadImage(value, null);
            ((ImageSetStateData)style).setPressedLowercaseLayer(image);
        } else if (key.equalsIgnoreCase("SL_LC_Image")) {
            DrawableSpec image = loadImage(value, null);
            ((ImageSetStateData)style).setSelectedLowercaseLayer(image);
        } else if (key.equalsIgnoreCase("FS_LC_Image")) {
            DrawableSpec image = loadImage(value, null);
            ((ImageSetStateData)style).setFocusedLowercaseLayer(image);
        } else if (key.equalsIgnoreCase("DS_LC_Image")) {
            DrawableSpec image = loadImage(value, null);
            ((ImageSetStateData)style).setDisabledLowercaseLayer(image);
        } else {
            // NM_Image, the normal layer, and any unknown key are handled by ImageNameParser.
            return super.parserProperty(key, value);
        }
        return true;
    }
}
