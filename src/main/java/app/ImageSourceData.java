/*
 * Describes one bitmap image from the skin resources: a file name, an optional crop region given
 * in pixels or as percentages, and scale factors that control how large it is decoded and drawn.
 * loadBitmap decodes the file once and caches it until reset. createDrawable and createDefault
 * both wrap that cached bitmap in a drawable, differing in how they split scaling between decoding
 * and drawing. measure reports the image size from its header alone.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.Pair;
import android.widget.ImageView;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.SideDrawable;

public class ImageSourceData extends DrawableSpec {
	protected String fileName;
	/**
	 * This pixel crop is handed to the decoder. computeRegion fills it from sourceRect only while
	 * it is still null.
	 */
	protected Rect region;
	/**
	 * The crop as percentages of the image size, in left, top, right, bottom order.
	 */
	protected RectF sourceRect;
	
	protected int stateIndex;
	protected float baseScale = 1.0f;
	protected float horizontalScale = 1.0f;
	protected float verticalScale = 1.0f;
	/**
	 * Filled by the first successful loadBitmap and kept until reset. Later calls reuse it,
	 * whatever scale or level they pass.
	 */
	protected Bitmap cachedBitmap;
	
	public static int counter = 0;
	
	private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
	
	public void setScaleType(ImageView.ScaleType scaleType) {
		this.scaleType = scaleType;
	}
	
	public ImageView.ScaleType getScaleType() {
		return scaleType;
	}
	
	public String getFileName() {
		return fileName;
	}
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public Rect getRegion() {
		return region;
	}
	
	public void setRegion(Rect region) {
		this.region = region;
	}
	
	public void setStateIndex(int stateIndex) {
		this.stateIndex = stateIndex;
	}
	
	public void setBaseScale(float scale) {
		this.baseScale = scale;
	}
	
	public void setSourceRect(float[] rect) {
		// An array that is null or not exactly four long is ignored, leaving any earlier
		// sourceRect in place.
		if ((rect == null) || (rect.length != 4)) {
			return;
		}
		
		sourceRect = new RectF();
		sourceRect.left = rect[0];
		sourceRect.top = rect[1];
		sourceRect.right = rect[2];
		sourceRect.bottom = rect[3];
	}
	
	public void computeRegion(int width, int height) {
		// Runs at most once, so an existing region is never recomputed for a new size. Example:
		// left 25 and right 75 with width 200 give 50 and 150, and top 10 and bottom 50 with
		// height 80 give 8 and 40, with fractions truncated.
		if (sourceRect == null || region != null) {
			return;
		}
		
		region = new Rect();
		region.left = (int) (sourceRect.left * (float) width / 100.0f);
		region.right = (int) (sourceRect.right * (float) width / 100.0f);
		region.top = (int) (sourceRect.top * (float) height / 100.0f);
		region.bottom = (int) (sourceRect.bottom * (float) height / 100.0f);
	}
	
	/**
	 * The decode scale is baseScale times verticalScale, capped at 1. Example: base 1.5 and
	 * vertical 0.5 give 0.75, while base 2 and vertical 1 give 1.
	 */
	public float getEffectiveScale() {
		float scale = this.baseScale * this.verticalScale;
		if (scale >= 1.0f) {
			return 1.0f;
		} else {
			return scale;
		}
	}
	
	/**
	 * Gives how much of baseScale survives the cap; for base 1.5 and vertical 0.5 this is 0.75 /
	 * 1.5 = 0.5.
	 */
	public float getScaleRatio() {
		float scale = getEffectiveScale();
		return scale / this.baseScale;
	}
	
	@Override
	public AbsDrawable createDrawable(Context context,
			DrawParams params, int level, boolean restore) {
		// Uses the same capped scale as getEffectiveScale.
		float scale;
		float tempScale = this.baseScale * this.verticalScale;
		if (tempScale >= 1.0f) {
			scale = 1.0f;
		} else {
			scale = tempScale;
		}
		
		
		// The level parameter picks the resource path, while the level field chooses the drawable
		// kind below.
		Bitmap bitmap = loadBitmap(context, params, restore, level, scale);
		
		if (bitmap == null) {
			return null;
		}
		
		BitmapDrawable d = (BitmapUtils.createBitmapDrawable(context, bitmap));
		if (d == null) {
			return null;
		}
		
		AbsDrawable ad;
		
		// levels 6 and 7 are drawn as side drawables
		if (this.level == 6 || this.level == 7) {
			ad = new SideDrawable(d, this.level);
		} else {
			
			// The drawable factor divides the horizontal scale by the part of baseScale kept in
			// the decode. Example: base 2, vertical 1 and horizontal 1 give decode scale 1, ratio
			// 0.5 and factor 2.
			MyBitmapDrawable md = new MyBitmapDrawable(d, horizontalScale / (scale / baseScale));
			md.setScaleType(scaleType);
			ad = md;
		}
		
		return ad;
	}
	
	@Override
	public AbsDrawable createDefault(Context context,
			DrawParams params, int level, boolean restore) {
		float scale = this.baseScale * this.verticalScale;
		float drawableScale;
		// Unlike createDrawable, a product below 1 is decoded at that scale with drawable factor
		// 1. A product of 1 or more is decoded at 1 and passes verticalScale on as the factor.
		// Example: base 2 and vertical 1.5 decode at 1 with factor 1.5.
		if (scale >= 1.0f) {
			drawableScale = this.verticalScale;
			scale = 1.0f;
		} else {
			drawableScale = 1.0f;
		}
		
		Bitmap bitmap = loadBitmap(context, params, restore, level, scale);
		
		if (bitmap == null) {
			return null;
		}
		
		BitmapDrawable d = (BitmapUtils.createBitmapDrawable(context, bitmap));
		if (d == null) {
			return null;
		}
		
		AbsDrawable ad;
		if (this.level == 6 || this.level == 7) {
			ad = new SideDrawable(d, this.level);
		} else {
			MyBitmapDrawable md = new MyBitmapDrawable(d, drawableScale);
			md.setScaleType(scaleType);
			ad = md;
		}
		
		return ad;
	}
	
	@Override
	public void reset() {
		cachedBitmap = null;
	}
	
	public void setScale(float hScale, float vScale) {
		horizontalScale = hScale;
		verticalScale = vScale;
	}
	
	protected Bitmap loadBitmap(Context context,
			SkinResourceProvider params, boolean restore, int level, float scale) {
		// A failed decode leaves the cache null, so the next call tries again.
		if (cachedBitmap == null) {
			String fullPath = params.getResourcePath(KeyInfo.png, restore, level) + this.fileName;
			cachedBitmap = BitmapLoader.decodeFromAssetOrFile(context, fullPath, params.isFeatureEnabled(level), this.region, scale);
		}
		
		return cachedBitmap;
	}
	
	@Override
	public Pair<Integer, Integer> measure(Context context,
			SkinResourceProvider params, boolean restore, int level) {
		String fullPath = params.getResourcePath(KeyInfo.png, restore, level) + this.fileName;
		BitmapFactory.Options ops = new BitmapFactory.Options();
		ops.inJustDecodeBounds = true;
		
		// With the feature enabled the size is not read, and (0, 0) is returned.
		if (params.isFeatureEnabled(level)) {
			return new Pair<Integer, Integer>(0, 0);
		}
		
		// inJustDecodeBounds reads only the header, filling outWidth and outHeight without
		// allocating pixels.
		BitmapFactory.decodeFile(fullPath, ops);
		
		// Both sides use verticalScale and round to the nearest pixel: 101 * 0.5 + 0.5 = 51.0
		// gives 51.
		int width = (int) (ops.outWidth * verticalScale + 0.5f);
		int height = (int) (ops.outHeight * verticalScale + 0.5f);
		return new Pair<Integer, Integer>(width, height);
	}
}
