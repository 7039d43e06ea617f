/*
 * Receives the repository's answer to the collected-pictures request made in
 * BaseDoutuPresenter.requestPictures and passes a successful list to the view's cachePictures.
 * hasMore plays no part, and a failure changes nothing.
 */
package app;

import com.iflytek.inputmethod.common.mvp.load.LoadCallback;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

import java.util.List;

class PageLoadCallback implements LoadCallback {
    final BaseDoutuPresenter presenter;

    PageLoadCallback(BaseDoutuPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onLoadSuccess(Object obj, boolean hasMore) {
        showPage((List<ExpPictureData>) obj, hasMore);
    }

    public void showPage(List<ExpPictureData> pictures, boolean hasMore){
        this.presenter.view.cachePictures(pictures);
    }

    @Override
    public void onLoadFail() {

    }
}
