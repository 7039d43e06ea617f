/*
 * Accepts key codes 0 through 8 inclusive; anything else is invalid.
 */
package app;

public final class KeyCodeUtils {
    public static boolean isValidKeyCode(int keyCode) {
        return keyCode >= 0 && keyCode <= 8;
    }
}
