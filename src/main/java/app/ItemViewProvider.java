/*
 * Lets the adapter fetch the grid's child view at a visible position.
 */
package app;

import android.view.View;

public interface ItemViewProvider {
    public View getViewAt(int position);
}
