/*
 * Declares an empty package-private class with no fields or behavior.
 */
package app;

class EmptyHolder {
}
