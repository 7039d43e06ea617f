/*
 * Touch handler that dismisses the owning PhrasePopupView on any touch and consumes the event, so
 * nothing beneath it receives the touch.
 */
package app;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
    final PhrasePopupView owner;

    TouchDismissListener(PhrasePopupView phrasepopupview) {
        owner = phrasepopupview;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        owner.dismiss();
        return true;
    }
}
