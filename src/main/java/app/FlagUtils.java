/*
 * True when i and flag share a set bit; flag 0 gives false.
 */
package app;

public class FlagUtils {
    public static boolean isFlagSet(int i , int flag) {
        return (i & flag) != 0;
    }
}
