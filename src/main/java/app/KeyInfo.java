/*
 * The two resource kinds, png and ttf, that getResourcePath takes when it looks up skin resource
 * paths.
 */
package app;

public enum KeyInfo {
    png,
    ttf;
}
