/*
 * Keeps levels 1 to 5 unchanged and maps anything else to -1, e.g. 0 or 6 gives -1.
 */
package app;

public final class LevelUtils {
    public static int clampLevel(int level) {
        return level < 1 || level > 5 ? -1 : level;
    }
}
