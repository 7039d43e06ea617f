/*
 * Empty package-private class with no members or behavior.
 */
package app;

class EmptyMarker2 {

}
