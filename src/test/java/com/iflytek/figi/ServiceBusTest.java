/*
 * Binds the aitalk recognizer by its interface name through the FIGI bundle context; this starts
 * the aitalk bundle at once, while the connection callback waits for the main looper. The test
 * then creates AitalkProcessService, wraps its binder as an IServiceCall proxy, and checks that
 * getService returns the very binder the delivered wrapper holds, and null for an unknown name.
 */
package com.iflytek.figi;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.figi.servicebus.IServiceCall;
import com.iflytek.inputmethod.depend.input.aitalk.services.OnAitalkRecognizer;
import com.iflytek.inputmethod.remote.AitalkProcessService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A bundle of the APK's table starts when its service is bound, and another process gets the
 * service's binder from the process's binder service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceBusTest {
    /**
     * A one-element array, because the anonymous listener can only capture effectively final
     * locals but may still write into the array.
     */
    private final Object[] connected = new Object[1];

    @Before
    public void attach() {
        Application app = RuntimeEnvironment.getApplication();
        FIGI.App.attachBaseContext(app, new com.iflytek.figi.Config().setProcessName(app.getPackageName()));
    }

    @Test
    public void aitalkBundleStartsOnBindAndItsBinderIsHandedOut() throws Exception {
        FIGI.getBundleContext().bindService(OnAitalkRecognizer.class.getName(), new BundleServiceListener() {
            @Override
            public void onServiceConnected(String name, Object service, int reason) {
                connected[0] = service;
            }

            @Override
            public void onServiceDisconnected(String name, int reason) {
            }
        });
        // The bundle is already started when bindService returns, before any looper run.
        assertTrue(FIGI.isBundleStarted("com.iflytek.inputmethod.aitalk"));
        // The connection callback only runs here, on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(connected[0] instanceof OnAitalkRecognizer.Wrapper);

        AitalkProcessService service = Robolectric.buildService(AitalkProcessService.class).create().get();
        IServiceCall call = IServiceCall.Stub.asInterface(service.onBind(new Intent()));
        IBinder binder = call.call("getService", OnAitalkRecognizer.class.getName());
        assertNotNull(binder);
        // assertSame requires the identical binder object, not merely an equal one.
        assertSame(((OnAitalkRecognizer.Wrapper) connected[0]).getBinder(), binder);
        // An unknown service name gives null rather than an exception.
        assertNull(call.call("getService", "no.such.Service"));
    }
}
