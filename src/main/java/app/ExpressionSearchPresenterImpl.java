package app;

import com.iflytek.inputmethod.common.mvp.load.LoadCallback;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

import java.util.List;

public class ExpressionSearchPresenterImpl extends BaseDoutuPresenter<ExpressionItem>
        implements ExpressionSearchPresenter {
    /**
     * A single callback instance is shared by every page load.
     */
    private LoadCallback<List<ExpPictureData>> loadCallback = new SearchLoadCallback(this);

    private String keyword;

    public ExpressionSearchPresenterImpl(SearchSugDataSource repository,
                                         ExpressionSearchView view, TipMessageProvider provider) {
        super(repository, view, provider);
        view.setPresenter(this);
    }

    /**
     * A null item starts a new search for the keyword (the first page, as BaseDoutuPresenter asks
     * it); any other item loads the next page after it. search must have set keyword before this
     * runs.
     */
    @Override
    protected void loadPage(ExpressionItem item) {
        if (item == null) {
            repository.loadSearchExpressions(keyword, loadCallback);
        } else {
            repository.loadMoreShopExpressions(keyword, loadCallback);
        }
    }

    @Override
    protected void onPageLoaded(ExpressionItem item) {

    }

    /**
     * Only stores and shows the keyword. Loading happens in loadPage.
     */
    @Override
    public void search(String key) {
        keyword = key;

        ((ExpressionSearchView) view).showKeyword(keyword);
    }
}
