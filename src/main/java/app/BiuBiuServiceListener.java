/*
 * Receives the bundle service for the detail activity. On connect it stores the service in the
 * activity and, if the service is non-null, asks the activity to add its toolbar view and refresh
 * its status views. Disconnection changes nothing, so the activity keeps its last reference.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiu;
import com.iflytek.inputmethod.input.process.biubiu.view.BiuBiuDetailActivity;

public class BiuBiuServiceListener implements BundleServiceListener
 {
    final BiuBiuDetailActivity activity;

    public BiuBiuServiceListener(BiuBiuDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(String serviceName, Object service, int status)
    {
        activity.biuBiuService = (IBiuBiu)service;
        if (activity.biuBiuService != null)
        {
            BiuBiuDetailActivity.callAddToolbarView(activity);
            BiuBiuDetailActivity.callUpdateStatusViews(activity);
        }
    }

    @Override
    public void onServiceDisconnected(String serviceName, int status)
    { }
}
