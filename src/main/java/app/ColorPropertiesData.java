/*
 * Extends the text style config with per-state text colors for pressed, selected, focused and
 * disabled keys, each starting as AbsDrawable.UNSET_COLOR. createDrawable turns the config into a
 * MultiColorTextDrawable that pairs the inherited text color with the normal state and each extra
 * color with its own state. mergeWith layers another config onto this one: colors set in the other
 * win, and unset ones keep this object's values. copy and copyTo move the four colors before
 * handing the rest to the superclass.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;

public class ColorPropertiesData extends TextPropertiesData {
	/**
	 * UNSET_COLOR marks a state this config does not define, and mergeText relies on it to decide
	 * what to overwrite.
	 */
	private int pressedColor = AbsDrawable.UNSET_COLOR;
	private int selectedColor = AbsDrawable.UNSET_COLOR;
	private int focusedColor = AbsDrawable.UNSET_COLOR;
	private int disabledColor = AbsDrawable.UNSET_COLOR;
	
	@Override
	public Object clone()throws CloneNotSupportedException {
		return copy();
	}
	
	public int getPressedColor() {
		return pressedColor;
	}
	
	public void setPressedColor(int pressedColor) {
		this.pressedColor = pressedColor;
	}
	
	public int getSelectedColor() {
		return selectedColor;
	}
	
	public void setSelectedColor(int selectedColor) {
		this.selectedColor = selectedColor;
	}
	
	public int getFocusedColor() {
		return focusedColor;
	}
	
	public void setFocusedColor(int focusedColor) {
		this.focusedColor = focusedColor;
	}
	
	public int getDisabledColor() {
		return disabledColor;
	}
	
	public void setDisabledColor(int disabledColor) {
		this.disabledColor = disabledColor;
	}
	
	@Override
	public AbsDrawable createDrawable(Context context, DrawParams params, boolean restore, boolean lowercase, float scale) {
		MultiColorTextDrawable d = new MultiColorTextDrawable();
		// An empty font name gives a font config with no resource path and both flags false.
		// Otherwise the font file is looked up under the ttf resource path for this config's type
		// and restore flag, with that type's feature state.
		TextDrawable.FontConfig ttf = TextUtils.isEmpty(fontName) ? new TextDrawable.FontConfig(fontName, false, false) : new TextDrawable.FontConfig(params.getResourcePath(KeyInfo.ttf, restore, type) + fontName, params.isFeatureEnabled(type), isPrivateUseText());
		d.setFontConfig(ttf, context.getAssets());
		
		// Lowercasing happens only when it is asked for and the text is non-null, so a null text
		// passes through unchanged.
		if (lowercase && (text != null)) {
			d.setText(text.toLowerCase());
		} else {
			d.setText(text);
		}
		
		d.setAlign(align);
		// Only the text size is multiplied by scale; for example, size 20 with scale 1.5 gives 30.
		d.setTextSize(textSize * scale);
		
		// Every state color is added, including any still at UNSET_COLOR, and the normal state
		// takes the inherited textColor.
		d.addColor(com.iflytek.inputmethod.common.view.widget.constants.KeyState.NORMAL_SET, textColor);
		d.addColor(com.iflytek.inputmethod.common.view.widget.constants.KeyState.PRESSED_SET, pressedColor);
		d.addColor(com.iflytek.inputmethod.common.view.widget.constants.KeyState.FOCUSED_SET, focusedColor);
		d.addColor(com.iflytek.inputmethod.common.view.widget.constants.KeyState.SELECTED_SET, selectedColor);
		d.addColor(com.iflytek.inputmethod.common.view.widget.constants.KeyState.DISABLE_SET, disabledColor);
		
		return d;
	}
	
	@Override
	public DrawableConfig mergeWith(DrawableConfig other) {
		// Another color config is merged into a copy of this one, so neither input is changed.
		// Image-state and sequence configs replace this one, and any other kind leaves this one in
		// place.
		if (other instanceof ColorPropertiesData) {
			return mergeText((ColorPropertiesData)other, (ColorPropertiesData) this.copy());
		} else if (other instanceof ImageSetStateData
				|| other instanceof SequenceDrawableSpec) {
			return other;
		} else {
			return this;
		}
	}
	
	protected ColorPropertiesData mergeText(ColorPropertiesData other, ColorPropertiesData same) {
		super.copyStyle(other, same);
		// Each color is taken from other only if it is set. Example: same has pressed red and
		// other sets only focused blue, so the result keeps pressed red and gains focused blue.
		if (other.getPressedColor() != AbsDrawable.UNSET_COLOR) {
			same.setPressedColor(other.getPressedColor());
		}
		
		if (other.getFocusedColor() != AbsDrawable.UNSET_COLOR) {
			same.setFocusedColor(other.getFocusedColor());
		}
		
		if (other.getDisabledColor() != AbsDrawable.UNSET_COLOR) {
			same.setDisabledColor(other.getDisabledColor());
		}
		
		if (other.getSelectedColor() != AbsDrawable.UNSET_COLOR) {
			same.setSelectedColor(other.getSelectedColor());
		}
		
		return same;
	}
	
	/**
	 * Because of the casts, the target must be a ColorPropertiesData, or a ClassCastException is
	 * thrown.
	 */
	@Override
	protected void copyTo(DrawableConfig same) {
		
		((ColorPropertiesData)same).setDisabledColor(this.disabledColor);
		((ColorPropertiesData)same).setPressedColor(this.pressedColor);
		((ColorPropertiesData)same).setFocusedColor(this.focusedColor);
		((ColorPropertiesData)same).setSelectedColor(this.selectedColor);
		super.copyTo(same);
	}
	
	@Override
	public DrawableConfig copy() {
		ColorPropertiesData key = new ColorPropertiesData();
		copyTo(key);
		return key;
	}
	
}
