package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;

/**
 * The four colours of a colour group (style type 27): top is the normal colour (NM_Color),
 * bottom the pressed colour (PS_Color), right the icon colour (IV_Color) and left the background
 * colour (BG_Color). Its drawable shows the normal colour, and the pressed colour while pressed.
 */
public class ColorGroupData extends DrawableConfig {

    private int top;
    private int bottom;
    private int left;
    private int right;

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    @Override
    public AbsDrawable createDrawable(Context context, DrawParams spec, boolean isBig, boolean init, float scale) {
        MultiColorDrawable d = new MultiColorDrawable();
        d.addColor(KeyState.NORMAL_SET, top);
        d.addColor(KeyState.PRESSED_SET, bottom);
        return d;
    }

    /**
     * Another colour group or an image replaces this one; anything else keeps it.
     */
    @Override
    public DrawableConfig mergeWith(DrawableConfig other) {
        if (other instanceof ColorGroupData || other instanceof ImageNameData
                || other instanceof ImageSetStateData || other instanceof SequenceDrawableSpec) {
            return other;
        }
        return this;
    }

    @Override
    protected void copyTo(DrawableConfig copy) {
        ColorGroupData dst = (ColorGroupData) copy;
        dst.top = top;
        dst.bottom = bottom;
        dst.left = left;
        dst.right = right;
        super.copyTo(copy);
    }

    @Override
    public DrawableConfig copy() {
        ColorGroupData dst = new ColorGroupData();
        copyTo(dst);
        return dst;
    }
}
