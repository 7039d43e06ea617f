package com.iflytek.inputmethod.common.mvp.load;

/**
 * A view that loads its data through presenter P: waiting, error and data states.
 * The data arrives untyped (D names what it is), as the page views take it.
 */
public interface IBaseLoadView<P, D> {

    void setPresenter(P presenter);

    void showLoadWaitView();

    void showLoadErrorView(String tip);

    /**
     * Hides the waiting or error state.
     */
    void hideLoadView();

    void showDataView(Object data);

    void hideDataView();
}
