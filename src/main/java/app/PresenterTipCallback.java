/*
 * Shows the result text of BaseDoutuPresenter.loadImage's load-by-URL request as a success tip on
 * the view.
 */
package app;

class PresenterTipCallback implements ResultCallback5  {
    final BaseDoutuPresenter presenter;

    PresenterTipCallback(BaseDoutuPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onResult(String tip) {
        this.presenter.view.showSuccessTip(tip);
    }
}
