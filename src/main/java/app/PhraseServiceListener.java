package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhrase;
import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseListActivity;

/**
 * Once the custom phrase service is bound, the list screen keeps it and loads its phrases (the
 * first load may show the guide).
 */
public class PhraseServiceListener implements BundleServiceListener {

    final CustomPhraseListActivity activity;

    public PhraseServiceListener(CustomPhraseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(String name, Object service, int reason) {
        if (service instanceof ICustomPhrase) {
            CustomPhraseListActivity.setCustomPhrase(activity, (ICustomPhrase) service);
            CustomPhraseListActivity.callLoadPhrases(activity, true);
        }
    }

    @Override
    public void onServiceDisconnected(String name, int reason) {
        CustomPhraseListActivity.setCustomPhrase(activity, null);
    }
}
