/*
 * Interface with no members; it declares no data-source operations.
 */
package app;

public interface ExpressionDataSource {
}
