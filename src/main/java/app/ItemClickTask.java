/*
 * Posted runnable that reports a tap on the item at its position, looking up the item's view when
 * it runs.
 */
package app;

import android.view.View;

class ItemClickTask extends ItemTask {
    final AbsListTouchHandler owner;

    ItemClickTask(AbsListTouchHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final View view = owner.getItemView(position);
        owner.onItemTap(owner.listView, view, position);
    }
}
