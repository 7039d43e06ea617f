/*
 * Lets the adapter start collect and remove requests without holding the presenter. Each call goes
 * to the owning tag view's current presenter and is dropped once that view is released, so no
 * request starts after destroy.
 */
package app;

import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

class PresenterCallbackForwarder implements PictureActionListener {
    final BaseDoutuTagView<?, ?> owner;
    PresenterCallbackForwarder(BaseDoutuTagView<?, ?> owner) {
        this.owner = owner;
    }
    @Override
    public void collectPicture(DoutuItem item, CollectCallback2 callback) {
        if (owner.released) {
            return;
        }
        owner.presenter.collectPicture(item, callback);
    }

    @Override
    public void removePicture(ExpPictureData picture, ExpPictureListener2 callback) {
        if (owner.released) {
            return;
        }
        owner.presenter.removePicture(picture, callback);
    }
}
