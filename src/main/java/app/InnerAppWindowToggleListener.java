/*
 * Click handler for an InnerAppWindowActivity. In setting mode, as reported by isSettingMode, it
 * calls onNeverShowClick; otherwise it calls onSettingClick.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.assist.notice.view.InnerAppWindowActivity;

public class InnerAppWindowToggleListener implements View.OnClickListener {

    final InnerAppWindowActivity activity;

    public InnerAppWindowToggleListener(InnerAppWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (InnerAppWindowActivity.isSettingMode(activity)) {
            activity.onNeverShowClick();
        } else {
            activity.onSettingClick();
        }
    }

}
