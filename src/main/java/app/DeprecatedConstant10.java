/*
 * Holds a fixed integer; the static accessor returns 10.
 */
package app;

@Deprecated
public class DeprecatedConstant10 {
    public static int getValue() {
        return 10;
    }
}
