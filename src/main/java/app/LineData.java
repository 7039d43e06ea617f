/*
 * Configures a volume-style line drawable and turns it into a VolumeDrawable on request.
 * createDrawable reads the style, color, line width, minimum height and step width. mergeWith
 * either replaces this config or overlays a color onto a copy of it. copy, clone and createCopy
 * all go through copyTo, which copies the DrawableConfig base fields before this class's own
 * fields.
 */
package app;

import android.content.Context;
import android.util.SparseIntArray;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.VolumeDrawable;

/**
 * 声波效果对应的信息
 */
public class LineData extends DrawableConfig {
    private int style;
    /**
     * UNSET_COLOR marks that no color was given, and in that case createDrawable skips the color
     * filter.
     */
    private int color = AbsDrawable.UNSET_COLOR;

    private int lineWidth;
    private int minHeight;

    private int stepWidth;

    @Override
    public DrawableConfig copy() {
        return createCopy();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return createCopy();
    }

    public AbsDrawable createDrawable(Context context, DrawParams rd,
                                      boolean forColor, boolean change, float baseScale) {
        AbsDrawable drawable = null;
        // Styles 23 and 24 build the same VolumeDrawable, and any other style returns null. When a
        // color is set, it goes in as the only entry of a SparseIntArray, under state key 0.
        if (style == 23) {
            VolumeDrawable vd = new VolumeDrawable();
            if (color != AbsDrawable.UNSET_COLOR) {
                SparseIntArray colorState = new SparseIntArray();
                colorState.put(0, color);
                vd.setColorFilter(colorState);
            }
            vd.setMinHeight(minHeight);
            vd.setStepWidth(stepWidth);
            vd.setLineWidth(lineWidth);

            drawable = vd;

        } else if (style == 24) {
            VolumeDrawable vd = new VolumeDrawable();
            if (color != AbsDrawable.UNSET_COLOR) {
                SparseIntArray colorState = new SparseIntArray();
                colorState.put(0, color);
                vd.setColorFilter(colorState);
            }
            vd.setMinHeight(minHeight);
            vd.setStepWidth(stepWidth);
            vd.setLineWidth(lineWidth);

            drawable = vd;
        }
        return drawable;
    }
    public DrawableConfig mergeWith(DrawableConfig other) {
        DrawableConfig ret = this;

        // Another LineData wins outright and is returned as it is. An NmColorData with a set color
        // yields a copy of this config carrying that color, and this one is left unchanged.
        // Anything else, including null or an NmColorData with UNSET_COLOR, returns this.
        if (other instanceof LineData) {
            ret = (LineData) other;
        } else if (other instanceof NmColorData) {
            NmColorData nnp = (NmColorData) other;
            if (nnp.getColor() != AbsDrawable.UNSET_COLOR) {
                LineData np = createCopy();
                np.setColor(nnp.getColor());
                ret = np;
            }

        }

        return ret;
    }

    public LineData createCopy() {
        LineData dst = new LineData();
        copyTo(dst);
        return dst;
    }

    @Override
    protected void copyTo(DrawableConfig dst) {
        // dst must be a LineData, otherwise the cast throws ClassCastException.
        LineData newInstance = (LineData) dst;

        super.copyTo(newInstance);

        newInstance.setStyle(style);
        newInstance.setColor(color);
        newInstance.setLineWidth(lineWidth);
        newInstance.setMinHeight(minHeight);
        newInstance.setStepWidth(stepWidth);
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setStepWidth(int stepWidth) {
        this.stepWidth = stepWidth;
    }

}
