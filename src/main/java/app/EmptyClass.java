/*
 * Package-private class with no members.
 */
package app;

class EmptyClass {
}
