/*
 * Loads pages of tags from the data source and drives the list view's wait, error, load-more and
 * no-more states. start does the first load once, loadMore requests the page after a given tag,
 * and reload2 reloads from the beginning. All three use this object as the LoadCallback.
 * loadingMore tells the callbacks which indicator to hide and how to report a failure. hasMore,
 * updated on each success, decides whether loadMore fetches or shows the no-more tip.
 */
package app;

import com.iflytek.inputmethod.blc.entity.TagInfo;
import com.iflytek.inputmethod.blc.entity.TagItem;
import com.iflytek.inputmethod.common.mvp.load.LoadCallback;

/**
 * 简介：Tag列表界面逻辑
 */
public class TagListPresenterImpl implements TagListPresenter, LoadCallback {

    private SearchSugDataSource dataSource;
    private TagListView view;
    private TipMessageProvider resHelper;
    private boolean loadStarted = false;
    private boolean loadingMore = false;
    private boolean hasMore = true;

    public TagListPresenterImpl(SearchSugDataSource blcRepo, TagListView listView,
                                TipMessageProvider resourceHelper) {
        dataSource = blcRepo;
        view = listView;
        resHelper = resourceHelper;
        view.setPresenter(this);
    }

    public void start() {
        // Returns early once a load has started. When offline, loadStarted stays false, so a later
        // start tries again.
        if (loadStarted) {
            return;
        }
        if (!resHelper.isNetworkAvailable()) {
            view.showLoadErrorView(resHelper.getNetUnavailableTip());
        } else {
            view.showLoadWaitView();

            dataSource.loadTags(null, this);

            loadStarted = true;
        }
    }

    @Override
    public void reload2() {
        // Unlike start, this always reloads, and clears loadingMore so the result is handled as a
        // first load.
        loadingMore = false;
        view.showLoadWaitView();
        dataSource.loadTags(null, this);
        loadStarted = true;
    }

    @Override
    public void loadMore(TagItem foot) {
        if (foot == null) {
            return;
        }
        // hasMore comes from the previous successful load. It starts true, so the first loadMore
        // fetches.
        if (!hasMore) {
            view.showNoMoreDataTip(resHelper.getNoMoreTagTip());
        } else {
            view.showLoadMoreView(null);
            loadingMore = true;
            dataSource.loadTags(foot, this);
        }
    }

    @Override
    public void onLoadSuccess(Object data, boolean hasMore) {
        onTagInfoLoaded((TagInfo) data, hasMore);
    }

    public void onTagInfoLoaded(TagInfo tagInfo, boolean membersinfo) {
        hasMore = membersinfo;
        if (loadingMore) {
            loadingMore = false;
            view.hideLoadMoreView();
        } else {
            view.hideLoadView();
        }
        view.showDataView(tagInfo.getTagItems());
    }

    @Override
    public void onLoadFail() {
        if (loadingMore) {
            loadingMore = false;
            view.hideLoadMoreView();
            view.showLoadMoreErrorTip(null);
        } else {
            String txt = resHelper.getLoadFailTip();
            view.showLoadErrorView(txt);
        }
    }

    @Override
    public void stopLoading() {
    }
}
