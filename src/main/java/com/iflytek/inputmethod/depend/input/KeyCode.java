package com.iflytek.inputmethod.depend.input;

/**
 * Key codes as the layout files write them: a decimal or hex number, or a single character
 * that stands for its own code.
 */
public final class KeyCode {

    /** Switches to the symbol panel. */
    public static final int KEYCODE_SWITCH_SYMBOL = -1010;
    /** Switches to the symbol panel and locks it. */
    public static final int KEYCODE_SWITCH_SYMBOL_LOCK = -1011;

    private KeyCode() {
    }

    public static int parseCode(String value) {
        if (value == null) {
            return 0;
        }
        String text = value.trim();
        if (text.isEmpty()) {
            return 0;
        }
        try {
            if (text.startsWith("0x") || text.startsWith("0X")) {
                return (int) Long.parseLong(text.substring(2), 16);
            }
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return text.length() == 1 ? text.charAt(0) : 0;
        }
    }

    public static boolean isSymbolSwitchKey(int code) {
        return code == KEYCODE_SWITCH_SYMBOL || code == KEYCODE_SWITCH_SYMBOL_LOCK;
    }
}
