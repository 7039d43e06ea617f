package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseDetailActivity;

/**
 * Keeps the assist process service on the custom phrase screen; the backup row reads the
 * account settings and the app config from it.
 */
public class AssistServiceListener implements BundleServiceListener {
    final CustomPhraseDetailActivity activity;

    public AssistServiceListener(CustomPhraseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(String name, Object service, int reason) {
        CustomPhraseDetailActivity.setAssistProcessService(activity, (AssistProcessService) service);
    }

    @Override
    public void onServiceDisconnected(String name, int reason) {
        CustomPhraseDetailActivity.setAssistProcessService(activity, null);
    }
}
