package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

/**
 * Drawable host that supplies no drawables, only one text value for every resource type and
 * loading state. The text is the last one set, null before the first call.
 */
final class NoticeTextProvider implements DrawableHost {
    private String text;

    void setText(String text) {
        this.text = text;
    }

    @Override
    public AbsDrawable getDrawable(int drawableId, int width, boolean isPlaceHolder, int loadingType) {
        return null;
    }

    @Override
    public int getDrawableCount() {
        return 1;
    }

    @Override
    public boolean hasDrawable(int drawableId) {
        return false;
    }

    @Override
    public void setDrawable(AbsDrawable drawable, int drawableId, int key, boolean immediately, int color) {
        // Nothing to do
    }

    @Override
    public String getText(ResourceType resourceType, boolean isPlaceHolder, int loadingType) {
        return this.text;
    }
}
