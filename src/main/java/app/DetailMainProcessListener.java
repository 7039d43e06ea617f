package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseDetailActivity;

/**
 * Keeps the main process service on the custom phrase screen; the backup row reads the login
 * state from it.
 */
public class DetailMainProcessListener implements BundleServiceListener {
    final CustomPhraseDetailActivity activity;

    public DetailMainProcessListener(CustomPhraseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(String name, Object service, int reason) {
        CustomPhraseDetailActivity.setMainProcess(activity, (IMainProcess) service);
    }

    @Override
    public void onServiceDisconnected(String name, int reason) {
        CustomPhraseDetailActivity.setMainProcess(activity, null);
    }
}
