/*
 * Builds a SourcedGrid for a button: the inherited background, a source made from the inner
 * ColorStateConfig merged with any resolver match, the item style as listener, and resolver bounds
 * found by the vertical offset key as indices.
 */
package app;

import android.content.Context;
import android.util.Pair;

import com.iflytek.inputmethod.common.view.widget.Grid;

public class ButtonGridItem extends GridItem {
	private DrawableConfig innerStyle;

	@Override
	public Grid createGrid(Context ctx, float scaleX, float scaleY, float adjust, float bitmapScaleX, float bitmapScaleY, boolean toDefault, ConfigData config) {
		return buildGrid(ctx, scaleX, scaleY, adjust, bitmapScaleX, bitmapScaleY, toDefault, config);
	}

	public void setInnerStyle(DrawableConfig innerStyle) {
		// Any argument that is not a ColorStateConfig makes this cast throw ClassCastException.
		this.innerStyle = (ColorStateConfig) innerStyle;
	}

	public SourcedGrid buildGrid(Context ctx, float scaleX, float scaleY, float adjust, float bitmapScaleX, float bitmapScaleY, boolean toDefault, ConfigData config) {
		SourcedGrid grid = new SourcedGrid(ctx);
		StyleResolver configData = config.getStyleResolver();
		applyBackground(grid, adjust, bitmapScaleX, bitmapScaleY, toDefault);
		ColorStateConfig tmpSource = null;
		// The resolver match is looked up with the inner style's width as key and its height, for
		// type -1.
		if ((innerStyle != null) && (configData != null)) {
			Pair<DrawableConfig, Integer> info = configData.findDrawableConfig(innerStyle.getWidth(), -1, itemId, innerStyle.getHeight(), toDefault);
			DrawableConfig drawableConfig = null;
			if (info != null) {
				drawableConfig = info.first;
			}
			if (drawableConfig != null) {
				tmpSource = (ColorStateConfig) innerStyle.mergeWith(drawableConfig);
			}
		}
		if (tmpSource != null) {
			tmpSource = tmpSource.newCopy();
			// subType is scaled by adjust and truncated, so adjust 0.75 on 30 gives 22. It is set
			// on the newCopy result.
			tmpSource.setSubType((int) (adjust * tmpSource.getSubType()));
			grid.setSource(tmpSource);
		} else {
			ColorStateConfig data = ((ColorStateConfig) innerStyle).newCopy();
			data.setSubType((int) (adjust * data.getSubType()));
			grid.setSource(data);
		}
		grid.setListener(getStyle());
		if (configData != null) {
			int[] indices = configData.getBounds(-1, itemId, verticalOffsetKey, toDefault);
			if (indices != null) {
				grid.setIndices(indices);
			}
		}
		return grid;
	}

	public void applyStyles(Context ctx, DrawParams host, boolean toDefault, StyleResolver ids, boolean cell, float scale) {
		drawItem(ctx, host, toDefault, ids);
	}
}
