/*
 * Minimal source of drawing parameters for notice animations. It supplies no drawables, reports
 * every feature as disabled and its version as 1, and answers every resource path query with the
 * single text set last.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

final class NoticeTextProvider implements DrawParams {
    private String text;

    void setText(String text) {
        this.text = text;
    }

    @Override
    public AbsDrawable getDrawable(int drawableId, int width, boolean isPlaceHolder, int loadingType) {
        return null;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public boolean isFeatureEnabled(int drawableId) {
        return false;
    }

    @Override
    public void putDrawable(AbsDrawable drawable, int drawableId, int key, boolean immediately, int color) {
        // Nothing to do
    }

    /**
     * All arguments are ignored, so every resource type resolves to the same path.
     */
    @Override
    public String getResourcePath(KeyInfo resourceType, boolean isPlaceHolder, int loadingType) {
        return this.text;
    }
}
