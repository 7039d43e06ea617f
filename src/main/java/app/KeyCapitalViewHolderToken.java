package app;

// Marker type for the non-private constructor of KeyCapitalViewHolder.
public class KeyCapitalViewHolderToken {
    /**
     * Holds no state. It only selects KeyCapitalViewHolder's public constructor.
     */
    public KeyCapitalViewHolderToken() {
    }
}
