package app;

import android.content.res.Configuration;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.mode.SubMode;

/**
 * The keyboard's screen state for its views: whether the editor is shown fullscreen (the
 * service's extract view), the orientation, and whether the keyboard floats; for handwriting,
 * whether touches are strokes, whether it is off while fullscreen, and the handwriting area set.
 */
public class FullscreenController implements HcrOptions {

    private final ImeConfig imeCore;
    private final InputModeManager keyboardState;
    private boolean fullscreen;

    public FullscreenController(ImeConfig imeCore, InputModeManager keyboardState, InputDataManager inputData) {
        this.imeCore = imeCore;
        this.keyboardState = keyboardState;
    }

    /** Set by each onEvaluateFullscreenMode. */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    @Override
    public boolean isLandscape() {
        return imeCore.getContext() != null && imeCore.getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public boolean isFloating() {
        return keyboardState.isFloating();
    }

    /** The handwriting method is on, so touches on the keyboard are strokes. */
    @Override
    public boolean isLocked() {
        return keyboardState.getMode(4) == SubMode.METHOD_HANDWRITING;
    }

    /** Handwriting over the keyboard is off while the editor is shown fullscreen. */
    @Override
    public boolean isDisabled() {
        return fullscreen;
    }

    /** The handwriting area set for the floating (fullscreen) or the docked keyboard. */
    @Override
    public int getRecognizeType() {
        return CandidatePosition.isFullscreenMode() ? Settings.getHcrFloatKeyboardSetting()
                : Settings.getHcrKeyboardSetting();
    }
}
