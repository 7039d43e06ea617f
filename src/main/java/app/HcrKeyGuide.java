/*
 * A state machine over key codes, driven by matchEditor and matchKey. A new editor sets state 1,
 * key -1011 moves it to state 2, three net presses of -1015 there reach state 3, and -1010 then
 * returns true. Traced: editor, -1011, -1015 three times, then -1010 gives true. A -1014 in
 * between cancels one press, any other key clears the count, and -1010 before state 3 drops to
 * state 5.
 */
package app;

import android.view.inputmethod.EditorInfo;

public class HcrKeyGuide extends HcrGuideBase {
    private int hcrState;
    private int hcrCount;

    // Tracks a key sequence in handwriting mode; the guide fires when the
    // sequence reaches state 3 and the final key is pressed.
    @Override
    public boolean matchKey(int itemCode) {
        if (isHcrShown()) {
            return false;
        }
        boolean guided = false;
        switch (itemCode) {
            case -1015:
                if (hcrState == 2) {
                    hcrCount++;
                    if (hcrCount >= 3) {
                        hcrState = 3;
                    }
                }
                break;
            case -1014:
                if (hcrState == 2 && hcrCount > 0) {
                    hcrCount--;
                }
                break;
            case -1010:
                if (hcrState == 3) {
                    hcrState = 4;
                    guided = true;
                } else {
                    hcrState = 5;
                }
                break;
            case -1011:
                if (hcrState == 1) {
                    hcrState = 2;
                    hcrCount = 0;
                }
                break;
            default:
                if (hcrState == 2) {
                    hcrCount = 0;
                }
                break;
        }
        return guided;
    }

    @Override
    public boolean matchEditor(EditorInfo attr) {
        hcrState = 1;
        hcrCount = 0;
        return false;
    }

    @Override
    public void reset() {
        // State 5, like state 4, leaves every key inert until the next matchEditor restarts the
        // sequence.
        hcrState = 5;
    }

    @Override
    public int getGuideId() {
        return 4;
    }
}
