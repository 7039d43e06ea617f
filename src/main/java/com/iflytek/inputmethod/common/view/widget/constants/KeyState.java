package com.iflytek.inputmethod.common.view.widget.constants;

import android.util.StateSet;

/**
 * The states a key (grid) can be in, as drawable state sets and as state indexes (the keys of
 * the per-state colour tables).
 */
public final class KeyState {

    public static final int NORMAL = 0;
    public static final int PRESSED = 1;
    public static final int FOCUSED = 2;
    public static final int SELECTED = 3;
    public static final int DISABLE = 4;

    public static final int[] NORMAL_SET = StateSet.WILD_CARD;
    public static final int[] PRESSED_SET = {android.R.attr.state_pressed};
    public static final int[] FOCUSED_SET = {android.R.attr.state_focused};
    public static final int[] SELECTED_SET = {android.R.attr.state_selected};
    public static final int[] DISABLE_SET = {KeyCapitalState.STATE_DISABLED_MARK};

    private KeyState() {
    }

    /**
     * The index of a drawable state: disabled over pressed over selected over focused over
     * normal; a lowercase state adds KeyCapitalState.LOWERCASE_OFFSET.
     */
    public static int getStateIndex(int[] state) {
        int index = NORMAL;
        if (state != null) {
            if (contains(state, KeyCapitalState.STATE_DISABLED_MARK)) {
                index = DISABLE;
            } else if (contains(state, android.R.attr.state_pressed)) {
                index = PRESSED;
            } else if (contains(state, android.R.attr.state_selected)) {
                index = SELECTED;
            } else if (contains(state, android.R.attr.state_focused)) {
                index = FOCUSED;
            }
            if (contains(state, KeyCapitalState.STATE_LOWERCASE)) {
                index += KeyCapitalState.LOWERCASE_OFFSET;
            }
        }
        return index;
    }

    /**
     * The state set of a grid with the given flags.
     */
    public static int[] makeState(boolean enabled, boolean pressed, boolean selected, boolean focused, boolean lowercase) {
        int[] tmp = new int[5];
        int n = 0;
        if (enabled) {
            tmp[n++] = android.R.attr.state_enabled;
        } else {
            tmp[n++] = KeyCapitalState.STATE_DISABLED_MARK;
        }
        if (pressed) {
            tmp[n++] = android.R.attr.state_pressed;
        }
        if (selected) {
            tmp[n++] = android.R.attr.state_selected;
        }
        if (focused) {
            tmp[n++] = android.R.attr.state_focused;
        }
        if (lowercase) {
            tmp[n++] = KeyCapitalState.STATE_LOWERCASE;
        }
        int[] state = new int[n];
        System.arraycopy(tmp, 0, state, 0, n);
        return state;
    }

    static boolean contains(int[] state, int attr) {
        for (int s : state) {
            if (s == attr) {
                return true;
            }
        }
        return false;
    }
}
