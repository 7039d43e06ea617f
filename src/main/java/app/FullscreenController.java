package app;

import android.content.res.Configuration;

/**
 * The keyboard's screen state for its views: whether the editor is shown fullscreen (the
 * service's extract view), the orientation, and whether the keyboard floats.
 */
public class FullscreenController {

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

    public boolean isLandscape() {
        return imeCore.getContext() != null && imeCore.getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isFloating() {
        return keyboardState.isFloating();
    }
}
