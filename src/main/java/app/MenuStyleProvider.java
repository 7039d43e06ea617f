/*
 * Read side of menu styling: sections per orientation, named styles, the theme style, and a reset
 * of cached parse data.
 */
package app;

import android.util.SparseArray;

public interface MenuStyleProvider
{
    SparseArray<MenuSection> getSections(int orientation);

    DrawableConfig getStyle(String styleName);

    MultiColorSpec getThemeStyle();

    void reset();
}
