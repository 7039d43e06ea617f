/*
 * Clears the gallery's mSuppressSelectionChanged flag, then calls selectionChanged, so the
 * notification runs with suppression off.
 */
package app;

import com.iflytek.inputmethod.common.support.gallery.EcoGallery;

public class GallerySelectionRunnable implements Runnable {
    final EcoGallery gallery;

    public GallerySelectionRunnable(EcoGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void run() {
        this.gallery.mSuppressSelectionChanged = false;
        this.gallery.selectionChanged();
    }
}
