/*
 * Extends the single-image config with separate layers for the pressed, selected, focused and
 * disabled states. It also holds an optional lowercase layer for each of five states and a
 * per-state color filter map. createDrawable assembles these into one multi-state drawable,
 * switching to a capital-aware drawable when any lowercase layer is set, and uses the inherited
 * single-layer path for the normal state. applyScale and clearDrawables repeat the inherited
 * handling for every extra layer, so all states are scaled and reset together.
 */
package app;

import android.content.Context;
import android.util.SparseIntArray;

import com.iflytek.inputmethod.common.view.widget.constants.KeyCapitalState;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiStateCapitalDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiStateDrawable;

public class ImageSetStateData extends ImageNameData {
	/**
	 * Each state layer may be null, in which case createLayerDrawable yields a null drawable for
	 * that state.
	 */
	private DrawableSpec pressedLayer;
	private DrawableSpec selectedLayer;
	private DrawableSpec focusedLayer;
	private DrawableSpec disabledLayer;
	
	/**
	 * Setting any of these five switches createDrawable to a MultiStateCapitalDrawable.
	 */
	private DrawableSpec normalLowercaseLayer;
	private DrawableSpec pressedLowercaseLayer;
	private DrawableSpec selectedLowercaseLayer;
	private DrawableSpec focusedLowercaseLayer;
	private DrawableSpec disabledLowercaseLayer;
	
	/**
	 * Created on the first setStateColor call. While it is null, createDrawable applies no state
	 * filter.
	 */
	private SparseIntArray stateColors;
	
	public void setPressedLayer(DrawableSpec pressedLayer) {
		this.pressedLayer = pressedLayer;
	}
	
	public void setSelectedLayer(DrawableSpec selectedLayer) {
		this.selectedLayer = selectedLayer;
	}
	
	public void setFocusedLayer(DrawableSpec focusedLayer) {
		this.focusedLayer = focusedLayer;
	}
	
	public void setDisabledLayer(DrawableSpec disablelayer) {
		this.disabledLayer = disablelayer;
	}
	
	public void setNormalLowercaseLayer(DrawableSpec normalLowercaseLayer) {
		this.normalLowercaseLayer = normalLowercaseLayer;
	}
	
	public void setPressedLowercaseLayer(DrawableSpec pressedLowercaseLayer) {
		this.pressedLowercaseLayer = pressedLowercaseLayer;
	}
	
	public void setSelectedLowercaseLayer(DrawableSpec selectedLowercaseLayer) {
		this.selectedLowercaseLayer = selectedLowercaseLayer;
	}
	
	public void setFocusedLowercaseLayer(DrawableSpec focusedLowercaseLayer) {
		this.focusedLowercaseLayer = focusedLowercaseLayer;
	}
	
	public void setDisabledLowercaseLayer(DrawableSpec disabledLowercaseLayer) {
		this.disabledLowercaseLayer = disabledLowercaseLayer;
	}
	
	@Override
	public AbsDrawable createDrawable(Context context, DrawParams params, boolean restore, boolean lowercase, float scale) {
		MultiStateDrawable d;
		// The lowercase states are added first, and only to the capital-aware drawable. A
		// lowercase layer left null is still added, with a null drawable.
		if (hasLowercaseStates()) {
			MultiStateCapitalDrawable dd = new MultiStateCapitalDrawable();
			d = dd;
			dd.addState(KeyCapitalState.NORMAL_LOWERCASE_SET, createLayerDrawable(normalLowercaseLayer, context, params, type, restore));
			dd.addState(KeyCapitalState.PRESSED_LOWERCASE_SET, createLayerDrawable(pressedLowercaseLayer, context, params, type, restore));
			dd.addState(KeyCapitalState.SELECTED_LOWERCASE_SET, createLayerDrawable(selectedLowercaseLayer, context, params, type, restore));
			dd.addState(KeyCapitalState.FOCUSED_LOWERCASE_SET, createLayerDrawable(focusedLowercaseLayer, context, params, type, restore));
			dd.addState(KeyCapitalState.DISABLE_LOWERCASE_SET, createLayerDrawable(disabledLowercaseLayer, context, params, type, restore));
		} else {
			// With no lowercase layer set, a plain multi-state drawable is enough.
			d = new MultiStateDrawable();
		}
		
		// The normal state goes through ImageNameData.createDrawable, so only that state gets the
		// single filter color; the other states come straight from their layers. Every state uses
		// the inherited type as its level.
		d.addState(KeyState.NORMAL_SET, super.createDrawable(context, params, restore, lowercase, scale));
		d.addState(KeyState.DISABLE_SET, createLayerDrawable(disabledLayer, context, params, type, restore));
		d.addState(KeyState.PRESSED_SET, super.createLayerDrawable(pressedLayer, context, params, type, restore));
		d.addState(KeyState.SELECTED_SET, super.createLayerDrawable(selectedLayer, context, params, type, restore));
		d.addState(KeyState.FOCUSED_SET, super.createLayerDrawable(focusedLayer, context, params, type, restore));
		
		// Once the state color map exists, it is applied to the whole multi-state drawable.
		if (stateColors != null) {
			d.setColorFilter(stateColors);
		}
		return d;
	}
	
