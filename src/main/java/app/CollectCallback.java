/*
 * Routes the repository's answers to remove requests from BaseDoutuPresenter.removePicture. Each
 * answer looks up the caller's listener stored under the same picture, forwards the answer to it
 * if present, shows a view message and drops the entry.
 */
package app;

import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

class CollectCallback implements ExpPictureListener2 {
    final BaseDoutuPresenter<?> presenter;

    CollectCallback(BaseDoutuPresenter<?> presenter) {
        this.presenter = presenter;
    }

    /**
     * Reads collectCallbacks without a null check; removePicture creates the map before it calls
     * the repository.
     */
    @Override
    public void onPictureSelected(ExpPictureData picture) {
        ExpPictureListener2 listener = this.presenter.collectCallbacks.get(picture);
        if (listener != null) {
            listener.onPictureSelected(picture);
        }
        this.presenter.view.showLoadFailed();
        this.presenter.collectCallbacks.remove(picture);
    }

    @Override
    public void onPictureAction(ExpPictureData picture) {
        ExpPictureListener2 listener = this.presenter.collectCallbacks.get(picture);
        if (listener != null) {
            listener.onPictureAction(picture);
        }
        this.presenter.view.showWarnTip(this.presenter.resources.getRemoveFailTip());
        this.presenter.collectCallbacks.remove(picture);
    }
}
