/*
 * Search view contract that adds showKeyword for displaying the current keyword.
 */
package app;

public interface ExpressionSearchView extends DoutuView2<ExpressionSearchPresenter> {
    void showKeyword(String word);
}
