/*
 * Click listener for a row's modify control that asks the adapter's listener to modify the user
 * phrase at the stored position, and does nothing when no listener is set.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.depend.input.userphrase.UserPhraseListAdapter;

public class UserPhraseModifyClickListener implements View.OnClickListener {
    final UserPhraseListAdapter adapter;
    final int position;

    public UserPhraseModifyClickListener(UserPhraseListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mListener != null) {
            adapter.mListener.modifyUserPhrase(position);
        }
    }
}
