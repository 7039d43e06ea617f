package app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * [数据来源接口]<br>
 */
public interface EmoticonDataSource {

    /**
     * Supplies paging, counts, grid size and state icons for an emoticon grid. Each index getter
     * reads an int[] of parameters whose layout the implementation defines. The colour getters
     * take a KeyState set: getForegroundColor and getBackgroundColor colour the header items,
     * getTextColor the text of the content area, getSeparatorColor the header separator,
     * getColorFilter the loading icon and getKeyColor the pressed key background.
     */
    boolean hasNextPage();

    boolean hasPreviousPage();

    int getStartIndex(int[] params);

    int getTextColor(int[] params);

    int getCount();

    Drawable getNormalIcon();

    Drawable getPressedIcon();

    Drawable getSelectedIcon();

    Drawable getFocusedIcon();

    Drawable getDisabledIcon();

    Drawable getBackgroundIcon();

    void loadIcon(Context context, ImageView view, int position);

    int getColorFilter(int[] params);

    int getCategoryIndex(int[] params);

    int getBackgroundColor(int[] params);

    int getForegroundColor(int[] params);

    int getKeyColor(int[] params);

    int getSeparatorColor(int[] params);

    int getColumnCount();

    int getRowCount();

    int getSpanIndex(int[] params);
}
