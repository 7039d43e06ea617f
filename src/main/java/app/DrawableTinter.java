/*
 * Implements tintDrawable by passing the drawable and direction to
 * DrawableUtils3.setLayoutDirection.
 */
package app;

import android.graphics.drawable.Drawable;

class DrawableTinter
        extends FallbackEngineHandler {
    @Override
    public void tintDrawable(Drawable drawable, int direction) {
        DrawableUtils3.setLayoutDirection(drawable, direction);
    }
}
