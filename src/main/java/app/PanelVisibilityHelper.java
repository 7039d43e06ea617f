/*
 * Drives a one-shot start-input notification. markShown calls onStartInputView once per arming.
 * The next toggleVisibility then calls onStartInputViewFinish, drops the host's listener and
 * clears the shown flag. reset re-arms it.
 */
package app;

class PanelVisibilityHelper {
    final InputViewHandler host;
    private boolean shown;
    private boolean armed;
    private ImeStateAccessor imeController;

    PanelVisibilityHelper(InputViewHandler host, ImeStateAccessor imeController) {
        this.host = host;
        this.shown = false;
        this.armed = true;
        this.imeController = imeController;
    }

    void markShown() {
        // Further markShown calls do nothing until reset sets armed again.
        if (armed) {
            shown = true;
            armed = false;
            if (host.viewListener != null) {
                host.viewListener.onStartInputView();
            }
        }
    }

    void toggleVisibility(int showMode, int hideMode) {
        if (shown) {
            // the skin's run-time UI shows its animation surface when allowed
            imeController.getCandidateViewController().getInputTracker().onCommit();
            if (host.viewListener != null) {
                host.viewListener.onStartInputViewFinish(host.keyboardHost);
                // With the listener cleared, later cycles give no callbacks until a new listener
                // is set on the host.
                host.viewListener = null;
            }
            shown = false;
        } else {
            // the skin's animation surface follows the fullscreen state
            imeController.getCandidateViewController().getInputTracker().onFlush();
        }
    }

    /**
     * Leaves the listener untouched; only the two flags return to their initial values.
     */
    void reset() {
        armed = true;
        shown = false;
    }
}
