/*
 * Gives the add screen the phrase data manager while the custom phrase service is bound, and
 * clears it when the service drops.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhrase;
import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseAddActivity;

/**
 * Gives the add screen the custom phrase data manager once the service is bound.
 */
public class CustomPhraseAddServiceListener implements BundleServiceListener {

    final CustomPhraseAddActivity activity;

    public CustomPhraseAddServiceListener(CustomPhraseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(String name, Object service, int reason) {
        // A connected object of another type leaves the stored manager unchanged.
        if (service instanceof ICustomPhrase) {
            CustomPhraseAddActivity.setDataManager(activity, ((ICustomPhrase) service).getCustomPhraseDataManager());
        }
    }

    @Override
    public void onServiceDisconnected(String name, int reason) {
        // With no manager, CustomPhraseAddTask reports a failure instead of saving.
        CustomPhraseAddActivity.setDataManager(activity, null);
    }
}
