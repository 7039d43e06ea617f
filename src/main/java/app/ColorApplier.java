/*
 * A contract for checking whether a drawable accepts a colour, then applying it.
 */
package app;

import android.graphics.drawable.Drawable;

interface ColorApplier {

    boolean supportsColor(Drawable drawable);

    void applyColor(Drawable drawable, int color);

}
