/*
 * Binds items by position and reports item size and visibility.
 */
package app;

public interface ItemBinder {
    void bindItem(int position, AnimationDrawableSource view);
    int getItemWidth();
    int getItemHeight();
    boolean isVisible();
}
