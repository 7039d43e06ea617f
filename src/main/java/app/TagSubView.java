/*
 * View for one tag's pictures: sets the title and shows or clears the grid.
 */
package app;

public interface TagSubView extends DoutuView2<TagSubPresenter> {

    void setTagName(String tagName);

    void showTagContent();

    void clearTagContent();
}
