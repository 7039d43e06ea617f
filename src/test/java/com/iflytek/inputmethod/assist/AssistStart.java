package com.iflytek.inputmethod.assist;

import android.os.Looper;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.FlyApp;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The assist service as FlyApp gets it at its start: FlyApp binds it, which starts the assist
 * bundle (and the download bundle it binds); the service arrives on the main thread.
 */
public final class AssistStart {

    private AssistStart() {
    }

    public static AssistProcessService await() throws InterruptedException {
        FlyApp app = (FlyApp) RuntimeEnvironment.getApplication();
        for (int i = 0; i < 600 && app.getAssistService() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        if (app.getAssistService() == null) {
            throw new AssertionError("FlyApp got no assist service");
        }
        return app.getAssistService();
    }

    /**
     * A bundle's service as a component binds it by its name. The bundle may still be starting on
     * a worker thread at the app's start; the service comes when it is published.
     */
    @SuppressWarnings("unchecked")
    public static <T> T bound(String name) throws InterruptedException {
        final Object[] bound = new Object[1];
        FIGI.getBundleContext().bindService(name, new BundleServiceListener() {
            @Override
            public void onServiceConnected(String name, Object service, int reason) {
                bound[0] = service;
            }

            @Override
            public void onServiceDisconnected(String name, int reason) {
            }
        });
        for (int i = 0; i < 6000 && bound[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (bound[0] == null) {
                Thread.sleep(10);
            }
        }
        return (T) bound[0];
    }
}
