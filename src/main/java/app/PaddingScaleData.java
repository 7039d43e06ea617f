/*
 * Adds stretchable-image data to a bitmap source. When its stretch rectangle is valid, the decoded
 * bitmap becomes a nine-patch drawable that uses a padding rectangle, and an unscaled stretch
 * rectangle can be rescaled into the stretch one. scaleOnce folds a key-size scale into both the
 * stretch rectangle and baseScale at most once. Both drawable methods decode through the inherited
 * cached loader and fall back to a plain bitmap drawable when no nine-patch chunk is built.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MyNinePatchDrawble;

public class PaddingScaleData extends ImageSourceData {
	protected Rect paddingRect;
	protected Rect stretchRect;
	protected Rect unscaledRect;
	/**
	 * Guards scaleOnce so that repeated applyScale calls do not compound.
	 */
	protected boolean scaled = false;

	public void setPaddingRect(Rect rect) {
		this.paddingRect = rect;
	}

	public void setStretchRect(Rect rect) {
		this.stretchRect = rect;
	}

	@Override
	public AbsDrawable createDrawable(Context context,
			DrawParams params, int level, boolean restore) {
		Bitmap bitmap;
		// With a valid stretch rectangle the bitmap is decoded at the full baseScale, even above
		// 1; otherwise baseScale is capped at 1. The inherited horizontal and vertical scales are
		// not used here.
		if (isValidRect(stretchRect)) {
			bitmap = loadBitmap(context, params, restore, level, baseScale);
		} else {
			bitmap = loadBitmap(context, params, restore, level,
					baseScale <= 1.0f ? baseScale : 1.0f);
		}

		if (bitmap == null) {
			return null;
		}

		return createNinePatchDrawable(context, bitmap);
	}

	/**
	 * A chunk is built only for a valid stretch rectangle. Without one, or when chunk building
	 * returns null, a plain dithered bitmap drawable is returned instead.
	 */
	public AbsDrawable createNinePatchDrawable(Context context, Bitmap bitmap) {
		byte[] chunk = null;

		if (bitmap != null) {
			if (isValidRect(stretchRect)) {
				chunk = BitmapLoader.getNinePatchChunk(bitmap, stretchRect,
						paddingRect);
			}
		}

		Drawable d;
		AbsDrawable ad;
		if (chunk != null) {
			// When no padding rectangle was set, getPaddingRect supplies an empty one.
			d = BitmapUtils.createNinePatchDrawable(context, bitmap, chunk,
					getPaddingRect(), fileName);
			if (d == null) {
				return null;
			}
			d.setDither(true);
			MyNinePatchDrawble md = new MyNinePatchDrawble(
					(NinePatchDrawable) d);
			md.setBitmap(bitmap);
			ad = md;
		} else {
			d = (BitmapUtils.createBitmapDrawable(context, bitmap));
			if (d == null) {
				return null;
			}
			d.setDither(true);
			ad = new MyBitmapDrawable((BitmapDrawable) d);
		}

		return ad;
	}

	@Override
	public AbsDrawable createDefault(Context context,
			DrawParams params, int level, boolean restore) {
		Bitmap bitmap;
		if (isValidRect(stretchRect)) {
			bitmap = loadBitmap(context, params, restore, level, baseScale);
		} else {
			bitmap = loadBitmap(context, params, restore, level,
					baseScale <= 1.0f ? baseScale : 1.0f);
		}

		if (bitmap == null) {
			return null;
		}

		// Works like createDrawable, except that the fallback bitmap drawable receives baseScale.
		return createScaledNinePatch(context, bitmap, baseScale);
	}

	private AbsDrawable createScaledNinePatch(Context context, Bitmap bitmap,
			float scale) {
		byte[] chunk = null;

		if (bitmap != null) {
			if (isValidRect(stretchRect)) {
				chunk = BitmapLoader.getNinePatchChunk(bitmap, stretchRect,
						paddingRect);
			}
		}

		Drawable d;
		AbsDrawable ad;
		if (chunk != null) {
			d = BitmapUtils.createNinePatchDrawable(context, bitmap, chunk,
					getPaddingRect(), fileName);
			if (d == null) {
				return null;
			}
			d.setDither(true);
			MyNinePatchDrawble md = new MyNinePatchDrawble(
					(NinePatchDrawable) d);
			md.setBitmap(bitmap);
			ad = md;
		} else {
			d = (BitmapUtils.createBitmapDrawable(context, bitmap));
			if (d == null) {
				return null;
			}
			d.setDither(true);
			ad = new MyBitmapDrawable((BitmapDrawable) d, scale);
		}

		return ad;
	}

	/**
	 * Creates and keeps an empty rectangle on first use, so later calls return the same object.
	 */
	private Rect getPaddingRect() {
		if (paddingRect == null) {
			paddingRect = new Rect();
		}
		return paddingRect;
	}

	/**
	 * These setters create the rectangle on demand and set only two of its sides, leaving the
	 * other two as they were.
	 */
	public void setStretchX(int left, int right) {
		if (stretchRect == null) {
			stretchRect = new Rect();
		}

		stretchRect.left = left;
		stretchRect.right = right;
	}

	public void setStretchY(int top, int bottom) {
		if (stretchRect == null) {
			stretchRect = new Rect();
		}

		stretchRect.top = top;
		stretchRect.bottom = bottom;
	}

	public void setUnscaledX(int left, int right) {
		if (unscaledRect == null) {
			unscaledRect = new Rect();
		}

		unscaledRect.left = left;
		unscaledRect.right = right;
	}

	public void setUnscaledY(int top, int bottom) {
		if (unscaledRect == null) {
			unscaledRect = new Rect();
		}

		unscaledRect.top = top;
		unscaledRect.bottom = bottom;
	}

	/**
	 * Rebuilds stretchRect from unscaledRect, truncating each side; for example, left 10 and right
	 * 30 at scale 1.5 become 15 and 45. Any earlier scaling of stretchRect is overwritten. Nothing
	 * happens while unscaledRect is null.
	 */
	public void applyScaleToRects(float scale) {
		if (unscaledRect != null) {

			if (stretchRect == null) {
				stretchRect = new Rect();
			}

			stretchRect.left = (int) ((unscaledRect.left * scale));
			stretchRect.top = (int) ((unscaledRect.top * scale));
			stretchRect.right = (int) ((unscaledRect.right * scale));
			stretchRect.bottom = (int) ((unscaledRect.bottom * scale));
		}
	}

	/**
	 * Example: base 1 with stretch left 20 and right 41, scaled by 0.5, gives left 10, right 20
	 * (20.5 truncated) and base 0.5, and a second call does nothing. A bitmap that is already
	 * cached keeps its old decode scale until reset.
	 */
	public void scaleOnce(float scale) {
		if (scaled) {
			return;
		}

		scaleStretchRect(scale);

		baseScale = baseScale * scale;

		scaled = true;

	}

	/**
	 * Scales the current stretch rectangle in place, so unlike scaleOnce, repeated calls compound.
	 */
	public void scaleStretchRect(float scale) {
		if (stretchRect != null) {
			stretchRect.left = (int) ((stretchRect.left * scale));
			stretchRect.top = (int) ((stretchRect.top * scale));
			stretchRect.right = (int) ((stretchRect.right * scale));
			stretchRect.bottom = (int) ((stretchRect.bottom * scale));
		}
	}

}
