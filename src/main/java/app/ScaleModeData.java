/*
 * Builds a tiled nine-patch drawable from a loaded bitmap. It uses stretchRect as the stretch
 * bounds and patchMode as the tiling mode.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TileNinePatchDrawable;

/**
 * 拉伸模式
 */
public class ScaleModeData extends PaddingScaleData {

	private int patchMode;

	public void setPatchMode(int patchMode) {
		this.patchMode = patchMode;
	}
	
	@Override
	public AbsDrawable createDrawable(Context context, DrawParams rd, int alpha, boolean change) {
		Bitmap bitmap = loadBitmap(context, rd, change, alpha, getEffectiveScale());
		if (bitmap == null) {
			return null;
		} else {
            int [] w = null, h = null;                
            if (stretchRect != null) {
                w = new int[] {stretchRect.left, stretchRect.right};
                h = new int[] {stretchRect.top, stretchRect.bottom};
            }
            // If stretchRect is missing, or an axis has the pair 0,0, that axis stretches over its
            // full extent. Example: a 40x20 bitmap with left 0, right 0, top 5 and bottom 15 gives
            // w {0, 40} and h {5, 15}. A pair such as {0, 10} is kept as given.
            if (w == null || w != null && w[0] == 0 && w[1] == 0) {
                w = new int[] {0, bitmap.getWidth()};
            }

            if (h == null || h != null && h[0] == 0 && h[1] == 0) {
                h = new int[] {0, bitmap.getHeight()};
            }

            TileNinePatchDrawable.TileNinePatchChunk tnpc = new TileNinePatchDrawable.TileNinePatchChunk(
                            bitmap.getWidth(), bitmap.getHeight(), w, h);
            return new TileNinePatchDrawable(context, bitmap, tnpc, patchMode);
            
		}
	}
}
