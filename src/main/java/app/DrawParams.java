/*
 * Combines drawable lookup with skin resources, and adds putDrawable, which takes the same two
 * ints, flag and int as getDrawable.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

public interface DrawParams extends DrawableProvider, SkinResourceProvider {
    void putDrawable(AbsDrawable drawable, int i, int j, boolean flag,
                     int k);
}
