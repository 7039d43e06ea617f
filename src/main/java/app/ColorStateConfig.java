/*
 * Holds a subtype, a text label and text, stroke and fill colors for a drawable style, with unset
 * colors marked by AbsDrawable.UNSET_COLOR. Copying goes through newCopy, which copies the base
 * DrawableConfig fields and then these five fields. mergeWith lays another ColorStateConfig over a
 * copy of this one, taking only the values the other side has actually set.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

public class ColorStateConfig extends DrawableConfig {
    private int subType;

    private String text;

    private int textColor = AbsDrawable.UNSET_COLOR;

    private int strokeColor = AbsDrawable.UNSET_COLOR;

    private int fillColor = AbsDrawable.UNSET_COLOR;

    @Override
    public DrawableConfig copy() {
        return newCopy();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return newCopy();
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }


    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }


    @Override
    public AbsDrawable createDrawable(Context context, DrawParams spec, boolean isBig, boolean init, float scale) {
        return null;
    }

    /**
     * Works on a copy, so this object never changes. A subtype overrides only when above zero and
     * text only when non-null; colors override unless UNSET_COLOR. Example: this has fill
     * 0xFF000000 and text "a", spec has fill UNSET_COLOR and text "b": the result keeps fill
     * 0xFF000000 and takes text "b". A spec of another type yields a plain copy.
     */
    @Override
    public DrawableConfig mergeWith(DrawableConfig spec) {
        ColorStateConfig result = this.newCopy();
        if (spec instanceof ColorStateConfig) {
            ColorStateConfig colorStateConfig = (ColorStateConfig) spec;
            if (colorStateConfig.getSubType() > 0) {
                result.setSubType(colorStateConfig.getSubType());
            }

            if (colorStateConfig.getText() != null) {
                result.setText(colorStateConfig.getText());
            }

            if (colorStateConfig.getFillColor() != AbsDrawable.UNSET_COLOR) {
                result.setFillColor(colorStateConfig.getFillColor());
            }

            if (colorStateConfig.getStrokeColor() != AbsDrawable.UNSET_COLOR) {
                result.setStrokeColor(colorStateConfig.getStrokeColor());
            }

            if (colorStateConfig.getTextColor() != AbsDrawable.UNSET_COLOR) {
                result.setTextColor(colorStateConfig.getTextColor());
            }
        }
        return result;
    }

    public ColorStateConfig newCopy() {
        ColorStateConfig copy = new ColorStateConfig();
        // Base fields go first; this class's own five fields follow.
        super.copyTo(copy);
        copy.setSubType(subType);
        copy.setText(text);
        copy.setFillColor(fillColor);
        copy.setStrokeColor(strokeColor);
        copy.setTextColor(textColor);
        return copy;
    }
}
