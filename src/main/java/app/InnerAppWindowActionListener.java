/*
 * Click handler for an InnerAppWindowActivity. It asks the activity's static isSettingMode check
 * which mode is showing, and calls onIgnoreClick in setting mode and onCloseClick otherwise.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.assist.notice.view.InnerAppWindowActivity;

public class InnerAppWindowActionListener implements View.OnClickListener {

    final InnerAppWindowActivity activity;

    public InnerAppWindowActionListener(InnerAppWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (InnerAppWindowActivity.isSettingMode(activity)) {
            activity.onIgnoreClick();
        } else {
            activity.onCloseClick();
        }
    }

}
