/*
 * Row click listener that reports a group item click to the adapter's listener with the position
 * and false.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.depend.input.userphrase.UserPhraseListAdapter;

public class UserPhraseItemClickListener implements View.OnClickListener {
    final UserPhraseListAdapter adapter;
    final int position;

    public UserPhraseItemClickListener(UserPhraseListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is checked against the data count at click time; for example, with count 3,
        // position 3 is ignored.
        if (adapter.mOnUserPhraseDataGet.count() > position && adapter.mListener != null) {
            adapter.mListener.onGroupItemClick(position, false);
        }
    }
}
