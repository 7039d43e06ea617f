/*
 * Click listener for a row's check control that reports a group item click with the row position
 * and true, but only when the adapter has a listener set.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.depend.input.userphrase.UserPhraseListAdapter;

public class UserPhraseItemCheckClickListener implements View.OnClickListener {
    final UserPhraseListAdapter adapter;
    final int position;

    public UserPhraseItemCheckClickListener(UserPhraseListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so a listener set after binding still gets the
        // event.
        if (adapter.mListener != null) {
            adapter.mListener.onGroupItemClick(position, true);
        }
    }
}
