/*
 * Drives a picture page view through loading, paging, collecting and removing pictures, and leaves
 * page fetching and per-page handling to subclasses through loadPage and onPageLoaded. start runs
 * the first load once. loadPictures checks the network, shows the wait view, asks the subclass for
 * the first page, requests collected pictures from the repository and registers add and delete
 * observers the first time. Results come back through showLoadedPage and showLoadError. Collect
 * and remove requests store the caller's callback in a map, and the shared callback objects look
 * it up, notify it and drop it when the repository answers.
 */
package app;

import com.iflytek.inputmethod.common.mvp.observer.DataAddObserver;
import com.iflytek.inputmethod.common.mvp.observer.DataDeleteObserver;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseDoutuPresenter<T extends DoutuItem> implements DoutuPresenter2 {
    protected DoutuView2<? extends DoutuPresenter2> view;
    protected TipMessageProvider resources;
    protected SearchSugDataSource repository;

    /**
     * True between registerObservers and unregisterObservers, so a reload through loadPictures
     * does not register the same observers again.
     */
    private boolean observersRegistered = false;
    /**
     * Changed only by a non-empty page; while false, loadMore shows the no-more tip instead of
     * requesting another page.
     */
    private boolean hasMore = true;
    /**
     * Set by a load-more request and cleared by a first-page load or resetState. It decides whether
     * results go to the load-more or the full-page views.
     */
    private boolean loadingMore = false;
    /**
     * Makes start load only once until resetState clears it.
     */
    private boolean started = false;

    /**
     * Caller callbacks for pending collect requests, keyed by picture id and created lazily; a
     * second request for the same id replaces the earlier callback.
     */
    Map<String, CollectCallback2> deleteCallbacks;
    /**
     * Caller listeners for pending remove requests, keyed by the picture object, so lookups depend
     * on ExpPictureData equality.
     */
    Map<ExpPictureData, ExpPictureListener2> collectCallbacks;

    /**
     * Shared callbacks handed to the repository; each one routes an answer to the entry stored in
     * the matching map.
     */
    private CollectCallback2 deleteCallback = new DeleteCallback(this);
    private ExpPictureListener2 collectCallback = new CollectCallback(this);
    private ResultCallback5 tipCallback = new PresenterTipCallback(this);

    /**
     * Forwards repository add events to addPicture; like deleteObserver, it is registered on the
     * first load that finds the network available.
     */
    private DataAddObserver<ExpPictureData> addObserver = new PictureAddObserver(this);

    private DataDeleteObserver<List<ExpPictureData>> deleteObserver = new PictureDeleteObserver(this);

    public BaseDoutuPresenter(SearchSugDataSource repository,
                              DoutuView2<? extends DoutuPresenter2> view,
                              TipMessageProvider resources) {
        this.repository = repository;
        this.view = view;
        this.resources = resources;
    }

    @Override
    public void start() {
        if (!started) {
            loadPictures();
            started = true;
        }
    }

    private void loadPictures() {
        // With no network nothing is requested and the observers stay unregistered.
        if (!resources.isNetworkAvailable()) {
            view.showLoadErrorView(resources.getNetUnavailableTip());
        } else {
            view.showLoadWaitView();
            // Cleared before the first page is requested so its result goes to the full-page
            // views.
            loadingMore = false;
            loadPage(null);
            requestPictures();
            if (!observersRegistered) {
                registerObservers();
            }
        }
    }

    private void registerObservers() {
        repository.registerAddObserver(addObserver);
        repository.registerDeleteObserver(deleteObserver);
        observersRegistered = true;
    }

    protected void unregisterObservers() {
        repository.unregisterAddObserver(addObserver);
        repository.unregisterDeleteObserver(deleteObserver);
        observersRegistered = false;
    }

    private void requestPictures() {
        repository.loadCollectedPictures(new PageLoadCallback(this));
    }

    @Override
    public void reloadList() {
        loadPictures();
    }

    /**
     * A null item restarts from the first page. Otherwise loadPage is given the item as the anchor
     * for the next page, and loadingMore routes the answer to the load-more views.
     */
    @Override
    public void loadMore(DoutuItem pic) {
        if (pic == null) {
            loadPictures();
        } else if (!hasMore) {
            view.showNoMoreDataTip(resources.getNoMorePictureTip());
        } else {
            view.showLoadMoreView(null);
            // Because of erasure, the cast to T is not checked here.
            loadPage((T) pic);
            loadingMore = true;
        }
    }

    @Override
    public void collectPicture(DoutuItem pic, CollectCallback2 callback) {
        // Stores the callback before calling the repository, so an answer delivered during that
        // call still finds it.
        String key = pic.getId();
        if (deleteCallbacks == null) {
            deleteCallbacks = new HashMap<>();
        }
        deleteCallbacks.put(key, callback);
        repository.collectPicture(pic.getPictureUrl(), key, pic.getPictureType(), deleteCallback);
        onPageLoaded((T) pic);
    }

    @Override
    public void removePicture(ExpPictureData picture, ExpPictureListener2 expPictureListener2) {
        if (collectCallbacks == null) {
            collectCallbacks = new HashMap<>();
        }
        collectCallbacks.put(picture, expPictureListener2);
        repository.deletePicture(picture, collectCallback);
    }





    @Override
    public void loadImage(String url, boolean overwrite) {
        repository.collectByUrl(url, overwrite, tipCallback);
    }

    @Override
    public void release() {
        if (observersRegistered) {
            unregisterObservers();
        }
    }

    protected abstract void loadPage(T pic);

    protected abstract void onPageLoaded(T pic);

    /**
     * A null list counts as a failure. An empty list shows the empty view only for a first page.
     * hasMore is stored only from a non-empty page. Example: a first page of 20 items with hasMore
     * false shows the 20 items, and the next loadMore then shows the no-more tip.
     */
    protected void showLoadedPage(List<T> pictures, boolean hasMore) {
        if (loadingMore) {
            view.hideLoadMoreView();
        } else {
            view.hideLoadView();
        }
        if (pictures == null) {
            showLoadError();
        } else if (pictures.isEmpty()) {
            if (!loadingMore) {
                view.showEmptyView();
            }
        } else {
            this.hasMore = hasMore;
            view.showDataView(pictures);
        }
    }

    protected void showLoadError() {
        if (loadingMore) {
            view.hideLoadMoreView();
            // Passes null, so the view falls back to its own failure text.
            view.showLoadMoreErrorTip(null);
        } else {
            view.showLoadErrorView(resources.getLoadFailTip());
        }
    }

    protected void addPicture(ExpPictureData picture) {
        view.addPicture(picture);
    }

    protected void removePictures(List<ExpPictureData> pictures) {
        if (pictures != null && !pictures.isEmpty()) {
            for (ExpPictureData picture : pictures) {
                view.removePicture(picture);
            }
        }
    }

    /**
     * Observers stay registered, and observersRegistered keeps them from being registered twice
     * when start loads again.
     */
    protected void resetState() {
        hasMore = true;
        loadingMore = false;
        started = false;
        if (deleteCallbacks != null) {
            deleteCallbacks.clear();
        }
        if (collectCallbacks != null) {
            collectCallbacks.clear();
        }
    }
}
