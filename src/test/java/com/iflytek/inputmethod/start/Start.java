package com.iflytek.inputmethod.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.text.Editable;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.common.lib.http.httpdns.constant.HttpDnsConstants;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.server.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part in Robolectric and no more. The application comes from the
 * manifest; the launcher activity is launched as the launcher does; the input method that the
 * manifest declares is bound to an editor as the system binds one, and types the keys given in
 * -Dkeys. It prints what it reached and writes a PNG of each screen to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The device: a phone screen of 1080 x 1920 pixels.
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Start {

    private Throwable failed;

    private final File out = new File(System.getProperty("start.dir", "target/start"));

    @Test
    public void start() throws Exception {
        out.mkdirs();
        // The servers the app talks to: the local stand-in, and the address setting pointed at it.
        LocalServer server = new LocalServer(new File(out, "server"));
        server.start();
        UrlAddresses.setUrlForServer(UrlAddresses.KEY_SERVER_ROOT, server.getBaseUrl());
        HttpDnsConstants.setServerUrl(server.getBaseUrl() + "/dns");
        print("server", server.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        print("application", app.getClass().getName());

        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity launcher = launch(launch);
            print("launcher", launcher.getClass().getName());
            snap("launcher", launcher.getWindow().getDecorView());
            // The screen the launcher hands on to, as the system would start it.
            Intent next = shadowOf(launcher).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Activity screen = launch(next);
                print("then", screen.getClass().getName());
                snap("then", screen.getWindow().getDecorView());
            }
        } catch (Throwable t) {
            failed = failed == null ? t : failed;
            print("launcher not reached", t);
        }
        try {
            typeInto(app);
        } catch (Throwable t) {
            failed = failed == null ? t : failed;
            print("input method not reached", t);
            t.printStackTrace(System.out);
        }
        server.stop();
        if (failed != null) {
            throw new AssertionError("the start did not reach every part", failed);
        }
    }

    private void typeInto(Application app) throws Exception {
        Intent ime = new Intent("android.view.InputMethod").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(ime, 0);
        String imeName = services.isEmpty() ? null : services.get(0).serviceInfo.name;
        print("input method", imeName);
        @SuppressWarnings("unchecked")
        Class<? extends InputMethodService> imeClass =
                (Class<? extends InputMethodService>) Class.forName(imeName);
        InputMethodService service = Robolectric.buildService(imeClass).create().get();
        idle();

        // The editor: a text field in an activity of its own, as any app would show one.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editor = new EditText(host);
        host.setContentView(editor);
        editor.requestFocus();
        EditorInfo info = new EditorInfo();
        info.packageName = "com.example.editor";
        InputMethod method = service.onCreateInputMethodInterface();
        method.bindInput(new InputBinding(editor.onCreateInputConnection(info), null, 1000, 1000));
        method.startInput(editor.onCreateInputConnection(info), info);
        idle();

        // The keyboard window itself is the host's: Robolectric has no display area for it, so the
        // views are asked for, put into a window of their own and started as showing it would.
        View inputView = service.onCreateInputView();
        View candidates = service.onCreateCandidatesView();
        LinearLayout window = new LinearLayout(app);
        window.setOrientation(LinearLayout.VERTICAL);
        if (candidates != null) {
            window.addView(candidates);
        }
        if (inputView != null) {
            window.addView(inputView);
        }
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(window);
        service.onStartInputView(info, false);
        idle();
        snap("keyboard", inputView);
        int[][] pts = {{756,545},{810,221},{648,383},{108,383},{918,221}};
        for (int[] p : pts) { tap(inputView, p[0], p[1]); }
        dbg(service, "after taps");
        print("editor taps", editorText(editor));
        snap("taps", inputView);
        tap(inputView, 486, 707);
        dbg(service, "after space tap");
        print("editor taps", editorText(editor));

        // The keys typed come from a hardware keyboard: the host tells the service that one is
        // attached, as the system does when it is plugged in, then delivers its key events.
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.keyboard = Configuration.KEYBOARD_QWERTY;
        config.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_NO;
        service.onConfigurationChanged(config);
        // and then starts the input again in the new configuration.
        service.onStartInput(info, true);
        service.onStartInputView(info, true);
        idle();
        String keys = System.getProperty("keys", "");
        dbg(service, "after config");
        com.iflytek.common.util.log.Logging.setDebugLogging(true);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        press(service, keys);
        dbg(service, "after keys");
        print("keys", keys);
        print("editor", editorText(editor));
        print("candidate bar", texts(candidates != null ? candidates : inputView, new StringBuilder()));
        snap("candidates", candidates);
        // Space, as the user presses it to take what the keyboard offers.
        press(service, " ");
        dbg(service, "after space");
        print("space", "pressed");
        print("editor", editorText(editor));
    }

    private static void dbg(Object service, String when) {
        try {
            java.lang.reflect.Field f = service.getClass().getDeclaredField("imeProxy");
            f.setAccessible(true);
            Object m = f.get(service);
            java.lang.reflect.Field k = m.getClass().getDeclaredField("keyboardState");
            k.setAccessible(true);
            Object ks = k.get(m);
            print("DBG " + when, ks.getClass().getMethod("getHardKeyboardAttached").invoke(ks) + " mode4=" + ks.getClass().getMethod("getSubMode", int.class).invoke(ks, 4)
                + " layout=" + ks.getClass().getMethod("getLayout").invoke(ks) + " m32=" + ks.getClass().getMethod("getSubMode", int.class).invoke(ks, 32));
            java.lang.reflect.Field sd = m.getClass().getDeclaredField("smartDecode");
            sd.setAccessible(true);
            Object d = sd.get(m);
            com.iflytek.inputmethod.smart.api.interfaces.DecodeResult r = (com.iflytek.inputmethod.smart.api.interfaces.DecodeResult) d.getClass().getMethod("getSmartDecodeResult").invoke(d);
            print("DBG result", r == null ? null : r.getComposingDisplayText() + " spell=" + r.getInputSpell() + " n=" + r.getCandidateWordCount());
        } catch (Throwable t) {
            print("DBG fail", t);
        }
    }

    private static void tap(View v, int x, int y) {
        long t = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        v.dispatchTouchEvent(down);
        idle();
        android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        v.dispatchTouchEvent(up);
        idle();
    }

    private static void press(InputMethodService service, String keys) {
        KeyCharacterMap map = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
        KeyEvent[] events = keys.isEmpty() ? new KeyEvent[0] : map.getEvents(keys.toCharArray());
        for (KeyEvent event : events) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                service.onKeyDown(event.getKeyCode(), event);
            } else {
                service.onKeyUp(event.getKeyCode(), event);
            }
            idle();
        }
    }

    /** The editor's text, with the composing part (what is still being typed) in brackets. */
    private static String editorText(EditText editor) {
        Editable text = editor.getText();
        int start = BaseInputConnection.getComposingSpanStart(text);
        int end = BaseInputConnection.getComposingSpanEnd(text);
        if (start < 0 || end <= start) {
            return text.toString();
        }
        return text.subSequence(0, start) + "[" + text.subSequence(start, end) + "]"
                + text.subSequence(end, text.length());
    }

    private Activity launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("not built yet: " + intent.getComponent().getClassName(), e);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texts(View view, StringBuilder sb) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(sb.length() > 0 ? " | " : "").append(((TextView) view).getText());
        } else if (view != null && view.getContentDescription() != null) {
            sb.append(sb.length() > 0 ? " | " : "").append(view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
        return sb.toString();
    }

    private void snap(String name, View view) throws Exception {
        if (view == null) {
            print(name + " screen", "none");
            return;
        }
        int width = 1080;
        int height = view.getHeight() > 0 ? view.getHeight() : 1920;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, width, Math.max(1, view.getMeasuredHeight()));
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(out, name + ".png");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        print(name + " screen", file.getPath());
    }

    private static void print(String what, Object value) {
        System.out.println("[start] " + what + ": " + value);
    }
}
