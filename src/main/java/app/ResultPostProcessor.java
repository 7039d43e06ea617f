package app;

/**
 * Keeps a decode state's composing window consistent: the display composing, the completed
 * length (how far after the fixed part the user moved the cursor) and the display cursor.
 */
final class ResultPostProcessor {

    private ResultPostProcessor() {
    }

    /** Shows the composing text when the engine gave no separate display text. */
    static void prepare(DecodeState state) {
        if (state.displayComposing == null && state.composing != null) {
            state.displayComposing = state.composing;
        }
        if (state.completedLength < 0) {
            state.completedLength = 0;
        }
    }

    /** Puts the display cursor after the fixed part and the completed length. */
    static void updateCompleted(DecodeState state) {
        ComposingText display = state.displayComposing;
        int fixed = display != null ? display.getFixedLength() : 0;
        state.activePosForDisplay = fixed + Math.max(state.completedLength, 0);
    }

    /** Keeps the display cursor inside the display text; true when it had to move. */
    static boolean adjustCompleted(DecodeState state) {
        ComposingText display = state.displayComposing;
        int length = display != null && display.getText() != null ? display.getText().length() : 0;
        if (state.activePosForDisplay > length) {
            state.activePosForDisplay = length;
            return true;
        }
        if (state.activePosForDisplay < 0) {
            state.activePosForDisplay = 0;
            return true;
        }
        return false;
    }
}
