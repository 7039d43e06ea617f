/*
 * Shows the repository's result text as a tip on the collect presenter's view.
 */
package app;

class CollectTipCallback implements ResultCallback5 {
    final DoutuCollectPresenter presenter;

    CollectTipCallback(DoutuCollectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String result) {
        presenter.view.showTip(result);
    }
}
