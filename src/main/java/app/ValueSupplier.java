package app;

/** Simple value supplier abstraction (functional style getter). */
public interface ValueSupplier<T> {

    /**
     * Each call returns the current value. This interface sets no caching or null rule.
     */
    T get();

}
