package app;

import android.view.View;

import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseDetailActivity;

/**
 * The "backup" row: opens the account settings, or the login page when logged out.
 */
public class BackupRecoverClickListener implements View.OnClickListener {
    final CustomPhraseDetailActivity activity;

    public BackupRecoverClickListener(CustomPhraseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CustomPhraseDetailActivity.checkLogin(activity);
    }
}
