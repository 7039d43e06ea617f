/*
 * Package-private interface that declares no members at all.
 */
package app;

interface ExpressionMarker {

}
