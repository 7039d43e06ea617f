/*
 * Load-more view contract for the tag list, pairing TagListPresenter with a List of TagItem.
 */
package app;

import com.iflytek.inputmethod.blc.entity.TagItem;
import com.iflytek.inputmethod.common.mvp.load.ILoadMoreView;

import java.util.List;

public interface TagListView extends ILoadMoreView<TagListPresenter, List<TagItem>> {

}
