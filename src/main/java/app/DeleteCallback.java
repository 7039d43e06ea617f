/*
 * Routes the repository's answers to collect requests from BaseDoutuPresenter.collectPicture. Each
 * answer looks up the caller's callback by picture id, forwards success or failure to it, updates
 * the view and removes the entry, so a later answer for the same id reaches only the view.
 */
package app;

class DeleteCallback implements CollectCallback2 {
    final BaseDoutuPresenter<?> presenter;

    DeleteCallback(BaseDoutuPresenter<?> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCollectSuccess(String id) {
        CollectCallback2 callback = this.presenter.deleteCallbacks.get(id);
        if (callback != null) {
            callback.onCollectSuccess(id);
        }
        this.presenter.view.showLoading();
        this.presenter.deleteCallbacks.remove(id);
    }

    @Override
    public void onCollectFailed(String id) {
        CollectCallback2 callback = this.presenter.deleteCallbacks.get(id);
        if (callback != null) {
            callback.onCollectFailed(id);
        }
        this.presenter.view.showErrorTip(this.presenter.resources.getCollectFailTip());
        this.presenter.deleteCallbacks.remove(id);
    }
}
