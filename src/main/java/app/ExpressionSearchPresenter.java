/*
 * Search presenter contract that adds search, which takes the keyword to query.
 */
package app;

public interface ExpressionSearchPresenter extends DoutuPresenter2 {
    void search(String key);
}
