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

import com.iflytek.common.lib.http.httpdns.constant.HttpDnsConstants;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.server.LocalServer;
import com.iflytek.inputmethod.server.StatsHandler;
import com.iflytek.statssdk.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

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
        // The servers the app talks to: the local stand-in, and the address settings pointed at it.
        LocalServer server = new LocalServer(new File(out, "server"));
        server.addPbHandler("stats", new StatsHandler());
        server.start();
        UrlAddresses.setUrlForServer(UrlAddresses.KEY_SERVER_ROOT, server.getBaseUrl());
        HttpDnsConstants.setServerUrl(server.getBaseUrl() + "/dns");
        String stats = server.getBaseUrl() + "/pb/stats";
        Logger.setAnonLoginUrl(stats);
        Logger.setRealTimeUploadUrl(stats);
        Logger.setUpmdUrl(stats);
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
        ActivityController<Activity> editorApp = Robolectric.buildActivity(Activity.class).setup();
        Activity host = editorApp.get();
        EditText editor = new EditText(host);
        host.setContentView(editor);
        editor.requestFocus();
        editorApp.windowFocusChanged(true); // the editor's window has the focus, as the system leaves it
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
        // The input method's window: of its theme (no title), the screen's size below the status
        // bar, so that its views get a bounded height as the system gives them.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class);
        screen.get().setTheme(android.R.style.Theme_DeviceDefault_InputMethod);
        screen.setup().get().setContentView(window);
        int statusBar = app.getResources().getDimensionPixelSize(
                app.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        screen.get().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                app.getResources().getDisplayMetrics().heightPixels - statusBar);
        shown = screen.get().getWindow().getDecorView();
        service.onStartInputView(info, false);
        // The keyboard takes its size once its layout has loaded (on the app's workers).
        for (int i = 0; i < 25 && inputView != null && inputView.getHeight() < 100; i++) {
            idle();
        }
        snap("keyboard", inputView);
        // The keys typed come from a hardware keyboard: the host tells the service that one is
        // attached, as the system does when it is plugged in, then delivers its key events. The
        // keyboard view then shows only the candidate bar.
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.keyboard = Configuration.KEYBOARD_QWERTY;
        config.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_NO;
        service.onConfigurationChanged(config);
        // and then starts the input again in the new configuration.
        service.onStartInput(info, true);
        service.onStartInputView(info, true);
        idle();
        String keys = System.getProperty("keys", "");
        press(service, keys);
        print("keys", keys);
        print("editor", editorText(editor));
        // What is typed composes in the input method (the editor stays empty); the candidate bar
        // is drawn by the keyboard's own grids, which expose no text, so it shows in the PNG.
        snap("typed", inputView);
        // Space takes the first candidate.
        press(service, " ");
        print("space", "pressed");
        print("editor", editorText(editor));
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

    /** The window on the screen, drawn as the display would after each step. */
    private static View shown;

    /**
     * Lets the app's main thread and its workers finish what the last step started, and draws
     * the window as the display does (Robolectric lays views out but draws no frames).
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shown != null && shown.getWidth() > 0 && shown.getHeight() > 0) {
                shown.draw(new Canvas(Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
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
