/*
 * On connection, casts the delivered object to ICustomPhrase and stores it on the activity. It
 * passes the stored value to the plugin adapter and redraws the list; a wrong service type fails
 * the cast with ClassCastException.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhrase;
import com.iflytek.inputmethod.plugin.view.PluginActivity;

public class CustomPhraseServiceListener implements BundleServiceListener {

    final PluginActivity activity;

    public CustomPhraseServiceListener(PluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(String name, Object service, int startServiceId) {
        PluginActivity.setCustomPhraseOf(activity, (ICustomPhrase) service);
        PluginActivity.getPluginAdapter(activity)
                .setCustomPhrase(PluginActivity.getCustomPhrase(activity));
        PluginActivity.getPluginAdapter(activity)
                .notifyDataSetChanged();
    }

    /**
     * Disconnection leaves the stored phrase service in place.
     */
    @Override
    public void onServiceDisconnected(String name, int startServiceId) {
    }
}
