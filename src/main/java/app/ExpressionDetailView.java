/*
 * Detail view contract typed to the detail presenter; it adds no methods.
 */
package app;

public interface ExpressionDetailView extends DoutuView2<ExpressionDetailPresenter> {
}
