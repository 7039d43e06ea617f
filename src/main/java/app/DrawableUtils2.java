/*
 * A static helper that resolves a drawable resource id through the given Context.
 */
package app;

import android.content.Context;
import android.graphics.drawable.Drawable;

class DrawableUtils2 {

    public static Drawable getDrawableById(Context context, int id) {
        return context.getDrawable(id);
    }
}
