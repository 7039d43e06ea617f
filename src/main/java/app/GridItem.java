/*
 * Base for layout items that turn style configs into Grid views. Subclass createGrid methods can
 * use applyBounds, applyTouchBounds and applyBackground, which scale the stored rectangles and
 * load drawables through loadDrawable. drawStyle instead resolves a style through a StyleResolver,
 * reuses a drawable cached in DrawParams when it can, and otherwise creates one and caches it in
 * both the style and the host. Items sort by priority, which applyPosition sets.
 */
package app;

import android.content.Context;
import android.graphics.Rect;
import android.util.Pair;
import android.widget.ImageView;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiStateDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;

public abstract class GridItem implements Comparable {
	protected DrawableConfig style;
	protected DrawableConfig selectedStyle;
	protected Rect bounds;
	protected Rect touchBounds;
	protected int itemId;
	protected int priority;
	protected int type;
	protected int horizontalOffsetKey = -1;
	protected int verticalOffsetKey = -1;

	public abstract Grid createGrid(Context ctx, float scaleX, float scaleY, float adjust, float bitmapScaleX, float bitmapScaleY, boolean toDefault, ConfigData config);

	/**
	 * Orders ascending by priority: priority 2 against 5 yields -3, so the first item sorts
	 * earlier. The argument must be a GridItem, or the cast throws ClassCastException.
	 */
	public int compareTo(Object o) {
		GridItem ti = (GridItem) o;
		return this.comparePriority(ti);
	}

	public void setPriority(int p) {
		priority = p;
	}

	public int comparePriority(GridItem other) {
		return priority - other.priority;
	}

	public void setBounds(Rect r) {
		bounds = r;
	}

