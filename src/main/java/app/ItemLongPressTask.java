/*
 * Runs once the long-press timeout elapses: marks the handler as in a long press, stops parents
 * from intercepting the touch stream, then reports the long press.
 */
package app;

import android.view.View;

class ItemLongPressTask extends ItemTask {
    final AbsListTouchHandler owner;

    ItemLongPressTask(AbsListTouchHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.inLongPress = true;
        owner.listView.requestDisallowInterceptTouchEvent(true);
        final View view = owner.getItemView(position);

        owner.onItemLongPress(owner.listView, view, position);
    }
}
