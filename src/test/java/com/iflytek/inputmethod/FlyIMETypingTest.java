package com.iflytek.inputmethod;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * FlyIME bound to an editor as the system binds it shows the pinyin keyboard of
 * the shipped layout set; touching keys composes (the editor stays empty), the candidate bar gets
 * the decoder's candidates, and the candidate tapped is committed into the editor. The word chosen
 * comes first the next time the same keys are typed, and space commits the first candidate.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FlyIMETypingTest {

    private View window;
    private View keyboard;

    @Test
    public void touchedKeysComposeTheTappedCandidateIsCommittedAndComesFirstNextTime() {
        FlyIME ime = Robolectric.buildService(FlyIME.class).create().get();
        settle();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editor = new EditText(host);
        host.setContentView(editor);
        EditorInfo info = new EditorInfo();
        info.packageName = "com.example.editor";
        InputMethod method = ime.onCreateInputMethodInterface();
        method.bindInput(new InputBinding(editor.onCreateInputConnection(info), null, 1000, 1000));
        method.startInput(editor.onCreateInputConnection(info), info);
        settle();
        // the input method's window: the candidates slot above the input view
        LinearLayout frames = new LinearLayout(host);
        frames.setOrientation(LinearLayout.VERTICAL);
        frames.addView(ime.onCreateCandidatesView());
        keyboard = ime.onCreateInputView();
        frames.addView(keyboard);
        ScrollView screen = new ScrollView(host);
        screen.addView(frames);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(screen);
        window = screen;
        ime.onStartInputView(info, false);
        // the skin data loads the layout on its workers; the keyboard takes its size once it is in
        for (int i = 0; i < 50 && keyboard.getHeight() < 788; i++) {
            settle();
        }

        DecodeResult result = typeNihao();
        assertEquals("nihao", result.getInputSpell());
        assertTrue(result.getCandidateWordCount() > 1);
        assertEquals("", editor.getText().toString());
        String second = result.getCandidateWord(1).getWord();
        assertNotEquals(second, result.getCandidateWord(0).getWord());

        tap(460, 70); // the second candidate of the bar
        assertEquals(second, editor.getText().toString());

        // typed again, the word chosen comes first; the one it put second is chosen now
        result = typeNihao();
        assertEquals(second, result.getCandidateWord(0).getWord());
        String other = result.getCandidateWord(1).getWord();
        tap(460, 70);
        assertEquals(second + other, editor.getText().toString());

        result = typeNihao();
        assertEquals(other, result.getCandidateWord(0).getWord());
        tap(486, 707); // space
        assertEquals(second + other + other, editor.getText().toString());
    }

    /** Taps the centres of the keys n, i, h, a, o in layout/1080/port/py26.ini. */
    private DecodeResult typeNihao() {
        tap(756, 545);
        tap(810, 221);
        tap(648, 383);
        tap(108, 383);
        tap(918, 221);
        return ((SmartDecode) FIGI.getBundleContext().getServiceSync(SmartDecode.class.getName())).getSmartDecodeResult();
    }

    private void tap(int x, int y) {
        long t = SystemClock.uptimeMillis();
        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Lets the main thread and the app's workers finish, drawing the window as a display would. */
    private void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (window != null && window.getWidth() > 0 && window.getHeight() > 0) {
                window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
