/*
 * Holds a fixed integer; the static accessor returns 2.
 */
package app;

@Deprecated
public class DeprecatedConstant2 {
    public static int getValue() {
        return 2;
    }
}
