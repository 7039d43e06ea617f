/*
 * Hosts three pages that are built on first request: collected pictures, the shop and the tag
 * list. Each page is paired with a presenter that gets the shared data source and tip provider.
 * createPageView builds a page the first time it is asked for and returns its root view.
 * notifyPageSelected starts loading on a page, but only once that page exists. currentPage mirrors
 * setCurrentItem, so a page created while it is already current starts loading at once. release
 * tears down whichever pages were built.
 */
package app;

import android.content.Context;
import android.view.View;

public class DoutuPagerAdapter extends DoutuPagerView {

    private DoutuPageView collectPage;

    private ExpressionDetailViewImpl shopPage;

    private TagListPage tagListPage;

    private SearchSugDataSource dataSource;
    private EmoticonDataSource skin;
    private ExpressionPreviewPopup layoutHelper;
    private TipMessageProvider resourceHelper;
    private TagSelectListener tagListener;

    /**
     * Index last passed to setCurrentItem. It is only compared when a page is first created.
     */
    private int currentPage = 0;
    private ActionHandler actionHandler;
    private InputCallback statistics;
    private TipCallback tipListener;

    public DoutuPagerAdapter(Context context, SearchSugDataSource dataSource,
                             EmoticonDataSource skin, ExpressionPreviewPopup layoutHelper,
                             TagSelectListener tagListener, ActionHandler actionHandler,
                             InputCallback statistics, TipCallback tipListener) {
        super(context);
        this.dataSource = dataSource;
        this.skin = skin;
        this.layoutHelper = layoutHelper;

        resourceHelper = new TipMessageProvider(context);
        this.tagListener = tagListener;
        this.actionHandler = actionHandler;
        this.statistics = statistics;
        this.tipListener = tipListener;

        setPageCount(3);
    }

    /**
     * Called from DoutuTabController.onPageSelected. A page not yet built returns early; its
     * create method loads it instead if it is current when created. For index 2 this calls
     * stopLoading, which in TagListPage starts the tag presenter. An index outside 0 to 2 does
     * nothing.
     */
    public void notifyPageSelected(int position) {
        switch (position) {
            case 0:
                if (collectPage == null) {
                    return;
                } else {
                    collectPage.loadPictures();
                }
                break;
            case 1:
                if (shopPage == null) {
                    return;
                } else {
                    shopPage.initAdapter();
                }
                break;
            case 2:
                if (tagListPage == null) {
                    return;
                } else {
                    tagListPage.stopLoading();
                }
                break;
        }
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        currentPage = item;
    }

    /**
     * Returns null for any position other than 0, 1 or 2, the three pages set by setPageCount.
     */
    @Override
    public View createPageView(int position) {
        View pageView = null;

        switch (position) {
            case 0:
                pageView = createCollectPage();
                break;
            case 1:
                pageView = createShopPage();
                break;
            case 2:
                pageView = createTagPage();
                break;
        }
        return pageView;
    }

    private View createCollectPage() {
        if (collectPage == null) {
            collectPage = new DoutuPageView(getContext(), skin, layoutHelper, actionHandler, statistics);
            new DoutuCollectPresenter(dataSource, collectPage, resourceHelper);
            // Loads now only if this page is already current, because notifyPageSelected skipped
            // it while it was still null.
            if (currentPage == 0) {
                collectPage.loadPictures();
            }
        }
        return collectPage.getRootView();
    }

    private View createShopPage() {
        if (shopPage == null) {
            shopPage = new ExpressionDetailViewImpl(getContext(), skin, layoutHelper, statistics, tipListener);
            new ExpressionDetailPresenterImpl(dataSource, shopPage, resourceHelper);
            if (currentPage == 1) {
                shopPage.initAdapter();
            }
        }
        return shopPage.initView();
    }

    private View createTagPage() {
        if (tagListPage == null) {
            tagListPage = new TagListPage(getContext(), skin, tagListener);
            // TagListPresenterImpl attaches itself to the page through setPresenter in its
            // constructor, so it is not kept in a field here.
            new TagListPresenterImpl(dataSource, tagListPage, resourceHelper);
            if (currentPage == 2) {
                tagListPage.stopLoading();
            }
        }
        return tagListPage.reload2();
    }

    /**
     * Each page has its own teardown call. The tag page's stopLoading2 sets loadingStopped, so
     * later taps and load-more requests are dropped.
     */
    public void release() {
        if (collectPage != null) {
            collectPage.release();
        }
        if (shopPage != null) {
            shopPage.hideEmptyTip();
        }
        if (tagListPage != null) {
            tagListPage.stopLoading2();
        }
    }
}
