/*
 * Presenter for one tag's pictures; selectTag chooses which tag to load.
 */
package app;

import com.iflytek.inputmethod.blc.entity.TagItem;

public interface TagSubPresenter extends DoutuPresenter2 {

    void selectTag(TagItem tagItem);

}
