/*
 * A do-nothing ColorApplier: it reports that no drawable supports color, and applyColor changes
 * nothing.
 */
package app;

import android.graphics.drawable.Drawable;

class EmptyDrawableCallback implements ColorApplier {
    @Override
    public boolean supportsColor(Drawable drawable) {
        return false;
    }

    EmptyDrawableCallback() {
    }

    @Override
    public void applyColor(Drawable drawable, int color) {
    }
}
