/*
 * Holds the per-session input state behind ThemeSource: a StateCache created up front and an
 * AnimationController created only on the first getCandidateState call. Key, text, commit and
 * flush events always go to the StateCache. They reach the controller only once it exists, so
 * earlier events are never replayed to it. finishInput stops the controller but keeps it, while
 * clearState stops it, drops it and resets the cache.
 */
package app;

public class InputSessionHolder implements ThemeSource {
    private StateCache composingState;
    private AnimationController candidateState;

    public InputSessionHolder() {
        composingState = new StateCache();
    }

    @Override
    public StateCache getComposingState() {
        return composingState;
    }

    @Override
    public AnimationController getCandidateState() {
        if (candidateState == null) {
            candidateState = new AnimationController();
        }
        return candidateState;
    }

    public void clearState() {
        if (candidateState != null) {
            candidateState.stop();
        }
        candidateState = null;
        composingState.reset();
    }

    @Override
    public void bindListener(PopupHeightView view) {
        composingState.setHost(view);
    }

    @Override
    public void finishInput() {
        if (candidateState != null) {
            candidateState.stop();
        }
        composingState.updateVisibility();
    }

    @Override
    public void onCommit() {
        composingState.showIfAllowed();
    }

    @Override
    public boolean hasComposing() {
        return composingState.isActive();
    }

    @Override
    public void onKey(int keyCode) {
        if (candidateState != null) {
            candidateState.dispatchValue(keyCode);
        }
        composingState.sendIntCommand(keyCode);
    }

    @Override
    public void onText(String text) {
        if (candidateState != null) {
            candidateState.dispatchText(text);
        }
        composingState.sendStringCommand(text);
    }

    @Override
    public void onFlush() {
        composingState.toggleVisibility();
    }
}
