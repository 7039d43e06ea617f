package app;

/**
 * placeholder
 */
public class PlaceholderC {
}
