package app;

import android.content.Context;
import android.view.View;

import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

/**
 * What the composing window and its view need of the keyboard: the decode result with the
 * composing text, where the window goes, and the composing skin.
 */
public interface ComposingController {

    Context getContext();

    /** The current decode result (composing text, its status and edit cursor). */
    DecodeResult getInputData();

    /** Leaves the edit mode of a previous composing. */
    void resetComposeMode();

    void setFullscreenMode(boolean fullscreen);

    /** The composing may be edited by touch. */
    boolean isComposingTouchable();

    /** The height the window's placement depends on (the candidate bar's). */
    int getMarginHeight();

    /** The window's left edge relative to the parent view. */
    int getComposingLeft();

    /** The skin's vertical offset is not applied (fullscreen). */
    boolean isOffsetIgnored();

    void setParentView(View parent);

    View getParentView();

    /** The night-mode mask is drawn over the view. */
    boolean isMaskVisible();

    /** Whether the last composing skin came from the theme. */
    void setCloudResult(boolean result);

    /** Asks for the composing skin grid; it arrives through the callback. */
    void requestComposingGrid(DataCallback2<SourcedGrid> callback);
}
