/*
 * Click handler that closes the privacy page activity it was given.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.oem.gxb.PrivacyPageActivity;

public class PrivacyCloseListener implements View.OnClickListener {
    final PrivacyPageActivity activity;
    
    public PrivacyCloseListener(PrivacyPageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
