package com.iflytek.inputmethod.common.view.widget.constants;

/**
 * Key states of a letter key shown in lowercase; same order as KeyState, offset by
 * LOWERCASE_OFFSET.
 */
public final class KeyCapitalState {

    /** Drawable state marking lowercase letters (not a framework attribute). */
    public static final int STATE_LOWERCASE = 0x7eff0001;
    /** Drawable state marking a disabled grid (not a framework attribute). */
    public static final int STATE_DISABLED_MARK = 0x7eff0002;

    public static final int LOWERCASE_OFFSET = 5;

    public static final int NORMAL_LOWERCASE = KeyState.NORMAL + LOWERCASE_OFFSET;
    public static final int PRESSED_LOWERCASE = KeyState.PRESSED + LOWERCASE_OFFSET;
    public static final int FOCUSED_LOWERCASE = KeyState.FOCUSED + LOWERCASE_OFFSET;
    public static final int SELECTED_LOWERCASE = KeyState.SELECTED + LOWERCASE_OFFSET;
    public static final int DISABLE_LOWERCASE = KeyState.DISABLE + LOWERCASE_OFFSET;

    public static final int[] NORMAL_LOWERCASE_SET = {STATE_LOWERCASE};
    public static final int[] PRESSED_LOWERCASE_SET = {STATE_LOWERCASE, android.R.attr.state_pressed};
    public static final int[] FOCUSED_LOWERCASE_SET = {STATE_LOWERCASE, android.R.attr.state_focused};
    public static final int[] SELECTED_LOWERCASE_SET = {STATE_LOWERCASE, android.R.attr.state_selected};
    public static final int[] DISABLE_LOWERCASE_SET = {STATE_LOWERCASE, STATE_DISABLED_MARK};

    private KeyCapitalState() {
    }
}
