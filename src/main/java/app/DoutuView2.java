/*
 * View contract the presenter drives: list data and load-more from ILoadMoreView, plus the empty
 * view, picture cache updates, loading and failure states, and short tips.
 */
package app;

import com.iflytek.inputmethod.common.mvp.load.ILoadMoreView;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

import java.util.List;

public interface DoutuView2<U extends DoutuPresenter2> extends ILoadMoreView<U, List<DoutuItem>> {

    void showEmptyView();

    void addPicture(ExpPictureData picture);
    void showSuccessTip(String tip);

    void showLoading();
    void removePicture(ExpPictureData picture);
    void cachePictures(List<ExpPictureData> pictures);

    void showLoadFailed();

    void showErrorTip(String error);

    void showWarnTip(String tip);
}
