/*
 * Loads a drawable resource by id, using DrawableUtils2 on API 21 and above and
 * Resources.getDrawable below that.
 */
package app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class DrawableUtils {
	
	public final static Drawable getDrawable2(Context context, int id) {
		if (Build.VERSION.SDK_INT >= 21) {
			return DrawableUtils2.getDrawableById(context, id);
		} else {
			return context.getResources().getDrawable(id);
		}
	}
	
}
