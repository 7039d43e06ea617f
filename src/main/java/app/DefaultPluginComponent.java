/*
 * Package-private subclass that adds nothing and only reuses EmptyDrawableCallback's behavior.
 */
package app;

class DefaultPluginComponent extends EmptyDrawableCallback {
}
