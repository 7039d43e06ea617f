/*
 * Wraps a single DrawableConfig: it can draw it, load it into a drawable, or resolve it into a
 * MultiColorSpec merged with a resolver override. createGrid returns null.
 */
package app;

import android.content.Context;
import android.util.Pair;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

public class SingleStateConfig extends GridItem {
	
	private DrawableConfig state;
	
    /**
     * 设置状态
     * @param state
     */
	public void setState(DrawableConfig state) {
        this.state = state;
    }
	
	public void applyStyles(Context context, DrawParams provider, boolean landscape, StyleResolver styleResolver, boolean pressed, float alpha) {
        // Only the state is drawn; the item's own style is not drawn here, and the pressed flag is
        // not read.
        drawStyle(context, state, provider, landscape, styleResolver, true, false, alpha);
    }
	
	/**
	 * 创建grid
	 */
	@Override
	public Grid createGrid(Context context, float scaleX, float scaleY, float WidthDens, float HeightDens, float radioDens, boolean b,
			ConfigData configData) {
		return null;
	}
	
	/**
	 * 获取stateDrawable
	 */
	public AbsDrawable getStateDrawable(float WidthDens, float HeightDens, float radioDens, boolean b) {
		// Returns null when loading yields nothing, including when no state was set.
		return loadDrawable(state, WidthDens, HeightDens, radioDens, b);
	}
	
	/**
	 * 获取 keyState
	 * @param styleResolver
	 * @return
	 */
	public MultiColorSpec resolveKeyState(StyleResolver styleResolver) {
		// Null unless the state is a MultiColorSpec and a resolver is given.
		MultiColorSpec keyState = null;
		if(state != null && (state instanceof MultiColorSpec) && styleResolver != null) {
			// The lookup uses the state's width and height together with this item's id. When a
			// config is found, it is merged into the state, and the merged result is kept only if
			// it is itself a MultiColorSpec; otherwise the original state is returned.
			Pair cloneState = styleResolver.findDrawableConfig(state.getWidth(), -1, this.itemId, state.getHeight(), false);
			DrawableConfig realState = cloneState != null ? (DrawableConfig) cloneState.first : null;
			DrawableConfig merged = realState != null ? state.mergeWith(realState) : null;
			keyState = merged != null && merged instanceof MultiColorSpec ? (MultiColorSpec)merged : (MultiColorSpec)state;
		}
		return keyState;
	}
}
