package com.iflytek.inputmethod.wizard;

import android.app.Application;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.iflytek.inputmethod.FlyIME;
import com.iflytek.inputmethod.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notice says storage is low and a tap closes it; a keyboard whose part
 * could not be loaded for lack of storage shows it at most once a minute while it retries.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceLowActivityTest {

    @Test
    public void tellsStorageIsLowAndClosesOnTap() {
        SpaceLowActivity activity = Robolectric.buildActivity(SpaceLowActivity.class).setup().get();
        android.view.ViewGroup root = (android.view.ViewGroup) activity.findViewById(R.id.activity_space_low);
        assertEquals(activity.getString(R.string.http_error_space_not_enough),
                ((TextView) root.getChildAt(0)).getText().toString());
        root.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    @Config(instrumentedPackages = "com.iflytek.inputmethod.FlyIME") // its clock is the looper's
    public void keyboardShowsItOnceAMinuteWhileStorageIsLow() {
        // The phone has 400 KB free when the app starts.
        ShadowStatFs.registerStats("/", 1000, 100, 100);
        FlyIME ime = Robolectric.buildService(FlyIME.class).create().get();
        Application app = RuntimeEnvironment.getApplication();
        // The phone has been up a minute: the keyboard's clock is the looper's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        EditorInfo editor = new EditorInfo();
        ime.onStartInputView(editor, false);
        assertEquals(SpaceLowActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        ime.onStartInputView(editor, false);
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        ime.onStartInputView(editor, false);
        assertEquals(SpaceLowActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Once space is freed, the next start's rebind brings the keyboard.
        ShadowStatFs.registerStats("/", 100000, 50000, 50000);
        ime.onStartInputView(editor, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ime.onCreateInputView());
    }
}
