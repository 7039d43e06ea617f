/*
 * Applies a color to a drawable by handing both to DrawableColorHelper.
 */
package app;

import android.graphics.drawable.Drawable;

class DrawableApplierImpl extends DefaultPluginComponent {

	@Override
	public void applyColor(Drawable drawable, int colorValue) {
		DrawableColorHelper.applyColor(drawable, colorValue);
	}

}
