package app;

/**
 * Watches the editor's cursor for the keyboard. When the user moves the cursor out of the text
 * being composed, the composing is committed and the decoder starts over; a range selected by the
 * user is reported to the callback (state false: the selection record is wanted). Packages that
 * send selection updates of their own are blocked: their updates are ignored.
 */
public class InputStateController {

    private final SoftWindowController imeCore;
    private ImeStateListener callback;
    private boolean blocked;
    private boolean watchingEnabled;
    private boolean selected;

    public InputStateController(SoftWindowController imeCore) {
        this.imeCore = imeCore;
    }

    public void setCallback(ImeStateListener callback) {
        this.callback = callback;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /** Watching the composing text is on for the pinyin layouts that compose in the editor. */
    public void setWatchingEnabled(boolean enabled) {
        this.watchingEnabled = enabled;
    }

    /** A new input view: no selection seen yet. */
    public void onInputStart() {
        selected = false;
        if (callback != null) {
            callback.onStateChanged(true);
        }
    }

    /**
     * The editor's selection changed. external is false for updates the keyboard caused itself
     * (its batch edits, a commit of its own decode), which are not the user's moves.
     */
    public void onSelectionUpdate(int candidateEnd, int candidateStart, int newEnd, int newStart,
                                  int oldEnd, int oldStart, boolean external) {
        if (blocked || !external) {
            return;
        }
        if (newStart != newEnd && !selected) {
            selected = true;
            if (callback != null) {
                callback.onStateChanged(false);
            }
        }
        // The cursor left the composing region (-1 when there is none).
        if (watchingEnabled && candidateStart >= 0 && candidateEnd >= 0
                && (newStart < candidateStart || newEnd > candidateEnd)) {
            imeCore.clearComposing();
        }
    }
}
