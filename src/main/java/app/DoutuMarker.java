package app;

/**
 * Implementing it adds no behaviour; it only tags the type.
 */
public interface DoutuMarker {
    // simply marker object, no method here.
}
