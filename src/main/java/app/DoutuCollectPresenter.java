/*
 * Presents the collected-pictures page by acting as its own load callback and repository observer.
 * The constructor binds it to the view. Its first start shows the wait view, requests collected
 * pictures and registers for add and delete events. Loaded lists go to the view's data view and
 * failures to its error view. Add and delete events become single-item view updates. Collecting a
 * picture re-collects it by its preview URL and shows the outcome as a tip.
 */
package app;

import com.iflytek.inputmethod.common.mvp.load.LoadCallback;
import com.iflytek.inputmethod.common.mvp.observer.DataAddObserver;
import com.iflytek.inputmethod.common.mvp.observer.DataDeleteObserver;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

import java.util.List;

public class DoutuCollectPresenter implements DoutuPresenter, LoadCallback, DataAddObserver,
        DataDeleteObserver {
    DoutuView view;

    private TipMessageProvider resources;
    private SearchSugDataSource repository;

    /**
     * Set by the first start and never cleared here, so later start calls do nothing.
     */
    private boolean started = false;
    private boolean observersRegistered = false;

    public DoutuCollectPresenter(SearchSugDataSource repository, DoutuView view,
                                 TipMessageProvider resources) {
        this.repository = repository;
        this.view = view;
        this.resources = resources;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        if (!started) {
            view.showLoadWaitView();
            repository.loadCollectedPictures((LoadCallback) this);
            if (!observersRegistered) {
                repository.registerAddObserver((DataAddObserver) this);
                repository.registerDeleteObserver((DataDeleteObserver) this);
                observersRegistered = true;
            }
            started = true;
        }
    }

    @Override
    public void collectPicture(ExpPictureData picture) {
        // Passes false as overwrite and creates a new tip callback for each request.
        repository.collectByUrl(picture.getPreUrl(), false, new CollectTipCallback(this));
    }

    @Override
    public void unregisterObservers() {
        if (observersRegistered) {
            repository.unregisterAddObserver((DataAddObserver) this);
            repository.unregisterDeleteObserver((DataDeleteObserver) this);
            observersRegistered = false;
        }
    }

    /**
     * Hides the wait view first; DoutuPageView appends the list to what the grid already holds.
     */
    public void showLoadedPictures(List<ExpPictureData> pictures, boolean hasMore) {
        view.hideLoadView();
        view.showDataView(pictures);
    }

    @Override
    public void onLoadFail() {
        view.showLoadErrorView(resources.getLoadFailTip());
    }

    public void onPictureAdded(ExpPictureData picture) {
        view.addPicture(picture);
    }

    /**
     * A null or empty list is ignored; other lists are removed one picture at a time.
     */
    public void onPicturesDeleted(List<ExpPictureData> pictures) {
        if (pictures != null && !pictures.isEmpty()) {
            for (ExpPictureData picture : pictures) {
                view.removePicture(picture);
            }
        }
    }

    /**
     * onAdd, onDelete and onLoadSuccess cast their raw payloads to a single picture, a picture
     * list and a picture list.
     */
    @Override
    public void onAdd(Object obj) {
        onPictureAdded((ExpPictureData) obj);
    }

    @Override
    public void onDelete(Object obj) {
        onPicturesDeleted((List<ExpPictureData>) obj);
    }

    @Override
    public void onLoadSuccess(Object obj, boolean hasMore) {
        showLoadedPictures((List<ExpPictureData>) obj, hasMore);
    }
}
