package app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.FlyIME;
import com.iflytek.inputmethod.depend.main.services.ImeProxy;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** FlyIME bound to a shown text editor as the system binds it, its keyboard laid out. */
abstract class BoundImeCase {

    FlyIME ime;
    InputMethod method;
    EditText editor;
    EditorInfo text;
    View keyboard;

    @Before
    public void bindToAnEditor() {
        ime = Robolectric.buildService(FlyIME.class).create().get();
        settle();
        // the main bundle may still be starting on a worker thread: the proxy comes once published
        for (int i = 0; i < 300 && ReflectionHelpers.getField(ime, "imeProxy") == null; i++) {
            settle();
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new EditText(host);
        host.setContentView(editor);
        method = ime.onCreateInputMethodInterface();
        text = new EditorInfo();
        text.packageName = "com.example.editor";
        text.inputType = InputType.TYPE_CLASS_TEXT;
        method.bindInput(new InputBinding(editor.onCreateInputConnection(text), null, 1000, 1000));
        shown(ime);
        method.startInput(editor.onCreateInputConnection(text), text);
        settle();
        LinearLayout frames = new LinearLayout(host);
        frames.setOrientation(LinearLayout.VERTICAL);
        frames.addView(ime.onCreateCandidatesView());
        keyboard = ime.onCreateInputView();
        frames.addView(keyboard);
        // the input method's window: of its theme (no title), the screen's size below the status
        // bar, so that its views get a bounded height as the system gives them
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class);
        screen.get().setTheme(android.R.style.Theme_DeviceDefault_InputMethod);
        screen.setup().get().setContentView(frames);
        int statusBar = host.getResources().getDimensionPixelSize(
                host.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        screen.get().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                host.getResources().getDisplayMetrics().heightPixels - statusBar);
        ime.onStartInputView(text, false);
        for (int i = 0; i < 50 && keyboard.getHeight() < 788; i++) {
            settle();
        }
    }

    DefaultInputModeManager modes() {
        return ((ImeManager) FIGI.getBundleContext().getServiceSync(ImeProxy.class.getName())).keyboardState;
    }

    void start(FlyIME ime, InputMethod method, EditText editor, EditorInfo info) {
        ime.onFinishInputView(true);
        ime.onFinishInput();
        editor.setInputType(info.inputType);
        shown(ime);
        method.startInput(editor.onCreateInputConnection(info), info);
        settle();
        ime.onStartInputView(info, false);
        settle();
    }

    /** The system shows the window (Robolectric has no display area for it). */
    void shown(FlyIME ime) {
        ReflectionHelpers.setField(ime, "mIsInputViewShown", true);
        ReflectionHelpers.setField(ime, "mDecorViewVisible", true);
        ReflectionHelpers.setField(ime, "mShowInputRequested", true);
    }

    void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            View root = keyboard == null ? null : keyboard.getRootView();
            if (root != null && root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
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
