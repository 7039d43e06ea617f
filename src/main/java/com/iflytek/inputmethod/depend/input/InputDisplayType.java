package com.iflytek.inputmethod.depend.input;

/**
 * How the keyboard is laid out across the screen: full width, shrunk toward the left hand, or
 * shrunk toward the right hand (with the switch keys in the free space).
 */
public final class InputDisplayType {

    public static final int NORMAL = 0;
    public static final int LEFT_HAND = 1;
    public static final int RIGHT_HAND = 2;

    private InputDisplayType() {
    }

    public static boolean isValid(int displayType) {
        return displayType == NORMAL || displayType == LEFT_HAND || displayType == RIGHT_HAND;
    }
}
