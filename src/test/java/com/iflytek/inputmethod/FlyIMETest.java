/*
 * Checks, under a plain Application, how FlyIME relays input method callbacks to an ImeProxy that
 * a bundle publishes. setUp starts the config store and the bundle framework by hand; each test
 * builds a dynamic proxy that records what it receives, creates FlyIME, and only then publishes
 * the proxy through the bundle context. Idling the main looper after publishing lets FlyIME take
 * the proxy and replay the calls it held, so order assertions come after that idle. The proxies
 * answer boolean methods with false and other methods with null, except that the first test's
 * proxy returns its keyboard for View methods.
 */
package com.iflytek.inputmethod;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.TestConfigStore;
import com.iflytek.inputmethod.depend.main.services.ImeProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * FlyIME binds ImeProxy; callbacks made before the proxy arrives are replayed to it, later
 * ones are forwarded, and the input view comes from the proxy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlyIMETest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        TestConfigStore.init(app);
        // The package name as process name is the name of the main process, and getBundleContext
        // and publishService in the tests depend on this attach.
        FIGI.App.attachBaseContext(app, new com.iflytek.figi.Config().setProcessName(app.getPackageName()));
    }

    @Test
    public void callbacksBeforeTheProxyAreReplayedThenForwarded() {
        final List<String> calls = new ArrayList<String>();
        final View keyboard = new View(RuntimeEnvironment.getApplication());
        // Records every method name in call order; a View-returning method gets keyboard so FlyIME
        // can hand it back, and boolean methods get false because a proxy returning null for a
        // primitive return type throws.
        ImeProxy proxy = (ImeProxy) Proxy.newProxyInstance(ImeProxy.class.getClassLoader(),
                new Class<?>[]{ImeProxy.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object self, Method method, Object[] args) {
                        calls.add(method.getName());
                        if (method.getReturnType() == View.class) {
                            return keyboard;
                        }
                        return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                });
        // No proxy is published yet, so these calls are held; calls staying empty after idling
        // shows none reached a proxy early.
        FlyIME ime = Robolectric.buildService(FlyIME.class).create().get();
        ime.onCreateInputView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, calls.size());

        // Publishing delivers the held calls in order: onCreate from create() first, then the
        // earlier onCreateInputView.
        FIGI.getBundleContext().publishService(ImeProxy.class.getName(), proxy);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onCreate", calls.get(0));
        assertEquals("onCreateInputView", calls.get(1));

        // With the proxy in place the input view is the proxy's keyboard, and hideWindow is
        // forwarded at once, without idling, as the last recorded call.
        assertSame(keyboard, ime.onCreateInputView());
        ime.hideWindow();
        assertEquals("onWindowHidden", calls.get(calls.size() - 1));
    }

    @Test
    public void aSelectionUpdateReachesTheProxyInTheEditorsOrder() {
        final List<Object> selection = new ArrayList<Object>();
        ImeProxy proxy = (ImeProxy) Proxy.newProxyInstance(ImeProxy.class.getClassLoader(),
                new Class<?>[]{ImeProxy.class}, (self, method, args) -> {
                    if (method.getName().equals("onUpdateSelection")) {
                        selection.addAll(Arrays.asList(args));
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        FlyIME ime = Robolectric.buildService(FlyIME.class).create().get();
        FIGI.getBundleContext().publishService(ImeProxy.class.getName(), proxy);
        shadowOf(Looper.getMainLooper()).idle();

        ime.onUpdateSelection(0, 0, 2, 2, -1, -1); // "hi" typed: the caret moves from 0 to 2
        // The six values arrive unchanged and in place: old start and end, new start and end, then
        // the composing span, where -1 means none.
        assertEquals(Arrays.<Object>asList(0, 0, 2, 2, -1, -1), selection);
    }

    @Test
    public void aConfigurationChangedBeforeTheProxyIsReplayed() {
        final List<String> calls = new ArrayList<String>();
        ImeProxy proxy = (ImeProxy) Proxy.newProxyInstance(ImeProxy.class.getClassLoader(),
                new Class<?>[]{ImeProxy.class}, (self, method, args) -> {
                    calls.add(method.getName());
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        FlyIME ime = Robolectric.buildService(FlyIME.class).create().get();
        // The change happens before the proxy is published, so FlyIME must keep it for the replay.
        ime.onConfigurationChanged(new Configuration(ime.getResources().getConfiguration()));

        FIGI.getBundleContext().publishService(ImeProxy.class.getName(), proxy);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 because the replay starts with onCreate at index 0 and the configuration change
        // follows it.
        assertEquals("onConfigurationChanged", calls.get(1));
    }
}
