/*
 * Reports action code 5 when the ball is clicked while the speech tip is attached.
 */
package app;

import android.view.View;

class TipClickListener implements View.OnClickListener {
    final SpeechTipController owner;

    TipClickListener(SpeechTipController speechTipController) {
        owner = speechTipController;
    }

    @Override
    public void onClick(View v) {
        owner.callback.onAction(5);
    }
}
