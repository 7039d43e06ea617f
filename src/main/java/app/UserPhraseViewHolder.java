/*
 * Row holder for the user phrase list that keeps the adapter plus public title, summary and layout
 * views for the caller to assign.
 */
package app;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.input.userphrase.UserPhraseListAdapter;

public class UserPhraseViewHolder {
    final UserPhraseListAdapter adapter;

    public TextView summaryView;
    public TextView titleView;
    public RelativeLayout itemLayout;

    public UserPhraseViewHolder(UserPhraseListAdapter adapter) {
        this.adapter = adapter;
    }
}
