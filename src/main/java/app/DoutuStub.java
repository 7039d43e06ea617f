/*
 * Package-private class implementing ExpressionMarker with no members of its own.
 */
package app;

class DoutuStub implements ExpressionMarker {
}
