/*
 * Plain holder for one sub-cell of a CompositeItem: its style, its bounds before layout scaling,
 * the key for its overlay and the keys for looking up horizontal and vertical bound offsets.
 */
package app;

import android.graphics.Rect;

public class CellSlot {
	private DrawableConfig style;
	private Rect bounds;
	int key;
	int horizontalKey;
	int verticalKey;

	public DrawableConfig getStyle() {
		return style;
	}

	public void setStyle(DrawableConfig style) {
		this.style = style;
	}

	public Rect getBounds() {
		return bounds;
	}

	public void setBounds(Rect bounds) {
		this.bounds = bounds;
	}

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public int getHorizontalKey() {
		return horizontalKey;
	}

	public void setHorizontalKey(int horizontalKey) {
		this.horizontalKey = horizontalKey;
	}

	public int getVerticalKey() {
		return verticalKey;
	}

	public void setVerticalKey(int verticalKey) {
		this.verticalKey = verticalKey;
	}
}
