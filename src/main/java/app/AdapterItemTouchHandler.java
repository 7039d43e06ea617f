/*
 * Adapts the position-based callbacks of AbsListTouchHandler to an AdapterItemTouchListener: it
 * looks up the adapter item at each position and forwards it, with the view for press and long
 * press. onReset is passed straight through.
 */
package app;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

class AdapterItemTouchHandler extends AbsListTouchHandler {

    final AdapterItemTouchListener owner;

    AdapterItemTouchHandler(AdapterItemTouchListener owner, AbsListView listView) {
        super(listView);
        this.owner = owner;
    }

    @Override
    public void onItemTap(AdapterView<?> listView, View view, int position) {
        // A tap forwards only the item; the view is dropped.
        @SuppressWarnings("unchecked")
        final Object o = listView.getItemAtPosition(position);
        owner.onItemTap(o);
    }

    @Override
    public void onItemLongPress(AdapterView<?> listView, View view, int position) {
        @SuppressWarnings("unchecked")
        final Object o = listView.getItemAtPosition(position);
        owner.onItemLongPress(o, view);
    }

    @Override
    public void onItemPress(AdapterView<?> listView, View view, int position) {
        @SuppressWarnings("unchecked")
        final Object o = listView.getItemAtPosition(position);
        owner.onItemPress(o, view);
    }

    @Override
    public void onReset() {
        owner.onReset();
    }
}
