/*
 * Answers the authorization declaration for the splash activity. Rejecting finishes the activity;
 * accepting enables the background operation setting and then dispatches the page index given at
 * construction.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.wizard.AbsSplashActivity;

public class SplashDispatchCallback implements AuthDeclListener {

    final AbsSplashActivity activity;

    final int page;

    public SplashDispatchCallback(AbsSplashActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onReject() {
        activity.finish();
    }

    @Override
    public void onAccept() {
        Settings.setGxbOemEnableBackgroundOperation(true);
        activity.dispatchPage(page);
    }
}
