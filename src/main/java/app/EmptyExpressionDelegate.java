/*
 * Implements ExpressionMarker and adds no members of its own.
 */
package app;

class EmptyExpressionDelegate implements ExpressionMarker {
}
