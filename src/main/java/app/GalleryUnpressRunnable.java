/*
 * Wraps the gallery's dispatchUnpress in a Runnable so it can be posted and run later.
 */
package app;

import com.iflytek.inputmethod.common.support.gallery.EcoGallery;

public class GalleryUnpressRunnable implements Runnable {

    final EcoGallery gallery;

    public GalleryUnpressRunnable(EcoGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void run() {
        this.gallery.dispatchUnpress();
    }
}
