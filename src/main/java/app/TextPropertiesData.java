/*
 * Describes text drawn on a key, with its text, font file name, size, color and alignment, and
 * builds a TextDrawable from them. mergeWith overlays another config onto a copy through copyStyle
 * or copyColorStyle. Only fields that differ from their unset values overwrite the copy: -1 for
 * size, null for text and font, and UNSET_COLOR for color.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.display.ColorUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;

public class TextPropertiesData extends DrawableConfig {

    protected String text;
    protected String fontName;
    /**
     * -1 means no size was given, and copyStyle then leaves the target's size alone.
     */
    protected int textSize = -1;
    protected int textColor = AbsDrawable.UNSET_COLOR;
    protected int align = 0;

    @Override
    public DrawableConfig copy() {
        TextPropertiesData dst = new TextPropertiesData();
        copyTo(dst);
        return dst;
    }

    @Override
    protected void copyTo(DrawableConfig dst) {
        ((TextPropertiesData) dst).setAlign(align);
        ((TextPropertiesData) dst).setFontName(fontName);
        ((TextPropertiesData) dst).setTextSize(textSize);
        ((TextPropertiesData) dst).setTextColor(textColor);
        ((TextPropertiesData) dst).setText(text);
        // This class's own fields are copied before the DrawableConfig base fields. dst must be a
        // TextPropertiesData, otherwise the cast throws.
        super.copyTo(dst);
    }

    @Override
    public AbsDrawable createDrawable(Context context, DrawParams rd,
                                      boolean forColor, boolean change, float baseScale) {
        TextDrawable drawable = new TextDrawable();
        // An empty or null font name is kept as it is, with both flags false. Otherwise the name
        // gets the DrawParams resource path for KeyInfo.ttf and type as a prefix. The flags then
        // come from rd.isFeatureEnabled(type) and isPrivateUseText.
        TextDrawable.FontConfig config = TextUtils.isEmpty(fontName)
                ? new TextDrawable.FontConfig(fontName, false, false)
                : new TextDrawable.FontConfig(rd.getResourcePath(KeyInfo.ttf, forColor, type) + fontName,
                        rd.isFeatureEnabled(type), isPrivateUseText());
        drawable.setFontConfig(config, context.getAssets());

        // change lower-cases the text, so Abc becomes abc, and null text is passed through
        // unchanged.
        if (change && text != null) {
            drawable.setText(text.toLowerCase());
        } else {
            drawable.setText(text);
        }
        drawable.setAlign(align);
        // The size is scaled by baseScale, so 20 at a scale of 1.5 becomes 30.
        drawable.setTextSize(textSize * baseScale);
        drawable.setTextColor(textColor);
        return drawable;
    }

    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * 判断文字的首字符是否位于Private Use区域(U+E000到U+F8FF)。
     * 
     * @return true表示首字符位于Private Use区域，反之为false。
     */
    protected boolean isPrivateUseText() {
        boolean ret = false;
        if (!TextUtils.isEmpty(text)) {
            // 获取字符串第一个字符
            int charUtf32 = text.codePointAt(0);
            // codePointAt reads a whole surrogate pair as one code point. Example: U+E123 gives
            // true, and the letter A (U+0041) gives false.
            ret = charUtf32 >= 0xE000 & charUtf32 <= 0xF8FF;
        }
        return ret;
    }

    public DrawableConfig mergeWith(DrawableConfig other) {
        DrawableConfig ret = this;

        // The other config is overlaid onto a copy, so this config stays unchanged. Image,
        // image-set and sequence specs replace it, and any other type, or null, returns this.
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

    protected TextPropertiesData copyStyle(TextPropertiesData src, TextPropertiesData dst) {
        if (src.getText() != null) {
            dst.setText(src.getText());
        }

        if (src.getTextSize() != -1) {
            dst.setTextSize(src.getTextSize());
        }

        if (src.getFontName() != null) {
            dst.setFontName(src.getFontName());
            // type travels with the font name because createDrawable uses type to build the font
            // path.
            dst.setType(src.getType());
        }

        // 特定按键与布局组合不覆盖文字颜色
        if (src.getTextColor() != AbsDrawable.UNSET_COLOR && (keyId != 6238 || layoutId != 644)) {
            // alpha, keyId and layoutId belong to this object. A non-255 alpha passes the source
            // color through ColorUtils.changeColorAlpha with that alpha.
            if (alpha != 255) {
                dst.setTextColor(ColorUtils.changeColorAlpha(src.getTextColor(),alpha));
            } else {
                dst.setTextColor(src.getTextColor());
            }

        }
        return dst;
    }

    protected TextPropertiesData copyColorStyle(NmColorData src, TextPropertiesData dst) {
        // Only an NmColorData of type 11 with a set color changes anything, and it changes only
        // the text color.
        if (src.getType() == 11 && src.getColor() != AbsDrawable.UNSET_COLOR) {
            if (alpha != 255) {
                dst.setTextColor(ColorUtils.changeColorAlpha(src.getColor(),alpha));
            } else {
                dst.setTextColor(src.getColor());
            }

        }
        return dst;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

}
