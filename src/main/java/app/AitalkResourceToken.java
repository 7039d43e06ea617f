package app;

// Marker type for the non-private constructor of AitalkResourceHolder.
public class AitalkResourceToken {
    /**
     * Holds no state. It only selects AitalkResourceHolder's public constructor.
     */
    public AitalkResourceToken() {
    }
}
