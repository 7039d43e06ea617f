package app;

import android.view.View;

// Interface for object which has the views.
public interface ViewContainer {
    void attachView(View child);
    void attachViewAt(View child, int index);
    /**
     * Bounds are given as left, top, right and bottom, not as width and height.
     */
    void layoutView(View child, int l, int t, int r, int b);
    void detachView(View child);
    void detachViewAt(View child, int index);
}
