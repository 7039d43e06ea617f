/*
 * Holds a fixed integer; the static accessor returns 8.
 */
package app;

@Deprecated
public class DeprecatedConstant8 {
    public static int getValue() {
        return 8;
    }
}
