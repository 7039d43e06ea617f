/*
 * Forwards change and invalidation events from a content adapter to the wrapping
 * HeaderGridAdapter, which then re-notifies its own observers.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.interfaces.DataSetObserver;

class ContentObserver2 implements DataSetObserver {
    final HeaderGridAdapter owner;

    ContentObserver2(HeaderGridAdapter owner) {
        this.owner = owner;
    }
    @Override
    public void onChanged() {
        owner.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        owner.notifyDataSetInvalidated();
    }

}
