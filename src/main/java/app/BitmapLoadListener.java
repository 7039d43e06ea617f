/*
 * Receives the bitmap of a layout background that loads later and sends its top strip to the
 * colour helper as mode 1. If no bitmap arrives, the colours fall back to white on black.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable.OnBitmapLoadedListener;

class BitmapLoadListener implements OnBitmapLoadedListener {
    final KeyboardColorHelper owner;
    final LayoutContainer layout;
    final CandidateView3 key;

    BitmapLoadListener(KeyboardColorHelper owner, LayoutContainer layoutContainer, CandidateView3 mainGrid) {
        this.owner = owner;
        layout = layoutContainer;
        this.key = mainGrid;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            // The strip height is the grid height over the layout height, e.g. 160/800 = 0.2. It
            // is 0.16 when either height is not yet measured.
            float h = layout.getHeight() > 0 && key.getHeight() > 0 ? ((float) key.getHeight()) / layout.getHeight() : 0.16f;
            owner.extractDominantColor(bitmap, 0f, 0f, 1f, h, owner, 1);
        } else {
            owner.setColors(Color.WHITE, Color.BLACK);
        }
    }
}
