/*
 * Holds the six collaborators the keyboard root view needs: the constructor sets them once, and
 * afterwards they are only read back through the getters. KeyboardContainer.setup builds one from
 * its own arguments and hands it to the root view's init, so the constructor's argument order
 * decides which object each getter returns.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.interfaces.AttachInterface;

public class InputComponents implements AttachInterface {
    private CandidateRenderer stateManager;
    private KeyActionListener keyListener;
    private InputStateChecker candidateStore;
    private ImeStateAccessor inputRecorder;

    private KeyboardLayoutProvider popupManagerRef;

    private ThemeConfig colorHelper;
    /**
     * Arguments are stored as given with no null checks, so a getter simply returns null for any
     * null argument.
     */
    public InputComponents(
            CandidateRenderer stateManager,
            KeyActionListener keyListener,
            InputStateChecker candidateStore,
            ImeStateAccessor inputRecorder,

            KeyboardLayoutProvider popupManagerRef,

            ThemeConfig colorHelper ) {

        this.stateManager = stateManager;
        this.keyListener = keyListener;
        this.candidateStore = candidateStore;
        this.inputRecorder = inputRecorder;
        this.popupManagerRef = popupManagerRef;
        this.colorHelper = colorHelper;
    }

    public CandidateRenderer getStateManager() {
        return stateManager;
    }

    public KeyActionListener getKeyListener() {
        return keyListener;
    }

    public ThemeConfig getColorHelper() {
        return colorHelper;
    }

    public InputStateChecker getCandidateStore() {
        return candidateStore;
    }

    public ImeStateAccessor getInputRecorder() {
        return inputRecorder;
    }

    public KeyboardLayoutProvider getPopupManagerRef() {
        return popupManagerRef;
    }
}
