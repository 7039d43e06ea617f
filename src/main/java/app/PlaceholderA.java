package app;

/**
 * placeholder
 */
class PlaceholderA {
}
