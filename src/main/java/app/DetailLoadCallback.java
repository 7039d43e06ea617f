/*
 * Turns loaded expression pictures into ExpressionItem objects for the detail presenter, wrapping
 * each picture whole, and reports load failures to it as errors.
 */
package app;

import com.iflytek.inputmethod.common.mvp.load.LoadCallback;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class DetailLoadCallback implements LoadCallback<List<ExpPictureData>> {

    final ExpressionDetailPresenterImpl presenter;

    DetailLoadCallback(ExpressionDetailPresenterImpl presenter) {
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
                expressions.add(new ExpressionItem(item));
            }
            presenter.showLoadedPage(expressions, more);
        } else {
            // Null or empty data still reaches showLoadedPage, as an empty list with the more flag
            // passed on, so the presenter is updated either way.
            presenter.showLoadedPage(Collections.EMPTY_LIST, more);
        }
    }

    @Override
    public void onLoadFail() {
        presenter.showLoadError();
    }

}
