/*
 * Extends the base load view, typed to DoutuPresenter and picture lists, with a short tip and
 * single-picture add and remove, so repository events can update the grid one item at a time.
 */
package app;

import com.iflytek.inputmethod.common.mvp.load.IBaseLoadView;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

import java.util.List;

public interface DoutuView extends IBaseLoadView<DoutuPresenter, List<ExpPictureData>> {
    void showTip(String tip);
    void addPicture(ExpPictureData picture);
    void removePicture(ExpPictureData picture);
}
