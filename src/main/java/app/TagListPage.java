/*
 * Shows the tag grid, using the loading, error and load-more states from LoadMorePageView, and
 * forwards tag taps to a TagSelectListener. The page starts on a wait view and builds its adapter
 * when the first tags arrive. It is also the adapter's load-more listener, passing the last bound
 * tag to the presenter as a cursor. After stopLoading2 sets loadingStopped, taps and load-more
 * requests are ignored.
 */
package app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.inputmethod.blc.entity.TagItem;
import com.iflytek.inputmethod.main.R;

import java.util.List;

public class TagListPage extends LoadMorePageView<TagListPresenter, TagItem> implements ResultCallback4<TagItem>, TagListView {

    private View contentView;
    TagSelectListener tagListener;

    private TagListAdapter adapter;

    boolean loadingStopped = false;

    public TagListPage(Context context, EmoticonDataSource skin, TagSelectListener tagListener) {
        super(context, skin);
        this.tagListener = tagListener;

        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.expression_doutu_page_layout, null);

        initViews(contentView);
        showLoadWaitView();
        hideGridView();
        hideTip();
    }

    public View reload2() {
        return contentView;
    }

    /**
     * Starts the presenter. TagListPresenterImpl.start loads only once, so repeated calls on page
     * selection do not reload.
     */
    public void stopLoading() {
        presenter.start();
    }

    @Override
    public void reload() {
        presenter.reload2();
    }

    /**
     * The adapter and grid setup are created on the first batch; later batches go to the same
     * adapter.
     */
    public void setTagItems(List<TagItem> items) {
        if (adapter == null) {
            initAdapter();
        }
        adapter.addAdaptingItems(items);
        showGridView();
    }

    private void initAdapter() {
        ExpressionViewUtils.setupWideGridLayout(gridView);
        initTouchListener();

        adapter = new TagListAdapter(mContext, resources);
        adapter.setLoadMoreListener(this);
        gridView.setAdapter(adapter);
    }

    private void initTouchListener() {
        TagItemClickListener tagItemClickListener = new TagItemClickListener(this, gridView);
        gridView.setOnTouchListener(tagItemClickListener);
    }

    @Override
    public void showDataView(Object data) {
        // Unchecked cast; the presenter passes TagInfo.getTagItems().
        List<TagItem> list = (List<TagItem>) data;
        setTagItems(list);
    }


    @Override
    public void hideDataView() {
        hideGridView();
    }

    public void stopLoading2() {
        loadingStopped = true;
        presenter.stopLoading();
    }


    @Override
    public void onResult(TagItem t) {
        if (!loadingStopped) {
            presenter.loadMore(t);
        }
    }

}
