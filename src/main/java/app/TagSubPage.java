/*
 * Grid page listing the pictures for one tag, built on BaseDoutuTagView, with TagSubPresenterImpl
 * as its presenter. DoutuTabController puts its root view into the center content, passes it the
 * chosen tag through selectTag, then calls initView to start loading. Binding and selecting
 * pictures report statistics. Clicking the layout asks the listener to reset the tag content.
 */
package app;

import android.content.Context;
import android.view.View;

import com.iflytek.inputmethod.blc.entity.TagItem;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

public class TagSubPage extends BaseDoutuTagView<TagSubPresenter, ExpPictureData> implements TagSubView {

    private TagSelectListener tagListener;
    private InputCallback statistics;

    public TagSubPage(Context context, TagSelectListener tagSelectListener,
                      EmoticonDataSource skin, ExpressionPreviewPopup layoutHelper,
                      InputCallback statistics, TipCallback tipCallback, KeyboardContainer dataStore) {
        super(context, skin, tipCallback, layoutHelper, dataStore, true);
        this.tagListener = tagSelectListener;
        this.statistics = statistics;

    }

    public void initView() {
        presenter.start();
    }

    public View initAdapter() {
        return contentView;
    }

    public void selectTag(TagItem tagItem) {
        presenter.selectTag(tagItem);
    }

    /**
     * subText shows the current tag title; TagSubPresenterImpl sets it after every selectTag.
     */
    public void setTagName(String tagName) {
        subText.setText(tagName);
    }

    @Override
    protected void onLayoutClick() {
        tagListener.onTagReset();
    }

    @Override
    protected void onItemBound(ExpPictureData picture) {
        statistics.onMessage(5, "doutu_tag_sub");
        statistics.onParamsSent("FT36003"
                , "d_class", String.valueOf(9), "d_doutu", String.valueOf(3),
                "d_id", picture.getId(), "d_source", picture.getSource());
    }

    @Override
    protected void onBeforeSelect() {
        statistics.onParamsSent("FT36005", "d_act", String.valueOf(6));
    }

    @Override
    public void showTagContent() {
        showGridView();
    }

    /**
     * Detaches the adapter, clears its items and reattaches it, so the grid rebuilds from an empty
     * list. A page without an adapter is only detached.
     */
    @Override
    public void clearTagContent() {
        gridView.setAdapter(null);
        if (adapter != null) {
            adapter.clearAdaptingItem();
            gridView.setAdapter(adapter);
        }
    }

    /**
     * Destroys the page; DoutuTabController.release calls this.
     */
    public void hideEmptyTip() {
        destroy();
    }
}
