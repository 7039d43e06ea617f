/*
 * Forwards each picture the repository reports as added to BaseDoutuPresenter.addPicture, which
 * adds it to the view.
 */
package app;

import com.iflytek.inputmethod.common.mvp.observer.DataAddObserver;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

class PictureAddObserver implements DataAddObserver {
    final BaseDoutuPresenter presenter;

    PictureAddObserver(BaseDoutuPresenter presenter){
        this.presenter = presenter;
    }

    /**
     * The raw payload is cast to ExpPictureData; any other type throws ClassCastException.
     */
    @Override
    public void onAdd(Object obj) {
        addPicture((ExpPictureData) obj);
    }

    public void addPicture(ExpPictureData expPictureData){
        this.presenter.addPicture(expPictureData);
    }
}
