/*
 * On click, passes the adapter's currentText to its PhraseActionListener as a copy request.
 */
package app;

import android.view.View;

class CopyClickListener implements View.OnClickListener {
    final PhraseExpandableAdapter owner;

    CopyClickListener(PhraseExpandableAdapter phraseExpandableAdapter) {
        owner = phraseExpandableAdapter;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onCopy(owner.currentText);
    }
}
