/*
 * Builds element configs that crop a named image. In mode 2, with a named value and an image map,
 * the result is an ImageNameData for the element id whose layer crops the matching image source.
 * Other cases use the superclass.
 */
package app;

import android.graphics.Rect;
import android.graphics.RectF;

import java.util.HashMap;

public class RegionGridItem extends StyleBuilder {
	private int mode = -1;
	private RectF region = null;

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setRegion(RectF region) {
		this.region = region;
	}

	@Override
	public DrawableConfig createElementWithMap(int elementId, HashMap<String, DrawableSpec> images) {
		DrawableConfig config = null;
		if ((mode == 2) && (value != null) && (images != null) && (value.getName() != null)) {
			ImageNameData imageKey = new ImageNameData();
			imageKey.setWidth(elementId);
			DrawableSpec data = images.get(value.getName());
			if ((data != null) && (data instanceof ImageSourceData)) {
				String fileName = ((ImageSourceData) data).getFileName();
				Rect region = ((ImageSourceData) data).getRegion();
				CropDrawableSpec cropData = new CropDrawableSpec();
				cropData.setLevel(5);
				cropData.setRegion(region);
				cropData.setFileName(fileName);
				// Region floats are truncated toward zero, so (1.7, 2.2, 10.9, 20.0) gives (1, 2,
				// 10, 20).
				if (this.region != null) {
					Rect r = new Rect();
					r.left = (int) this.region.left;
					r.top = (int) this.region.top;
					r.right = (int) this.region.right;
					r.bottom = (int) this.region.bottom;
					cropData.setCropRect(r);
				}
				imageKey.setLayer(cropData);
			}
			// A missing entry, or one that is not an ImageSourceData, still yields the
			// ImageNameData, only without a layer.
			config = imageKey;
		} else {
			config = super.createElementWithMap(elementId, images);
		}
		return config;
	}
}
