/*
 * Turns search results into ExpressionItem objects for the search presenter and routes failures to
 * showLoadError.
 */
package app;

import com.iflytek.inputmethod.common.mvp.load.LoadCallback;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SearchLoadCallback implements LoadCallback<List<ExpPictureData>> {

    final ExpressionSearchPresenterImpl presenter;

    SearchLoadCallback(ExpressionSearchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoadSuccess(List<ExpPictureData> data, boolean more) {
        convertResults(data, more);
    }

    public void convertResults(List<ExpPictureData> items, boolean more) {
        if (items != null && !items.isEmpty()) {
            List<ExpressionItem> expressions = new ArrayList<>();
            for (ExpPictureData item : items) {
                // Passes id, resource id, preview URL, link URL and source, followed by the
                // picture itself.
                expressions.add(new ExpressionItem(item.getId(), item.getResId(),
                        item.getPreUrl(), item.getLinkUrl(), item.getSource(), item));
            }
            presenter.showLoadedPage(expressions, more);
        } else {
            // Null or empty results still call showLoadedPage, with an empty list and the more
            // flag, so the presenter is updated either way.
            presenter.showLoadedPage(Collections.EMPTY_LIST, more);
        }
    }

    @Override
    public void onLoadFail() {
        presenter.showLoadError();
    }
}
