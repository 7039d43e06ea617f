package app;

/**
 * placeholder
 */
public class PlaceholderB {
}