	public void setTouchBounds(Rect touchBounds) {
		this.touchBounds = touchBounds;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public int getItemId() {
		return itemId;
	}

	public DrawableConfig getStyle() {
		return style;
	}

	public void setStyle(DrawableConfig style) {
		this.style = style;
	}

	public boolean hasNoBounds() {
		return bounds == null;
	}

	public void setSelectedStyle(DrawableConfig selectedStyle) {
		this.selectedStyle = selectedStyle;
	}

	/**
	 * Each edge is scaled by its axis factor and truncated, then shifted by the offsets (index 0
	 * to left or top, index 1 to right or bottom) and passed to initBounds. The same edges times
	 * the bitmap factors go to setBounds. For example, left 10 with scaleX 1.5 and offset 2 gives
	 * 17, and bitmapScaleX 2 then gives 34.
	 */
	protected void applyBounds(Grid grid, float scaleX, float scaleY, float bitmapScaleX, float bitmapScaleY, int horizontalOffsets[], int verticalOffsets[]) {
		if (grid == null) {
			throw new NullPointerException("grid is null");
		} else if (bounds != null) {
			int top = (int) (scaleY * bounds.top);
			int bottom = (int) (scaleY * bounds.bottom);
			int left = (int) (scaleX * bounds.left);
			int right = (int) (scaleX * bounds.right);
			if (horizontalOffsets != null) {
				left += horizontalOffsets[0];
				right += horizontalOffsets[1];
			}
			if (verticalOffsets != null) {
				top += verticalOffsets[0];
				bottom += verticalOffsets[1];
			}
			grid.initBounds(left, top, right, bottom);
			grid.setBounds((int) (bitmapScaleX * left), (int) (bitmapScaleY * top), (int) (bitmapScaleX * right), (int) (bitmapScaleY * bottom));
		}
	}

	/**
	 * Same computation as applyBounds, applied to touchBounds and passed to the touch-bounds
	 * setters.
	 */
	protected void applyTouchBounds(Grid grid, float scaleX, float scaleY, float bitmapScaleX, float bitmapScaleY, int horizontalOffsets[], int verticalOffsets[]) {
		if (grid == null) {
			throw new NullPointerException("grid is null");
		} else if (touchBounds != null) {
			int top = (int) (scaleY * touchBounds.top);
			int bottom = (int) (scaleY * touchBounds.bottom);
			int left = (int) (scaleX * touchBounds.left);
			int right = (int) (scaleX * touchBounds.right);
			if (horizontalOffsets != null) {
				left += horizontalOffsets[0];
				right += horizontalOffsets[1];
			}
			if (verticalOffsets != null) {
				top += verticalOffsets[0];
				bottom += verticalOffsets[1];
			}
			grid.initTouchBounds(left, top, right, bottom);
			grid.setTouchBounds((int) (bitmapScaleX * left), (int) (bitmapScaleY * top), (int) (bitmapScaleX * right), (int) (bitmapScaleY * bottom));
		}
	}

	protected void applyBackground(Grid grid, float adjust, float bitmapScaleX, float bitmapScaleY, boolean toDefault) {
		AbsDrawable drawable = loadDrawable(style, adjust, bitmapScaleX, bitmapScaleY, toDefault);
		if (drawable != null) {
			grid.setBackground(drawable);
		}
	}

	/**
	 * Priority starts at 0. It is replaced by the spacing of the region for (itemId, 0) if one
	 * exists, and then by the region for (itemId, type), which wins when both exist.
	 */
	protected void applyPosition(StyleResolver config) {
		setPriority(0);
		SkinInfo sp = config.getRegion(itemId, 0);
		if (sp != null) {
			setPriority(sp.getSpacing());
		}
		sp = config.getRegion(itemId, type);
		if (sp != null) {
			setPriority(sp.getSpacing());
		}
	}

	/**
	 * Null or autowidth styles give null. Otherwise the drawable is scaled by the mean of the
	 * bitmap factors times adjust, so (1.0 + 2.0) / 2 × 0.8 = 1.2.
	 */
	protected AbsDrawable loadDrawable(DrawableConfig styleData, float adjust, float bitmapScaleX, float bitmapScaleY, boolean toDefault) {
		AbsDrawable drawable = null;
		if ((styleData != null) && !styleData.isAutoWidth()) {
			drawable = styleData.getDrawable(type, itemId, toDefault);
			if (drawable != null) {
				drawable.scale((bitmapScaleX + bitmapScaleY) / 2 * adjust);
			}
		}
		return drawable;
	}

	protected void drawItem(Context ctx, DrawParams host, boolean toDefault, StyleResolver ids) {
		drawStyle(ctx, style, host, toDefault, ids, false, false, 1f);
	}

	/**
	 * The style's width serves as its key and its height as a secondary lookup value. The resolver
	 * match supplies the key under which drawables are cached and a config to merge in. With ids
	 * null every lookup yields null, so inheritKey stays -1 except through key 305's built-in
	 * fallback.
	 */
	protected void drawStyle(Context ctx, DrawableConfig styleData, DrawParams host, boolean toDefault, StyleResolver ids, boolean cell, boolean touch, float scale) {
		if ((styleData != null) && !styleData.isAutoWidth()) {
			final int selfKey = styleData.getWidth();
			int height = styleData.getHeight();
			Pair<DrawableConfig, Integer> inheritInfo = null;
			// Some keys fall back to other keys when nothing is configured for them
			if (selfKey == 6743) {
				// For key 6743 the first lookup passes -1 instead of the height. Only if it fails
				// is key 6338 tried with the height.
				inheritInfo = ids == null ? null : ids.findDrawableConfig(selfKey, type, itemId, -1, toDefault);
				if (inheritInfo == null) {
					inheritInfo = ids == null ? null : ids.findDrawableConfig(6338, type, itemId, height, toDefault);
				}
			} else {
				inheritInfo = ids == null ? null : ids.findDrawableConfig(selfKey, type, itemId, height, toDefault);
			}
			// Key 305 falls back to 302 and then to a fresh NmColorData keyed 302, so inheritInfo
			// is never null for 305 past this point.
			if ((selfKey == 305) && (inheritInfo == null)) {
				inheritInfo = ids == null ? null : ids.findDrawableConfig(302, type, itemId, height, toDefault);
				if (inheritInfo == null) {
					NmColorData imageKey = new NmColorData(0);
					imageKey.setKey(302);
					inheritInfo = new Pair<DrawableConfig, Integer>(imageKey, 302);
				}
			}
			// Key 508 tries 305 and then 302, but without 305's built-in fallback, so it can stay
			// null.
			if ((selfKey == 508) && (inheritInfo == null)) {
				inheritInfo = ids == null ? null : ids.findDrawableConfig(305, type, itemId, height, toDefault);
				if (inheritInfo == null) {
					inheritInfo = ids == null ? null : ids.findDrawableConfig(302, type, itemId, height, toDefault);
				}
			}
			int inheritKey = -1;
			DrawableConfig inheritData = null;
			if (inheritInfo != null) {
				inheritData = inheritInfo.first;
				inheritKey = inheritInfo.second;
			}
			// The host cache is checked first, by inheritKey, the style's width and its type. A
			// hit skips creation.
			AbsDrawable drawable = fetchDrawable(inheritKey, styleData, host, toDefault);
			if (drawable == null) {
				styleData.setType(host.getVersion());
				DrawableConfig finalStyle = inheritData != null ? styleData.mergeWith(inheritData) : styleData;
				drawable = finalStyle.createDrawable(ctx, host, toDefault, touch, scale);
				// When a default-mode drawable cannot be created, a non-default one is tried:
				// first from the host cache keyed by itemId, then by creating it with the inherit
				// config merged at type 1. The result is cached in host as non-default.
				if ((drawable == null) && toDefault) {
					drawable = fetchDrawable(itemId, finalStyle, host, false);
					if (drawable == null) {
						if (inheritData != null && !inheritData.isAutoWidth()) {
							inheritData.setType(1);
							finalStyle = finalStyle.mergeWith(inheritData);
						}
						drawable = finalStyle.createDrawable(ctx, host, false, touch, scale);
					}
					host.putDrawable(drawable, inheritKey, finalStyle.getWidth(), false, finalStyle.getType());
				}
				if (cell && ((drawable instanceof MyBitmapDrawable) || (drawable instanceof MultiStateDrawable))) {
					drawable.setScaleType(ImageView.ScaleType.CENTER);
				}
			}
			// Cached and new drawables alike are recorded in the style and in host under
			// inheritKey and the requested mode.
			if (drawable != null) {
				styleData.putDrawable(inheritKey, drawable, toDefault);
				host.putDrawable(drawable, inheritKey, styleData.getWidth(), toDefault, styleData.getType());
			}
		}
	}

	private AbsDrawable fetchDrawable(int selfKey, DrawableConfig styleData, DrawParams host, boolean toDefault) {
		AbsDrawable drawable = null;
		if ((styleData != null) && !styleData.isAutoWidth()) {
			drawable = host.getDrawable(selfKey, styleData.getWidth(), toDefault, styleData.getType());
		}
		return drawable;
	}

	public void invalidate() {
		if (style != null) {
			style.clearDrawables();
		}
	}

	/**
	 * Drops the drawables of the main and selected styles, as a layout does before it is parsed
	 * or built again.
	 */
	public void recycle() {
		if (style != null) {
			style.clearDrawables();
		}
		if (selectedStyle != null) {
			selectedStyle.clearDrawables();
		}
	}

	public void setHorizontalOffsetKey(int horizontalOffsetKey) {
		this.horizontalOffsetKey = horizontalOffsetKey;
	}

	public void setVerticalOffsetKey(int verticalOffsetKey) {
		this.verticalOffsetKey = verticalOffsetKey;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * The type parameter shadows the field: the lookup gets the field type, the passed id and
	 * selfKey, and applyResources gets true only for key 201.
	 */
	protected void drawOverlay(Context ctx, DrawParams host, StyleResolver ids, int type, int selfKey) {
		if (ids != null) {
			AnimationGroup3 group = ids.getAnimationGroup(this.type, type, selfKey);
			if (group != null) {
				group.applyResources(ctx, host, selfKey == 201);
			}
		}
	}
}
