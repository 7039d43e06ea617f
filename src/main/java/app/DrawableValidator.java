/*
 * Answers color-support checks by delegating each drawable to DrawableColorSupport.
 */
package app;

import android.graphics.drawable.Drawable;

class DrawableValidator extends BaseDrawableValidator {

    @Override
    public boolean supportsColor(Drawable icon) {
        return DrawableColorSupport.supportsColor(icon);
    }
}
