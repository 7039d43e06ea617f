/*
 * Adds to the base presenter a request to collect one picture and a call to detach from repository
 * events.
 */
package app;

import com.iflytek.inputmethod.common.mvp.BasePresenter;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

public interface DoutuPresenter extends BasePresenter {
    void collectPicture(ExpPictureData picture);
    void unregisterObservers();
}
