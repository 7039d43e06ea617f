package app;

import android.util.Pair;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

public interface KeyboardState {
    /**
     * Indicates whether the state can be used.
     */
    boolean isReady();
    
    AnimationGroup3 getDrawableInfo(int keyType, int id);
    
    AnimationGroup3 getDrawableInfo(int keyType, int id, int state);

    /**
     * Returns the drawable holder paired with an Integer.
     */
    Pair<DrawableConfig, Integer> getDrawableWithKey(int keyType, int id, int state, int keyBits, boolean flag);
    
    DrawableConfig getDrawableHolder(int key);
    
    /**
     * Uses the same key, mid and orientation as putDrawable.
     */
    AbsDrawable getDrawable(int key, int mid, boolean isLandscape);
    
    void putDrawable(AbsDrawable drawable, int key, int mid, boolean isLandscape);
    
    boolean isLandscape();
    
    /**
     * May return several drawable ids for one key and state.
     */
    int[] getDrawableIds(int type, int keyId, int state, boolean flag);

    SkinColorInfo getSkinColorInfo();

    String getResourcePath(KeyInfo keyInfo, boolean flag);

    SkinInfo getSkinInfo(int start, int count);
}
