package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhrase;
import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseDetailActivity;

/**
 * Keeps the custom phrase service and its data manager on the custom phrase screen once bound,
 * then shows the status and, the first time, the option rows.
 */
public class CustomPhraseDetailServiceListener implements BundleServiceListener {
    final CustomPhraseDetailActivity activity;

    public CustomPhraseDetailServiceListener(CustomPhraseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(String name, Object service, int reason) {
        boolean first = CustomPhraseDetailActivity.getCustomPhrase(activity) == null;
        ICustomPhrase customPhrase = CustomPhraseDetailActivity.setCustomPhrase(activity, (ICustomPhrase) service);
        if (customPhrase == null) {
            return;
        }
        customPhrase.initCustomPhraseStatus();
        CustomPhraseDetailActivity.setDataManager(activity, customPhrase.getCustomPhraseDataManager());
        CustomPhraseDetailActivity.updateStatus(activity);
        // The rows are added once; a second connection only refreshes the status.
        if (first) {
            CustomPhraseDetailActivity.addOptions(activity);
        }
    }

    @Override
    public void onServiceDisconnected(String name, int reason) {
    }
}
