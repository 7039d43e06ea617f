package app;

/**
 * Marker parameter type for the public constructor of {@link FlyImeInputMethodImpl}.
 */
public class ConstructorMarker {
}
