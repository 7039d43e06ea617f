/*
 * Holds views for reuse in a SparseArray keyed by int. putView stores at a given key, addView
 * appends after the largest key, and pollView removes and returns the view with the smallest key.
 */
package app;

import android.util.SparseArray;
import android.view.View;

import com.iflytek.inputmethod.common.support.gallery.EcoGalleryAbsSpinner;

public class RecycleBin {

    private SparseArray<View> views;

    final EcoGalleryAbsSpinner spinner;

    public RecycleBin(EcoGalleryAbsSpinner spinner) {
        this.spinner = spinner;
        views = new SparseArray<>();
    }

    public void putView(int position, View view) {
        views.put(position, view);
    }

    /**
     * Keys one past the largest key held and ignores position.
     */
    public void addView(int position, View view) {
        // Keys stay sorted, so keyAt(size - 1) is the largest. For example, keys {2, 5} put the
        // new view at 6, and an empty bin puts it at 0.
        views.put(views.size() == 0 ? 0 : views.keyAt(views.size() - 1) + 1, view);
    }

    public View pollView() {
        View view = null;
        if (views.size() < 1) {
            return null;
        } else {
            view = views.valueAt(0);
            int k = views.keyAt(0);
            // A stored null is returned but left in place, so polling again returns null from the
            // same key.
            if (view != null) {
                views.delete(k);
            }
        }
        return view;
    }
}
