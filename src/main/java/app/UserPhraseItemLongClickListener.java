/*
 * Long-click listener that reports the row position to the adapter's listener through
 * onGroupItemLongClick.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.depend.input.userphrase.UserPhraseListAdapter;

public class UserPhraseItemLongClickListener implements View.OnLongClickListener {
    final UserPhraseListAdapter adapter;
    final int position;

    public UserPhraseItemLongClickListener(UserPhraseListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false when no listener is set leaves the long press unconsumed; true below
        // marks it handled.
        if (adapter.mListener == null) {
            return false;
        }
        adapter.mListener.onGroupItemLongClick(position);
        return true;
    }
}
