/*
 * Told when a tag is chosen for its sub page, or when the tag content should be cleared.
 */
package app;

import com.iflytek.inputmethod.blc.entity.TagItem;

public interface TagSelectListener {
    void onTagReset();

    void onTagSelected(TagItem tagItem);
}
