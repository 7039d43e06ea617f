package app;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

/**
 * A smooth scroller for the card strip that takes its direction from its layout manager and
 * scrolls at a fixed pace.
 */
class SmartCardSmoothScroller extends LinearSmoothScroller {
    final SmartCardLayoutManager owner;

    SmartCardSmoothScroller(SmartCardLayoutManager layoutManager, Context context) {
        super(context);
        owner = layoutManager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return owner.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // The value is milliseconds per pixel: at 480 dpi it is about 0.31 ms, so a 1000px scroll
        // takes roughly 312 ms.
        return 150.0f / displayMetrics.densityDpi;
    }
}
