/*
 * Keeps one colour per key state on top of NmColorData's colour and alpha. The normal state uses
 * the inherited color field. createDrawable registers all five states on a new MultiColorDrawable
 * and applies the inherited alpha. copy creates a fresh instance, and copyTo fills it with the
 * parent's fields first and then the four state colours.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;

/**
 * A solid colour per key state: the normal colour of NmColorData plus pressed, focused,
 * selected and disabled ones (4178531 where unset, which then shows the normal colour).
 */
public class ColorSetData extends NmColorData {

    private int pressedColor = AbsDrawable.UNSET_COLOR;
    private int focusedColor = AbsDrawable.UNSET_COLOR;
    private int selectedColor = AbsDrawable.UNSET_COLOR;
    private int disabledColor = AbsDrawable.UNSET_COLOR;

    /**
     * The normal colour has no field of its own; these accessors read and write the inherited
     * color.
     */
    public int getNormalColor() {
        return color;
    }

    public void setNormalColor(int color) {
        this.color = color;
    }

    public int getPressedColor() {
        return pressedColor;
    }

    public void setPressedColor(int pressedColor) {
        this.pressedColor = pressedColor;
    }

    public int getFocusedColor() {
        return focusedColor;
    }

    public void setFocusedColor(int focusedColor) {
        this.focusedColor = focusedColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getDisabledColor() {
        return disabledColor;
    }

    public void setDisabledColor(int disabledColor) {
        this.disabledColor = disabledColor;
    }

    @Override
    public AbsDrawable createDrawable(Context context, DrawParams params, boolean restore, boolean lowercase, float scale) {
        MultiColorDrawable d = new MultiColorDrawable();
        // Each state is added even when its colour is still unset; the value is passed on exactly
        // as stored.
        d.addColor(KeyState.NORMAL, color);
        d.addColor(KeyState.PRESSED, pressedColor);
        d.addColor(KeyState.FOCUSED, focusedColor);
        d.addColor(KeyState.SELECTED, selectedColor);
        d.addColor(KeyState.DISABLE, disabledColor);
        d.setAlpha(alpha);
        return d;
    }

    @Override
    public DrawableConfig copy() {
        // A new ColorSetData is needed so that copyTo's type check passes and the state colours
        // are copied too.
        ColorSetData same = new ColorSetData();
        copyTo(same);
        return same;
    }

    @Override
    protected void copyTo(DrawableConfig same) {
        super.copyTo(same);
        // Any config is accepted; one that is not a ColorSetData receives only the parent's
        // fields.
        if (same instanceof ColorSetData) {
            ColorSetData c = (ColorSetData) same;
            c.pressedColor = pressedColor;
            c.focusedColor = focusedColor;
            c.selectedColor = selectedColor;
            c.disabledColor = disabledColor;
        }
    }
}
