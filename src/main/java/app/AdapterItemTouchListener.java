package app;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

/**
 * Maps position callbacks to adapter items of type T. The cast is unchecked, so T must match what
 * the adapter returns or a ClassCastException follows.
 */
public abstract class AdapterItemTouchListener<T> implements View.OnTouchListener, AdapterView.OnItemClickListener {
    private View.OnTouchListener touchListener;

    /**
     * Replaces any touch listener already set on the list. A null list changes nothing.
     */
    public void attachToListView(AbsListView listView) {
        if (listView != null) {
            touchListener = new AdapterItemTouchHandler(this, listView);
            listView.setOnTouchListener(this);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unchecked cast; the wrong T fails at the caller's use.
        final T o = (T) parent.getItemAtPosition(position);
        onItemTap(o);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return touchListener.onTouch(v, event);
    }

    /**
     * call when press on item
     *
     * @param o    the item pressed on
     * @param view the view pressed on
     */
    public abstract void onItemPress(T o, View view);

    /**
     * call when long press on item
     *
     * @param o    the item pressed on
     * @param view the view pressed on
     */
    public abstract void onItemLongPress(T o, View view);

    /**
     * call when tap on item
     *
     * @param o the item pressed on
     */
    public abstract void onItemTap(T o);


    /**
     * called when any interaction finish.
     * you can reset your adapter or listener state here.
     */
    public abstract void onReset();
}
