/*
 * Receives the index of a tapped bottom tab; DoutuTabController treats index 3 as search.
 */
package app;

public interface PageSelectListener {
    void selectPage(int id);
}
