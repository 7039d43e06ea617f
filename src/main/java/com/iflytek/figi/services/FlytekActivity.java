package com.iflytek.figi.services;

import android.app.Activity;

import com.iflytek.figi.CancelableTask;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;

/**
 * An activity of the app that reaches bundle services: its BundleContext, and installing a bundle
 * whose result it drops once destroyed.
 */
public class FlytekActivity extends Activity {
    private boolean activityDestroyed;

    public BundleContext getBundleContext() {
        return FIGI.getBundleContext();
    }

    public boolean isActivityDestroyed() {
        return activityDestroyed;
    }

    public void installBundle(String packageName, CancelableTask task) {
        FIGI.installBundle(packageName, task);
    }

    @Override
    protected void onDestroy() {
        activityDestroyed = true;
        super.onDestroy();
    }
}
