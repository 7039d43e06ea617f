/*
 * Click handler that calls toggleMode on the InnerAppWindowActivity it was built with, whichever
 * view was clicked.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.assist.notice.view.InnerAppWindowActivity;

public class InnerAppWindowClickListener implements View.OnClickListener {

    final InnerAppWindowActivity activity;

    public InnerAppWindowClickListener(InnerAppWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleMode();
    }

}
