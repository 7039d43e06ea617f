/*
 * Caches the views of one category row, so a recycled row skips repeated findViewById lookups.
 */
package app;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryItemHolder {
    TextView titleView;

    ImageView dividerView;

    ImageView arrowView;
    final CategoryListAdapter owner;

    CategoryItemHolder(CategoryListAdapter categoryListAdapter) {
        owner = categoryListAdapter;
    }
}
