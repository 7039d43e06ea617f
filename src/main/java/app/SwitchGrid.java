package app;

import android.content.Context;

/**
 * The switch-key area of a layout (type 11), built for one orientation: it keeps whether it was
 * built for landscape so the keys can be told apart from the portrait ones.
 */
public class SwitchGrid extends BasicGrid {

    private boolean landscape;

    public SwitchGrid(Context context) {
        super(context);
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public boolean isLandscape() {
        return landscape;
    }
}
