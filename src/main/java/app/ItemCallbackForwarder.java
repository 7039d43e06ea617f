/*
 * Turns the adapter's last-item-bound event into a presenter loadMore request, unless the owning
 * tag view has been released.
 */
package app;

class ItemCallbackForwarder implements ItemBoundListener {
    final BaseDoutuTagView<?, ?> owner;
    ItemCallbackForwarder(BaseDoutuTagView<?, ?> owner) {
        this.owner = owner;
    }

    @Override
    public void onItemBound(DoutuItem item) {
        if (owner.released) {
            return;
        }
        owner.presenter.loadMore(item);
    }
}
