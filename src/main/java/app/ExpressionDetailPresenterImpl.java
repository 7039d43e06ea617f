/*
 * Presenter for the detail page. It requests expressions through the repository's shop call, using
 * the item's link URL, or null when no item is given. Results come back through a
 * DetailLoadCallback, which converts them and shows them. Each loaded item sends a download stat,
 * and release clears the repository cache after the base release.
 */
package app;

import com.iflytek.inputmethod.common.mvp.load.LoadCallback;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

import java.util.List;

public class ExpressionDetailPresenterImpl extends BaseDoutuPresenter<ExpressionItem>
        implements ExpressionDetailPresenter {

    private LoadCallback<List<ExpPictureData>> detailCallback = new DetailLoadCallback(this);

    public ExpressionDetailPresenterImpl(SearchSugDataSource repository,
                                         ExpressionDetailView view,
                                         TipMessageProvider provider) {
        super(repository, view, provider);
        view.setPresenter(this);
    }

    @Override
    protected void loadPage(ExpressionItem item) {
        String linkUrl = item == null ? null : item.getLinkUrl();

        repository.loadShopExpressions(linkUrl, detailCallback);
    }

    @Override
    protected void onPageLoaded(ExpressionItem item) {
        // item.getData() must hold an ExpPictureData, or this cast throws.
        repository.sendDownloadStat((ExpPictureData) item.getData(), "download");
    }

    @Override
    public void release() {
        super.release();

        repository.clearCache();
    }
}
