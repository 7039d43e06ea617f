/*
 * Describes a key image built from one layer spec, with an optional single color filter over the
 * drawable it yields. createDrawable asks the layer for a drawable at this config's type and then
 * applies the filter color. mergeWith decides whether another config replaces this one or, for a
 * color config whose radius is 11, returns a copy that carries that color as a filter. applyScale
 * pushes key-size scaling down to the layer, and clearDrawables resets it.
 */
package app;

import android.content.Context;
import android.util.SparseIntArray;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

import java.util.ArrayList;

public class ImageNameData extends DrawableConfig {
	protected DrawableSpec layer;
	/**
	 * While this stays at UNSET_COLOR, no filter is applied.
	 */
	private int filterColor = AbsDrawable.UNSET_COLOR;
	
	@Override
	public DrawableConfig copy() {
		return copyKey();
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return copyKey();
	}

	public void setLayer(DrawableSpec layer) {
		this.layer = layer;
	}

	public void setFilterColor(int color) {
		this.filterColor = color;
	}

	@Override
	public AbsDrawable createDrawable(Context context, DrawParams params,
			boolean restore, boolean lowercase, float scale) {
		// The inherited type is passed as the layer's level. A null layer gives a null drawable,
		// and the filter step is then skipped.
		AbsDrawable d = createLayerDrawable(layer, context, params, type, restore);

		if (filterColor != AbsDrawable.UNSET_COLOR) {
			if (d != null) {
				// The filter color is stored under key 0 of the array handed to setColorFilter.
				SparseIntArray a = new SparseIntArray();
				a.put(0, filterColor);
				d.setColorFilter(a);
			}
		}

		return d;
	}

	@Override
	public DrawableConfig mergeWith(DrawableConfig other) {
		if (other instanceof ImageNameData) {
			return other;
		} else if (other instanceof ImageSetStateData) {
			return other;
		} else if (other instanceof TextPropertiesData) {
			return other;
		} else if (other instanceof ColorPropertiesData) {
			return other;
		} else if (other instanceof SequenceDrawableSpec) {
			return other;
		} else if (other instanceof NmColorData) {
			NmColorData color = (NmColorData) other;
			if (color.getRadius() == 11) {
				ImageNameData key = copyKey();
				key.setFilterColor(color.getColor());
				return key;
			} else {
				return this;
			}
		} else if (other instanceof ColorSetData) {
			// Handled the same way as NmColorData, through a cast to that type.
			NmColorData color = (NmColorData) other;
			if (color.getRadius() == 11) {
				ImageNameData key = copyKey();
				key.setFilterColor(color.getColor());
				return key;
			} else {
				return this;
			}
		} else {
			return this;
		}
	}
	
	protected AbsDrawable createLayerDrawable(DrawableSpec layer,
			Context context, DrawParams params, int level, boolean restore) {
		if (layer == null) {
			return null;
		}
		
		return layer.createDrawable(context, params, level, restore);
	}
	
	/**
	 * Builds a plain ImageNameData. The copy shares the same layer object rather than a copy of
	 * it, so scaling or resetting the layer through one affects both.
	 */
	public ImageNameData copyKey() {
		ImageNameData key = new ImageNameData();
		copyTo(key);
		return key;
	}
	
	@Override
	protected void copyTo(DrawableConfig same) {
		
		((ImageNameData)same).setLayer(this.layer);
		((ImageNameData)same).setFilterColor(this.filterColor);
		super.copyTo(same);
	}
	
	public void applyScale(float horizontalScale, float verticalScale) {
		if (layer != null) {
			// PaddingScaleData is tested before ImageSourceData because it is a subclass of it. If
			// the order were swapped, padding layers would get setScale instead of scaleOnce.
			// Padding layers use only the vertical scale.
			if (layer instanceof PaddingScaleData) {
				PaddingScaleData key = (PaddingScaleData) layer;
				key.scaleOnce(verticalScale);
			} else if (layer instanceof ImageSetData) {
				// Only PaddingScaleData children of an image set are scaled; other child types are
				// left as they are.
				ArrayList<DrawableSpec> children = ((ImageSetData) layer).getChildren();
				if (children != null && children.size() > 0) {
					for (int k = 0; k < children.size(); k++) {
						DrawableSpec source = children.get(k);
						if (source != null) {
							if (source instanceof PaddingScaleData) {
								PaddingScaleData key = (PaddingScaleData)source;
								key.scaleOnce(verticalScale);
							} 
						}
					}
				}
			} else if (layer instanceof ImageSourceData) {
				ImageSourceData key = (ImageSourceData) layer;
				key.setScale(horizontalScale, verticalScale);
			}
		}
	}
	
	@Override
	public void clearDrawables() {
		super.clearDrawables();
		// For an ImageSourceData layer, reset drops its cached bitmap, so the next createDrawable
		// decodes the image again.
		if (layer != null) {
			layer.reset();
		}
	}
}
