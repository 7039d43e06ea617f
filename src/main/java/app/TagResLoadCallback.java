/*
 * Receives one tag's picture resources for TagSubPresenterImpl and drops results that belong to
 * another tag. It converts the rest into ExpPictureData and hands them to the presenter for
 * display.
 */
package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.blc.entity.TagResInfo;
import com.iflytek.inputmethod.blc.entity.TagResItem;
import com.iflytek.inputmethod.common.mvp.load.LoadCallback;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class TagResLoadCallback implements LoadCallback {

    final TagSubPresenterImpl owner;

    TagResLoadCallback(TagSubPresenterImpl tagSubPresenter) {
        this.owner = tagSubPresenter;
    }

    @Override
    public void onLoadSuccess(Object data, boolean membersinfo) {
        onTagResLoaded((TagResInfo) data, membersinfo);
    }

    public void onTagResLoaded(TagResInfo tagResInfo, boolean hasMore) {
        // A null result is reported as a load failure.
        if (tagResInfo == null) {
            onLoadFail();
        } else {
            String tagId = owner.tag.getTagId();
            String tagName = owner.tag.getTagName();
            // The response must match the presenter's current tag: the ids are equal, and either
            // the id is non-empty or the names also match. With both ids empty, names "cat" and
            // "dog" do not match, so the response is dropped with no view update.
            if (TextUtils.equals(tagId, tagResInfo.getTagId()) && (!TextUtils.isEmpty(tagId) || TextUtils.equals(tagName, tagResInfo.getTagName()))) {
                List<TagResItem> srcResItems = tagResInfo.getTagResItems();
                if (srcResItems == null || srcResItems.isEmpty()) {
                    // An empty or missing item list still shows a loaded, empty page and passes
                    // hasMore on.
                    owner.showLoadedPage(Collections.EMPTY_LIST, hasMore);
                } else {
                    List<ExpPictureData> results = new ArrayList<>();
                    for (TagResItem srcItem : srcResItems) {
                        // The source TagResItem is kept as the origin item;
                        // TagSubPresenterImpl.onPageLoaded casts it back to download the resource.
                        results.add(new ExpPictureData(srcItem.getClientId(), srcItem.getResId(),
                                srcItem.getPreviewUrl(), srcItem.getImgUrl(), srcItem.getSource(), srcItem));
                    }
                    owner.showLoadedPage(results, hasMore);
                }

            }
        }
    }

    @Override
    public void onLoadFail() {
        owner.showLoadError();
    }
}
