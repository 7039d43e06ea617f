package app;

/**
 * Implementing it adds no behaviour; it only tags the type.
 */
public interface ViewMarker {
    // Here nothing, simply mark the type of object.
}
