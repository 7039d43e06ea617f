/*
 * Integer codes for the four swipe and flip directions, and isValid(), which accepts only LEFT
 * through DOWN, that is 0 to 3.
 */
package com.iflytek.inputmethod.common.view.widget.constants;

/**
 * Swipe and flip directions: 0 left, 1 up, 2 right, 3 down.
 */
public final class Direction {

    public static final int LEFT = 0;
    public static final int UP = 1;
    public static final int RIGHT = 2;
    public static final int DOWN = 3;

    private Direction() {
    }

    public static boolean isValid(int direction) {
        return direction >= LEFT && direction <= DOWN;
    }
}
