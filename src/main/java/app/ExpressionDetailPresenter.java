/*
 * Detail presenter contract that adds nothing beyond DoutuPresenter2.
 */
package app;

public interface ExpressionDetailPresenter extends DoutuPresenter2 {
}
