/*
 * Forwards each list the repository reports as deleted to BaseDoutuPresenter.removePictures, which
 * ignores null or empty lists and removes the rest from the view one picture at a time.
 */
package app;

import com.iflytek.inputmethod.common.mvp.observer.DataDeleteObserver;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

import java.util.List;

class PictureDeleteObserver implements DataDeleteObserver {
    final BaseDoutuPresenter presenter;

    PictureDeleteObserver(BaseDoutuPresenter presenter){
        this.presenter = presenter;
    }

    /**
     * The cast to List is unchecked, so each element is checked only when it is used as an
     * ExpPictureData.
     */
    @Override
    public void onDelete(Object obj) {
        removePictures((List<ExpPictureData>) obj);
    }

    public void removePictures(List<ExpPictureData> expPictureData){
        this.presenter.removePictures(expPictureData);
    }
}
