/*
 * Loads the pictures for the selected tag on top of the paging in BaseDoutuPresenter. selectTag
 * keeps or replaces the current tag. loadPage fetches through the repository with
 * TagResLoadCallback, which reads tag back from this object. onPageLoaded asks the repository to
 * download the last loaded picture's resource.
 */
package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.blc.entity.TagItem;
import com.iflytek.inputmethod.blc.entity.TagResInfo;
import com.iflytek.inputmethod.blc.entity.TagResItem;
import com.iflytek.inputmethod.common.mvp.load.LoadCallback;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

public class TagSubPresenterImpl extends BaseDoutuPresenter<ExpPictureData> implements TagSubPresenter {

    /**
     * Current tag; TagResLoadCallback also reads it to drop responses for other tags.
     */
    TagItem tag;
    private LoadCallback<TagResInfo> resultCallback;

    public TagSubPresenterImpl(SearchSugDataSource blcRepo, TagSubView listView, TipMessageProvider resourceHelper) {
        super(blcRepo, listView, resourceHelper);
        resultCallback = new TagResLoadCallback(this);
        listView.setPresenter(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void loadPage(ExpPictureData lastItem) {
        // A non-null last item means a following page rather than the first.
        repository.loadTagResources(tag, lastItem != null, resultCallback);
    }

    @Override
    public void selectTag(TagItem tagItem) {
        TagSubView tagSubView = (TagSubView) view;
        if (tag == null) {
            tag = tagItem;
        } else {
            String tagId = tag.getTagId();
            String tagName = tag.getTagName();
            boolean idEquals = TextUtils.equals(tagId, tagItem.getTagId());
            // Same rule as TagResLoadCallback: equal ids count as the same tag when non-empty, or
            // when the names also match. Reselecting id "12" keeps the loaded pictures. Tags
            // without ids named "cat" then "dog" reset paging and clear the grid.
            boolean sameTagId = idEquals && !TextUtils.isEmpty(tagId);
            boolean sameTagName = idEquals && TextUtils.equals(tagName, tagItem.getTagName());
            if (!sameTagId && !sameTagName) {
                resetState();
                tagSubView.clearTagContent();
                tag = tagItem;
            }
        }

        tagSubView.setTagName(tag.getTagName());
    }

    @Override
    protected void onPageLoaded(ExpPictureData lastPicture) {
        // The cast holds because TagResLoadCallback builds every picture with its TagResItem as
        // the origin.
        TagResItem tagResItem = (TagResItem) lastPicture.getOriginItem();

        repository.downloadResource(tag, tagResItem, "download");
    }
}
