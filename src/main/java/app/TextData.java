/*
 * A text config whose merges keep its own text size: copyStyle here copies text, font and color
 * but never textSize. copy builds a TextData, so merges keep this subclass. mergeWith applies the
 * other config onto that copy and leaves this object unchanged.
 */
package app;

import com.iflytek.common.util.display.ColorUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

public class TextData extends TextPropertiesData{

    @Override
    public DrawableConfig copy() {
        TextData dst = new TextData();
        copyTo(dst);
        return dst;
    }

    /**
     * Every field set here is set again by super.copyTo, which also copies text size and the
     * DrawableConfig fields.
     */
    @Override
    protected void copyTo(DrawableConfig dst) {
        ((TextPropertiesData) dst).setAlign(align);
        ((TextPropertiesData) dst).setFontName(fontName);
        ((TextPropertiesData) dst).setTextColor(textColor);
        ((TextPropertiesData) dst).setText(text);
        super.copyTo(dst);
    }

    @Override
    protected TextPropertiesData copyStyle(TextPropertiesData src, TextPropertiesData dst) {
        if (src.getText() != null) {
            dst.setText(src.getText());
        }

        if (src.getFontName() != null) {
            dst.setFontName(src.getFontName());
            dst.setType(src.getType());
        }

        // 特定按键与布局组合不覆盖文字颜色
        if (src.getTextColor() != AbsDrawable.UNSET_COLOR && (keyId != 6238 || layoutId != 644)) {
            // alpha, keyId and layoutId are this object's own fields, not the source's. When alpha
            // is not 255, the source color goes through ColorUtils.changeColorAlpha with it.
            if (alpha != 255) {
                dst.setTextColor(ColorUtils.changeColorAlpha(src.getTextColor(),alpha));
            } else {
                dst.setTextColor(src.getTextColor());
            }
        }
        return dst;
    }

    @Override
    protected TextPropertiesData copyColorStyle(NmColorData src, TextPropertiesData dst) {
        // Only an NmColorData of type 11 with a set color changes the text color. In every other
        // case dst is returned as it was copied.
        if (src.getType() == 11 && src.getColor() != AbsDrawable.UNSET_COLOR) {
            if (alpha != 255) {
                dst.setTextColor(ColorUtils.changeColorAlpha(src.getColor(),alpha));
            } else {
                dst.setTextColor(src.getColor());
            }

        }
        return dst;
    }

    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public DrawableConfig mergeWith(DrawableConfig other) {
        DrawableConfig ret = this;

        // Text-like sources are overlaid on a copy, and image, image-set and sequence specs
        // replace this config entirely. An NmColorData recolors a copy. Any other type, or null,
        // returns this.
        if (other instanceof TextPropertiesData || other instanceof ColorPropertiesData) {
            ret = copyStyle((TextPropertiesData) other, (TextPropertiesData) copy());
        } else if (other instanceof ImageNameData || other instanceof ImageSetStateData
                || other instanceof SequenceDrawableSpec) {
            ret = other;
        } else if (other instanceof  NmColorData) {
            ret = copyColorStyle((NmColorData) other, (TextPropertiesData) copy());
        }
        return ret;
    }
}
