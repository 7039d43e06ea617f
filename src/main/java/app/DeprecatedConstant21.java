/*
 * Holds a fixed integer; the static accessor returns 21.
 */
package app;

@Deprecated
public class DeprecatedConstant21 {
    public static int getValue() {
        return 21;
    }
}
