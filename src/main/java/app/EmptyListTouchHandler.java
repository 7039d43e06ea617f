/*
 * An AbsListTouchHandler whose callbacks do nothing, so a list gets the base class's pressed
 * highlighting and event forwarding without reacting to presses, long presses, taps or resets.
 */
package app;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

public class EmptyListTouchHandler extends AbsListTouchHandler {

    public EmptyListTouchHandler(AbsListView listView) {
        super(listView);
    }

    @Override
    public void onItemPress(AdapterView<?> listView, View view, int position) {
    }

    @Override
    public void onItemLongPress(AdapterView<?> listView, View view, int position) {
    }

    @Override
    public void onItemTap(AdapterView<?> listView, View view, int position) {
    }

    @Override
    public void onReset() {
    }

}
