package app;

import android.view.View;

/**
 * PopupManager aligns fullscreen popups against getKeyboardWidth and getKeyboardHeight.
 */
public interface KeyboardLayoutProvider {
    int getKeyboardHeight();

    int getOffsetX();

    int getOffsetY();

    int getKeyboardWidth();

    View getRootView();

    View getPopupAnchor();

    int getPaddingLeft();

    int getPaddingTop();

    int getCandidateHeight();

    int getCandidateWidth();

    int getKeyboardMode();

    boolean isLandscape();

    float getDensityScale();

    /** The same scale, under the name the balloon and drawable loaders use. */
    default float getScale() {
        return getDensityScale();
    }
}
