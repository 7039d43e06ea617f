/*
 * Connects the composing view to the input method. It reads the current DecodeResult through
 * ImeStateAccessor and takes the composing's margin and left edge from KeyboardLayoutProvider. It
 * asks the candidate view controller to load the composing grid. It also holds the view's parent,
 * the fullscreen flag and a cloud-result flag that callers set. resetComposeMode clears that flag
 * and the decode's edit cursor.
 */
package app;

import android.content.Context;
import android.view.View;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.smart.api.entity.SmartResultType;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

/**
 * The composing window's controller over the keyboard's state and layout.
 */
public class ComposingControllerImpl implements ComposingController {

    private final Context context;
    private final ImeStateAccessor imeState;
    private final KeyboardLayoutProvider layoutProvider;
    private final PauseResumeCallback callback;
    private View parentView;
    private boolean fullscreen;
    private boolean cloudResult;

    public ComposingControllerImpl(Context context, ImeStateAccessor imeState, KeyboardLayoutProvider layoutProvider,
            PauseResumeCallback callback) {
        this.context = context;
        this.imeState = imeState;
        this.layoutProvider = layoutProvider;
        this.callback = callback;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public DecodeResult getInputData() {
        return imeState.getDecodeResult();
    }

    @Override
    public void resetComposeMode() {
        cloudResult = false;
        DecodeResult result = getInputData();
        if (result != null) {
            // -1 lies outside the 0..length range for which ComposingView draws a cursor, so no
            // edit cursor shows after a reset.
            result.setEditCursorPos(-1);
        }
    }

    @Override
    public void setFullscreenMode(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    @Override
    public boolean isComposingTouchable() {
        DecodeResult result = getInputData();
        // This is the same test ComposingView applies before it takes a tap; with no decode result
        // the composing is never touchable.
        return result != null && SmartResultType.canEditCompose(result.getComposeStatus());
    }

    @Override
    public int getMarginHeight() {
        return layoutProvider.getCandidateHeight();
    }

    @Override
    public int getComposingLeft() {
        // The left edge is the layout's x offset plus its left padding, both from the provider at
        // call time.
        return layoutProvider.getOffsetX() + layoutProvider.getPaddingLeft();
    }

    @Override
    public boolean isOffsetIgnored() {
        // Returns true exactly while fullscreen mode is set.
        return fullscreen;
    }

    @Override
    public void setParentView(View parent) {
        this.parentView = parent;
    }

    @Override
    public View getParentView() {
        return parentView;
    }

    @Override
    public boolean isMaskVisible() {
        return Settings.isNightModeEnable();
    }

    @Override
    public void setCloudResult(boolean result) {
        this.cloudResult = result;
    }

    @Override
    public void requestComposingGrid(DataCallback2<SourcedGrid> callback) {
        CandidateViewController controller = imeState.getCandidateViewController();
        if (controller != null) {
            // With no candidate view controller the callback is never called, so a caller must not
            // wait on it.
            controller.loadPrimaryIcon(callback);
        }
    }
}
