package com.iflytek.inputmethod.common.mvp.load;

/**
 * A load view that also pages: tips while the next page loads, when none is left, or on error.
 */
public interface ILoadMoreView<P, D> extends IBaseLoadView<P, D> {

    void showLoadMoreView(String tip);

    void hideLoadMoreView();

    void showNoMoreDataTip(String tip);

    void showLoadMoreErrorTip(String tip);
}
