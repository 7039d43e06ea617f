/*
 * Builds a DrawableGroup: Anim_Image adds child images looked up through parser type 6, Type sets
 * the group mode, and other properties fall through to BaseStyleParser.
 */
package app;

import com.iflytek.common.util.data.StringUtils;

public class AnimationParser extends BaseStyleParser {

    @Override
    public void newParserData() {
        style = new DrawableGroup();
    }

    @Override
    protected void newPreParser() {
    }

    @Override
    protected boolean parserProperty(String propertyName, String value) {
        if (propertyName.equalsIgnoreCase("Anim_Image")) {
            // For "1,4" it looks up Image1 then Image4; names that resolve to nothing are skipped.
            int[] images = StringUtils.splitInt(value, ',');
            for (int i = 0; i < images.length; i++) {
                Object subProperty = mParserSet.getParserData(6, "Image"
                        + images[i], null);
                if (subProperty != null) {
                    DrawableSpec image = (DrawableSpec) subProperty;
                    ((DrawableGroup) style).addChild(image);
                }
            }
        } else if (propertyName.equalsIgnoreCase("Type")) {
            // A null value keeps mode 0, and because Type is caught here, the base class's
            // Type-to-radius branch never runs for animations.
            int mode = 0;
            if (value != null) {
                mode = Integer.valueOf(value);
            }
            ((DrawableGroup) style).setMode(mode);
        } else {
            return super.parserProperty(propertyName, value);
        }
        return true;
    }
}
