/*
 * Receives the service object when the bundle service connects, casts it to IBiuBiu and stores it
 * on the activity. It then hands the activity's stored value to the plugin adapter and redraws the
 * list.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiu;
import com.iflytek.inputmethod.plugin.view.PluginActivity;

public class BiuBiuServiceListener2 implements BundleServiceListener {

    final PluginActivity activity;

    public BiuBiuServiceListener2(PluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(String name, Object service, int startServiceId) {
        PluginActivity.setBiuBiuOf(activity, (IBiuBiu) service);
        PluginActivity.getPluginAdapter(activity)
                .setBiuBiu(PluginActivity.getBiuBiu(activity));
        PluginActivity.getPluginAdapter(activity)
                .notifyDataSetChanged();
    }

    /**
     * Disconnection does nothing here, so the activity and adapter keep the last connected
     * service.
     */
    @Override
    public void onServiceDisconnected(String name, int startServiceId) {
    }
}
