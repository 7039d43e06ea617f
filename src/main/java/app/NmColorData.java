/*
 * Describes a key background of one solid color, drawn as a SingleColorDrawable that ignores the
 * context, parameters and scale.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable;

public class NmColorData extends DrawableConfig {
	protected int color = AbsDrawable.UNSET_COLOR;
	
	@Override
	public DrawableConfig copy() {
		return copyKey();
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return copyKey();
	}
	
	public NmColorData() {
		
	}
	
	public NmColorData(int color) {
		this.color = color;
	}
	
	public int getColor() {
		return color;
	}
	
	public void setColor(int color) {
		this.color = color;
	}
	
	@Override
	public AbsDrawable createDrawable(Context context, DrawParams params,
			boolean restore, boolean lowercase, float scale) {
		return new SingleColorDrawable(color);
	}

	@Override
	public DrawableConfig mergeWith(DrawableConfig other) {
		// Image, color and sequence configs replace this one; any other kind, such as a text
		// config, keeps it.
		if (other instanceof ImageNameData
				|| other instanceof ImageSetStateData
				|| other instanceof NmColorData
				|| other instanceof ColorSetData
				|| other instanceof SequenceDrawableSpec) {
			return other;
		} else {
			return this;
		}
	}

	/**
	 * Left empty, so calling setType on this config changes nothing.
	 */
	@Override
	public void setType(int type) {
		
	}
	
	@Override
	protected void copyTo(DrawableConfig same) {
		
		((NmColorData)same).setColor(this.color);
		super.copyTo(same);
	}
	
	/**
	 * The copy carries the color plus whatever the superclass copyTo moves.
	 */
	public NmColorData copyKey() {
		NmColorData key = new NmColorData();
		copyTo(key);
		return key;
	}
}
