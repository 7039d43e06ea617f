/*
 * Grid subclass that only holds a ColorStateConfig, a DrawableConfig and an int array through
 * getters and setters; draw and touchEvent pass straight to Grid.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.iflytek.inputmethod.common.view.widget.Grid;

/**
 * A Grid that stores a ColorStateConfig source, a DrawableConfig and an index array. The setters do no
 * checks.
 */
public class SourcedGrid extends Grid {
    private ColorStateConfig source;
    private DrawableConfig listener;
    /**
     * The array is stored as a reference, so later changes by the caller show through getIndices.
     */
    private int indices[];

    public SourcedGrid(Context context) {
      super(context);
    }

    public DrawableConfig getListener() {
      return listener;
    }

    public void setListener(DrawableConfig listener) {
      this.listener = listener;
    }

    public void setSource(ColorStateConfig source) {
      this.source = source;
    }

    public ColorStateConfig getSource() {
        return this.source;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public boolean touchEvent(MotionEvent event) {
        return super.touchEvent(event);
    }

    public int[] getIndices() {
        return indices;
    }

    public void setIndices(int indices[]) {
        // A null array is stored as is and returned by getIndices.
        this.indices = indices;
    }
}
