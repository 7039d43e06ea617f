/*
 * Answers the authorization declaration for the wizard. Rejecting finishes the activity; accepting
 * enables the background operation setting and switches to the entry screen.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.wizard.WizardActivity;

public class WizardDispatchCallback implements AuthDeclListener {

    final WizardActivity activity;

    public WizardDispatchCallback(WizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReject() {
        activity.finish();
    }

    @Override
    public void onAccept() {
        Settings.setGxbOemEnableBackgroundOperation(true);
        activity.switchToEntry();
    }
}
