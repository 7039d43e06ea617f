/*
 * Accepts modes 1 through 4 inclusive, so 0 and 5 are rejected.
 */
package app;

public final class ModeUtils {
    public static boolean isValidMode(int mode) {
        return mode >= 1 && mode <= 4;
    }
}
