/*
 * Holds a fixed integer; the static accessor returns 7.
 */
package app;

@Deprecated
public class DeprecatedConstant7 {
    public static int getValue() {
        return 7;
    }
}
