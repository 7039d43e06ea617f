/*
 * True when keyCode falls in 201–400 or 1001–1200, both ends inclusive.
 */
package app;

public class KeyCodeRanges {

    public static boolean isCustomKeyCode(int keyCode) {
        return (keyCode >= 201 &&
                keyCode <= 400) ||
                (keyCode >= 1001 &&
                 keyCode <= 1200);
    }
}
