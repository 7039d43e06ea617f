/*
 * Click handler that finishes the held PluginActivity whenever the view it is set on is clicked.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.plugin.view.PluginActivity;

public class FinishClickListener2 implements View.OnClickListener {

    final PluginActivity activity;

    public FinishClickListener2(PluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
