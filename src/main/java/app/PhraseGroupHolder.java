/*
 * Holds the views of one group row in the phrase list; it is stored as the row's tag so
 * PhraseExpandableAdapter can rebind recycled rows.
 */
package app;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PhraseGroupHolder {
    RelativeLayout layout;

    TextView titleText;

    ImageView dividerView;

    ImageView arrowView;
    final PhraseExpandableAdapter owner;

    PhraseGroupHolder(PhraseExpandableAdapter phraseExpandableAdapter) {
        owner = phraseExpandableAdapter;
    }
}