	/**
	 * True when at least one of the five lowercase layers is set.
	 */
	private boolean hasLowercaseStates() {
		return (normalLowercaseLayer != null) || (pressedLowercaseLayer != null) || (selectedLowercaseLayer != null) || (focusedLowercaseLayer != null) || (disabledLowercaseLayer != null);
	}
	
	@Override
	public DrawableConfig mergeWith(DrawableConfig other) {
		// Another state config, a color set, a color-properties config or a sequence replaces this
		// one. Anything else, including a plain NmColorData or ImageNameData, keeps this one.
		// Unlike the parent, no filter-color copy is made.
		if (other instanceof ImageSetStateData
				|| other instanceof ColorSetData
				|| other instanceof ColorPropertiesData
				|| other instanceof SequenceDrawableSpec) {
			return other;
		} else {
			return this;
		}
	}
	
	public void setStateColor(int state, int color) {
		// On first use the map is filled with UNSET_COLOR for the five normal and five lowercase
		// states, so every known state has an entry, and then the given state is set. Example:
		// setStateColor(KeyState.PRESSED, c) on a fresh object leaves nine entries unset and
		// pressed at c. A state outside these ten is added as an extra key.
		if (stateColors == null) {
			stateColors = new SparseIntArray();
			stateColors.put(KeyState.NORMAL, AbsDrawable.UNSET_COLOR);
			stateColors.put(KeyState.DISABLE, AbsDrawable.UNSET_COLOR);
			stateColors.put(KeyState.PRESSED, AbsDrawable.UNSET_COLOR);
			stateColors.put(KeyState.SELECTED, AbsDrawable.UNSET_COLOR);
			stateColors.put(KeyState.FOCUSED, AbsDrawable.UNSET_COLOR);
			
			stateColors.put(KeyCapitalState.NORMAL_LOWERCASE, AbsDrawable.UNSET_COLOR);
			stateColors.put(KeyCapitalState.PRESSED_LOWERCASE, AbsDrawable.UNSET_COLOR);
			stateColors.put(KeyCapitalState.SELECTED_LOWERCASE, AbsDrawable.UNSET_COLOR);
			stateColors.put(KeyCapitalState.FOCUSED_LOWERCASE, AbsDrawable.UNSET_COLOR);
			stateColors.put(KeyCapitalState.DISABLE_LOWERCASE, AbsDrawable.UNSET_COLOR);
		}
		stateColors.put(state, color);
	}
	
