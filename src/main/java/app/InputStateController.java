package app;

/**
 * Watches the editor's cursor for the keyboard. When the user moves the cursor out of the text
 * being composed, the composing is committed and the decoder starts over; a range selected by the
 * user is reported to the callback (state false: the selection record is wanted). Packages that
 * send selection updates of their own are blocked: their updates are ignored.
 */
public class InputStateController {

    /** The type of a plain selection change (no decoder or translation step rides on it). */
    static final int SELECTION_CHANGED = 0;

    private final SoftWindowController imeCore;
    private ImeStateListener callback;
    private ImeServiceProvider provider;
    private boolean blocked;
    private boolean watchingEnabled;
    private boolean selected;

    public InputStateController(SoftWindowController imeCore) {
        this.imeCore = imeCore;
    }

    public void setCallback(ImeManager callback) {
        this.callback = callback;
        this.provider = callback;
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
     * The editor's selection changed, the values in the editor's order (old selection, new
     * selection, composing region: -1 when there is none). The text kept around the cursor follows
     * it, and every update goes on to the keyboard's modules (the speech panel follows edits of
     * the text it typed). external is false for updates
     * the keyboard caused itself (its batch edits, a commit of its own decode), which are not the
     * user's moves.
     */
    public void onSelectionUpdate(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd, boolean external) {
        ComposingManager composing = imeCore.getComposingManager();
        if (composing != null) {
            composing.onUpdateSelection(newSelStart, newSelEnd);
        }
        if (blocked) {
            return;
        }
        if (provider != null) {
            provider.onInputViewChanged(SELECTION_CHANGED, oldSelStart, oldSelEnd, newSelStart, newSelEnd,
                    candidatesStart, candidatesEnd);
        }
        if (!external) {
            return;
        }
        if (newSelStart != newSelEnd && !selected) {
            selected = true;
            if (callback != null) {
                callback.onStateChanged(false);
            }
        }
        // The cursor left the composing region (-1 when there is none).
        if (watchingEnabled && candidatesStart >= 0 && candidatesEnd >= 0
                && (newSelStart < candidatesStart || newSelEnd > candidatesEnd)) {
            imeCore.clearComposing();
        }
    }
}
