/*
 * Reveals text progressively. setProgress stores a draw-length fraction, makes the host visible
 * and invalidates it, then ignores changes until allowUpdate. applyProgress hands the stored
 * fraction to the text drawable, and reset restores full length at once.
 */
package app;

import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;
import com.iflytek.inputmethod.input.animation.interfaces.ITextTyper;

public class TextTyperAnimator implements AnimatorBase<TextTyperAnimator>, ITextTyper {

    private FrameDrawableListener host;
    private TextDrawable drawable;
    /**
     * 1.0 means the whole text is drawn; reset goes back to it.
     */
    private float progress = 1.0f;
    private boolean enabled;

    public TextTyperAnimator(FrameDrawableListener host, TextDrawable drawable) {
        this.enabled = true;
        this.host = host;
        this.drawable = drawable;
    }

    @Override
    public void setProgress(float value) {
        if (progress == value || !enabled) return;
        host.setVisible(true);
        // The drawable is not touched here; the value reaches it only through applyProgress.
        this.progress = value;
        host.invalidate();
        enabled = false;
    }

    @Override
    public float getProgress() {
        return 0.0f;
    }

    public void setBounds(@NonNull Rect bounds) {
        return;
    }

    public void applyProgress() {
        if (drawable != null) {
            drawable.setTextDrawLengthProgress(progress);
        }
    }

    public void allowUpdate() {
        enabled = true;
    }

    public void reset() {
        progress = 1.0f;
        // Writes to the drawable directly, so the full text shows without waiting for
        // applyProgress.
        if (drawable != null) {
            drawable.setTextDrawLengthProgress(progress);
        }
        enabled = true;
    }
}