	@Override
	public void applyScale(float horizontalScale, float verticalScale) {
		// The superclass scales the normal layer, including its image-set children. The state
		// layers below get the same treatment, except that image sets among them are not scaled.
		super.applyScale(horizontalScale, verticalScale);
		// As in the parent, the PaddingScaleData check must come first because it is a subclass of
		// ImageSourceData.
		if (pressedLayer != null) {
			if (pressedLayer instanceof PaddingScaleData) {
				PaddingScaleData key = (PaddingScaleData) pressedLayer;
				key.scaleOnce(verticalScale);
			} else if (pressedLayer instanceof ImageSourceData) {
				ImageSourceData key = (ImageSourceData) pressedLayer;
				key.setScale(horizontalScale, verticalScale);
			}
		}
		
		if (selectedLayer != null) {
			if (selectedLayer instanceof PaddingScaleData) {
				PaddingScaleData key = (PaddingScaleData) selectedLayer;
				key.scaleOnce(verticalScale);
			} else if (selectedLayer instanceof ImageSourceData) {
				ImageSourceData key = (ImageSourceData) selectedLayer;
				key.setScale(horizontalScale, verticalScale);
			}
		}
		
		if (focusedLayer != null) {
			if (focusedLayer instanceof PaddingScaleData) {
				PaddingScaleData key = (PaddingScaleData) focusedLayer;
				key.scaleOnce(verticalScale);
			} else if (focusedLayer instanceof ImageSourceData) {
				ImageSourceData key = (ImageSourceData) focusedLayer;
				key.setScale(horizontalScale, verticalScale);
			}
		}
		
		if (disabledLayer != null) {
			if (disabledLayer instanceof PaddingScaleData) {
				PaddingScaleData key = (PaddingScaleData) disabledLayer;
				key.scaleOnce(verticalScale);
			} else if (disabledLayer instanceof ImageSourceData) {
				ImageSourceData key = (ImageSourceData) disabledLayer;
				key.setScale(horizontalScale, verticalScale);
			}
		}
		
		// No null check is needed here, because instanceof is false for null and an unset
		// lowercase layer is simply skipped.
		if (normalLowercaseLayer instanceof PaddingScaleData) {
			PaddingScaleData key = (PaddingScaleData) normalLowercaseLayer;
			key.scaleOnce(verticalScale);
		} else if (normalLowercaseLayer instanceof ImageSourceData) {
			ImageSourceData key = (ImageSourceData) normalLowercaseLayer;
			key.setScale(horizontalScale, verticalScale);
		}
		
		if (pressedLowercaseLayer instanceof PaddingScaleData) {
			PaddingScaleData key = (PaddingScaleData) pressedLowercaseLayer;
			key.scaleOnce(verticalScale);
		} else if (pressedLowercaseLayer instanceof ImageSourceData) {
			ImageSourceData key = (ImageSourceData) pressedLowercaseLayer;
			key.setScale(horizontalScale, verticalScale);
		}
		
		if (selectedLowercaseLayer instanceof PaddingScaleData) {
			PaddingScaleData key = (PaddingScaleData) selectedLowercaseLayer;
			key.scaleOnce(verticalScale);
		} else if (selectedLowercaseLayer instanceof ImageSourceData) {
			ImageSourceData key = (ImageSourceData) selectedLowercaseLayer;
			key.setScale(horizontalScale, verticalScale);
		}
		
		if (focusedLowercaseLayer instanceof PaddingScaleData) {
			PaddingScaleData key = (PaddingScaleData) focusedLowercaseLayer;
			key.scaleOnce(verticalScale);
		} else if (focusedLowercaseLayer instanceof ImageSourceData) {
			ImageSourceData key = (ImageSourceData) focusedLowercaseLayer;
			key.setScale(horizontalScale, verticalScale);
		}
		
		if (disabledLowercaseLayer instanceof PaddingScaleData) {
			PaddingScaleData key = (PaddingScaleData) disabledLowercaseLayer;
			key.scaleOnce(verticalScale);
		} else if (disabledLowercaseLayer instanceof ImageSourceData) {
			ImageSourceData key = (ImageSourceData) disabledLowercaseLayer;
			key.setScale(horizontalScale, verticalScale);
		}
	}
	
	@Override
	public void clearDrawables() {
		// The superclass resets the normal layer. Each state and lowercase layer that is set is
		// reset here too, so none of them keeps a bitmap cached before the reset.
		super.clearDrawables();
		
		if (pressedLayer != null) {
			pressedLayer.reset();
		}
		
		if (focusedLayer != null) {
			focusedLayer.reset();
		}
		
		if (selectedLayer != null) {
			selectedLayer.reset();
		}
		
		if (disabledLayer != null) {
			disabledLayer.reset();
		}
		
		if (normalLowercaseLayer != null) {
			normalLowercaseLayer.reset();
		}
		
		if (pressedLowercaseLayer != null) {
			pressedLowercaseLayer.reset();
		}
		
		if (selectedLowercaseLayer != null) {
			selectedLowercaseLayer.reset();
		}
		
		if (focusedLowercaseLayer != null) {
			focusedLowercaseLayer.reset();
		}
		
		if (disabledLowercaseLayer != null) {
			disabledLowercaseLayer.reset();
		}
	}
}
