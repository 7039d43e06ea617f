/*
 * On click, passes the adapter's currentText to its PhraseActionListener as an insert request.
 */
package app;

import android.view.View;

class InsertClickListener implements View.OnClickListener {
    final PhraseExpandableAdapter owner;

    InsertClickListener(PhraseExpandableAdapter phraseExpandableAdapter) {
        owner = phraseExpandableAdapter;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onInsert(owner.currentText);
    }
}
