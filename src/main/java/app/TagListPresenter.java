/*
 * Drives the tag list: first start, load more after a given tag, full reload and stop.
 */
package app;

import com.iflytek.inputmethod.blc.entity.TagItem;
import com.iflytek.inputmethod.common.mvp.BasePresenter;

public interface TagListPresenter extends BasePresenter {

    void loadMore(TagItem nextTag);

    void reload2();

    void stopLoading();
}
