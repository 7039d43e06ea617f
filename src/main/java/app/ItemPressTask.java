/*
 * Posted runnable that reports a press on the item a long press has moved onto, together with that
 * item's current view.
 */
package app;

import android.view.View;

class ItemPressTask extends ItemTask {
    final AbsListTouchHandler owner;

    ItemPressTask(AbsListTouchHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final View view = owner.getItemView(position);
        owner.onItemPress(owner.listView, view, position);
    }
}
