/*
 * Static helper that passes a layout direction straight to Drawable.setLayoutDirection.
 */
package app;

import android.graphics.drawable.Drawable;

class DrawableUtils3 {
    public static void setLayoutDirection(Drawable d, int layoutDirection) {
        d.setLayoutDirection(layoutDirection);
    }
}
