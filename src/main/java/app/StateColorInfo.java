/*
 * Named color pair for one state: a normal color and a pressed color, both starting at
 * AbsDrawable.UNSET_COLOR until set, plus a name visible to the package and subclasses.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

public class StateColorInfo {


    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    /**
     * 状态名
     */
    protected String name;

    /**
     * 普通状态色值
     */
    private int mNormalColor = AbsDrawable.UNSET_COLOR;

    /**
     * 按下状态下的色值
     */
    private int mPressedColor = AbsDrawable.UNSET_COLOR;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPressedColor() {
        return mPressedColor;
    }

    public void setPressedColor(int pressedColor) {
        mPressedColor = pressedColor;
    }
}
