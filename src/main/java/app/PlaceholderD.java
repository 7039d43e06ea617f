package app;

/**
 * placeholder
 */
public class PlaceholderD {
}
