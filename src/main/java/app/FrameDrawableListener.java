/*
 * Callbacks through which a frame drawable sets visibility, requests a redraw and attaches itself.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.frame.IFrameDrawable;

public interface FrameDrawableListener {

    void setVisible(boolean visible);

    void invalidate();

    void attachDrawable(IFrameDrawable drawable);
}
