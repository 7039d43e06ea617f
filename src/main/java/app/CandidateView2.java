package app;

import android.graphics.Canvas;

/**
 * [候选项的基类]<br>
 * One candidate cell drawn by its grid: the grid places it (layout), presses and selects it, and
 * passes touches on; the cell draws itself and tells its listener when it is selected (type 0 for
 * the cell itself; subclasses use other types for parts of the cell).
 */
public abstract class CandidateView2 {

    /**
     * [候选项被选中的监听]<br>
     */
    public interface OnCandidateSelectListener {
        void onSelected(CandidateView2 candidate, int selectType);
    }

    protected OnCandidateSelectListener listener;

    private int rectLeft;
    private int rectTop;
    private int rectRight;
    private int rectBottom;
    private boolean pressed;
    private boolean selected;
    private boolean darkTheme;

    /**
     * How many grid cells of itemWidth (with outerSpace between them) the candidate takes, at most
     * count.
     */
    public abstract int computeLineCount(int itemWidth, int outerSpace, int count);

    public abstract void drawCandidate(Canvas canvas);

    /**
     * Places the content inside the cell rectangle, called by layout.
     */
    public abstract void layoutContent(int left, int top, int right, int bottom);

    /**
     * Sets a content colour: target 0 normal, 1 pressed.
     */
    public abstract void setColor(int target, int color);

    /**
     * Sets a background colour: target 0 normal, 1 pressed.
     */
    public abstract void setBackgroundColor(int target, int color);

    public void layout(int left, int top, int right, int bottom) {
        rectLeft = left;
        rectTop = top;
        rectRight = right;
        rectBottom = bottom;
        layoutContent(left, top, right, bottom);
    }

    public int getRectLeft() {
        return rectLeft;
    }

    public int getRectTop() {
        return rectTop;
    }

    public int getRectRight() {
        return rectRight;
    }

    public int getRectBottom() {
        return rectBottom;
    }

    public boolean isPointInside(float x, float y) {
        return x >= rectLeft && x < rectRight && y >= rectTop && y < rectBottom;
    }

    /**
     * A touch inside the cell selects it (type 0); it counts as consumed only when a listener
     * receives it.
     */
    public boolean onTouch(float x, float y) {
        if (isPointInside(x, y) && listener != null) {
            listener.onSelected(this, 0);
            return true;
        }
        return false;
    }

    public void setOnSelectListener(OnCandidateSelectListener listener) {
        this.listener = listener;
    }

    public void setPressed(boolean pressed) {
        if (this.pressed != pressed) {
            this.pressed = pressed;
            onPressedChanged(pressed);
        }
    }

    public boolean isPressed() {
        return pressed;
    }

    /**
     * Called after the pressed state changed; subclasses redo what depends on it.
     */
    public void onPressedChanged(boolean pressed) {
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
    }

    public boolean isDarkTheme() {
        return darkTheme;
    }
}
