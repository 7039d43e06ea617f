/*
 * Resolves key styling from the layout: gestures and animation groups, drawable configurations,
 * single elements, bounds, segment information, resource paths and skin regions. It also keeps a
 * drawable cache.
 */
package app;

import android.util.Pair;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

public interface StyleResolver {
    boolean isLayoutEnabled();
    
    AnimationGroup3 getGestureByKey(int keyType, int id);
    
    AnimationGroup3 getAnimationGroup(int keyType, int id, int state);

    /**
     * Returns the matching drawable config paired with an Integer in an android.util.Pair.
     */
    Pair<DrawableConfig, Integer> findDrawableConfig(int keyType, int id, int state, int keyBits, boolean flag);
    
    DrawableConfig getSingleElement(int key);
    
    AbsDrawable getDrawable(int key, int mid, boolean isLandscape);
    
    /**
     * Takes the same key, mid and isLandscape arguments that getDrawable reads by.
     */
    void putDrawable(AbsDrawable drawable, int key, int mid, boolean isLandscape);
    
    boolean isAssetsMode();
    
    int[] getBounds(int type, int keyId, int state, boolean flag);

    SegmentInfo getSegmentInfo();

    String getResourcePath(KeyInfo keyInfo, boolean flag);

    SkinInfo getRegion(int start, int count);
}
