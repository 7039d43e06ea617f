/*
 * Provides the normal, pressed and disabled drawables and a padding array to a state-drawable
 * consumer. applyLayout loads the three configs and reads the padding from the style resolver, and
 * the getters then return each config's drawable for the requested orientation. createGrid returns
 * null.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

public class SimpleStateConfig extends GridItem implements StateDrawableProvider {
    
    private DrawableConfig pressedState;
    private DrawableConfig disabledState;
    
    /**
     * Padding read by applyLayout; it stays null until a lookup returns a value, and a later null
     * lookup keeps the earlier value.
     */
    private int[] sizes;
    
    /**
     * 设置按下状态
     * @param pressedState
     */
	public void setPressedState(DrawableConfig pressedState) {
        this.pressedState = pressedState;
    }
	
    /**
     * 设置不可用状态
     * @param disabledState
     */
	public void setDisabledState(DrawableConfig disabledState) {
        this.disabledState = disabledState;
    }

	public void applyStyles(Context context, DrawParams provider, boolean landscape, StyleResolver styleResolver, boolean pressed, float alpha) {
        drawItem(context, provider, landscape, styleResolver);
        // The pressed state draws with the true flag and the caller's alpha; the disabled state
        // draws with false and the same alpha.
        drawStyle(context, pressedState, provider, landscape, styleResolver, true, false, alpha);
        drawStyle(context, disabledState, provider, landscape, styleResolver, false, false, alpha);
    }
	
	/**
	 * 创建grid
	 */
	@Override
	public Grid createGrid(Context context, float scaleX, float scaleY,  float WidthDens, float HeightDens, float radioDens, boolean b, ConfigData configData) {
		return null;
	}
	
	/**
	 * 应用Layout
	 */
	public void applyLayout(float scaleX, float scaleY, float WidthDens, float HeightDens, float radioDens, boolean b, StyleResolver styleResolver) {
		// The return values are ignored here; the getters below fetch the drawables from the
		// configs again.
		loadDrawable(style, WidthDens, HeightDens, radioDens, b);
		loadDrawable(pressedState, WidthDens, HeightDens, radioDens, b);
		loadDrawable(disabledState, WidthDens, HeightDens, radioDens, b);
		
		if(styleResolver != null) {
        	// The lookup uses the fixed key 244 with no type or item, and always in portrait,
        	// whatever orientation was passed to this method.
        	int[] padding = styleResolver.getBounds(-1, -1, 244, false);
        	if(padding != null) {
        		this.sizes = padding;
        	}
        }
	}
	
	@Override
	public AbsDrawable getNormalDrawable(boolean landscape) {
		// Null when the inherited style is unset. The state getters below follow the same pattern
		// and pass -1 for both indices.
		return style != null ? style.getDrawable(-1, -1, landscape) : null;
	}

	@Override
	public AbsDrawable getSelectedDrawable(boolean landscape) {
		return pressedState != null ? pressedState.getDrawable(-1, -1, landscape) : null;
	}

	@Override
	public AbsDrawable getDisabledDrawable(boolean landscape) {
		return disabledState != null ? disabledState.getDrawable(-1, -1, landscape) : null;
	}
	
	@Override
	public int[] getPadding() {
		return sizes;
	}
}
