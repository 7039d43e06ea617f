/*
 * Calls host.onStart when the finger lifts, if a host is set. It returns false, so the touch is
 * not consumed and the view's own handling still runs.
 */
package app;

import android.view.MotionEvent;
import android.view.View;

class BackButtonTouchListener implements View.OnTouchListener {

    final DoutuTabController owner;

    BackButtonTouchListener(DoutuTabController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && owner.host != null) {
            owner.host.onStart();
        }
        return false;
    }
}
