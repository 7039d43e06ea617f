/*
 * Presenter contract for the tag views: collect or remove a picture with a result callback, load a
 * preview image, reload, load more, and release.
 */
package app;

import com.iflytek.inputmethod.common.mvp.BasePresenter;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

public interface DoutuPresenter2 extends BasePresenter {
    void collectPicture(final DoutuItem data, final CollectCallback2 callback);
    void removePicture(final ExpPictureData picture, final ExpPictureListener2 callback);

    void loadImage(String previewUrl, boolean temporary);

    void reloadList();

    void loadMore(DoutuItem item);

    void release();
}
