package com.iflytek.inputmethod;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.main.services.IRemoteIme;
import com.iflytek.inputmethod.depend.main.services.ime.IImeLifeCycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the start: FlyIME binds ImeProxy, which starts the main bundle; its keyboard
 * (ImeManager) gets FlyIME's calls and passes them on to the keyboard's life cycle listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class FlyIMEStartTest {

    @Test
    public void theMainBundlesKeyboardGetsTheCalls() {
        FlyIME ime = Robolectric.buildService(FlyIME.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        final List<String> calls = new ArrayList<String>();
        IRemoteIme remote = (IRemoteIme) FIGI.getBundleContext().getServiceSync(IRemoteIme.class.getName());
        remote.addImeLifeCycle((IImeLifeCycle) Proxy.newProxyInstance(IImeLifeCycle.class.getClassLoader(),
                new Class<?>[]{IImeLifeCycle.class}, (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? (Object) (proxy == args[0]) : (Object) (calls.add(method.getName()) ? null : null)));
        View keyboard = ime.onCreateInputView();
        assertNotNull(keyboard);
        // The system puts the keyboard into the input method's window.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(keyboard);
        ime.hideWindow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[onCreateInputView, onWindowHidden]", calls.toString());
    }
}
