package com.iflytek.inputmethod.speech;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iflytek.inputmethod.FlyIME;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.GridRootView;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.server.LocalServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import app.CellLabel;
import app.KeyActionListener;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The keyboard from the program's start, for the speech tests: FlyApp (the application) has
 * started the bundles, FlyIME is created and bound to an editor as the system does, and key
 * actions go to the key handler the keyboard view hands its keys to. The local server stands in
 * for the app's servers.
 */
public final class SpeechKeyboard {

    public final LocalServer server;
    public final FlyIME ime;
    public final EditText editor;
    /** The keyboard view (the input view). */
    public final View keys;
    private volatile long heard;
    private Bitmap screen;
    private long said;

    public SpeechKeyboard() throws Exception {
        this("com.example.editor");
    }

    /** The editor belongs to the app of that package. */
    public SpeechKeyboard(String packageName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new LocalServer(new File(app.getCacheDir(), "server"));
        server.start();
        UrlAddresses.setUrlForServer(UrlAddresses.KEY_SERVER_ROOT, server.getBaseUrl());
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        ime = Robolectric.buildService(FlyIME.class).create().get();
        idle();
        // the main bundle may still be starting on a worker thread: the proxy comes once published
        for (int i = 0; i < 1200 && imeManager() == null; i++) {
            run(50);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new EditText(host);
        host.setContentView(editor);
        editor.requestFocus();
        EditorInfo info = new EditorInfo();
        info.packageName = packageName;
        InputMethod method = ime.onCreateInputMethodInterface();
        method.bindInput(new InputBinding(editor.onCreateInputConnection(info), null, 1000, 1000));
        method.startInput(editor.onCreateInputConnection(info), info);
        // the keyboard window is the host's: the views go into a window of their own
        LinearLayout window = new LinearLayout(app);
        window.setOrientation(LinearLayout.VERTICAL);
        View candidates = ime.onCreateCandidatesView();
        if (candidates != null) {
            window.addView(candidates);
        }
        keys = ime.onCreateInputView();
        window.addView(keys);
        // the window takes the height its views ask for, as the input method's window does
        android.widget.ScrollView screen = new android.widget.ScrollView(app);
        screen.addView(window);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(screen);
        // Robolectric has no display area for that window: the service is marked as asked to show
        // it and showing, as the system's showSoftInput leaves it
        for (String name : new String[] {"mShowInputRequested", "mDecorViewVisible"}) {
            Field shown = InputMethodService.class.getDeclaredField(name);
            shown.setAccessible(true);
            shown.setBoolean(ime, true);
        }
        ime.onStartInputView(info, false);
        // the layout loads in the background; the keyboard is ready once it is installed
        Object router = field(imeManager(), "candidateViewManager", "viewRouter");
        for (int i = 0; i < 1200 && !(Boolean) field(router, "refreshPending"); i++) {
            run(50);
        }
    }

    public void stop() {
        ShadowAudioRecord.clearSource();
        server.stop();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the worker threads run for ms, then the main looper's clock go on by as much: the
     * app's timers never run ahead of the work they wait for, however slow the machine.
     */
    public static void run(long ms) throws InterruptedException {
        Thread.sleep(ms);
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    public static Object field(Object owner, String... names) throws Exception {
        for (String name : names) {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            owner = f.get(owner);
        }
        return owner;
    }

    /** The ImeProxy FlyIME bound from the main bundle (app.ImeManager). */
    public Object imeManager() throws Exception {
        return field(ime, "imeProxy");
    }

    /** A key action (type 3, a command) as the keyboard view hands it to its key handler. */
    public void press(int code) throws Exception {
        CellLabel key = CellLabel.obtain(3, code, 0, null);
        ((KeyActionListener) field(imeManager(), "candidateManager")).onKeyAction(key);
        key.recycle();
        idle();
    }

    /**
     * A touch of the keyboard view at a point of the layout files (1080 pixels wide), scaled as
     * the keyboard scales them to the view's width.
     */
    public void touch(int action, int x, int y) {
        long t = android.os.SystemClock.uptimeMillis();
        float scale = keys.getWidth() / 1080f;
        keys.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x * scale, y * scale, 0));
        idle();
    }

    /** Waits (bounded) until the keyboard view shows a key that sends code. */
    public boolean showsKey(int code) throws Exception {
        return shownKey(code) != null;
    }

    /** A finger taps the key that sends code on the keyboard view (waiting, bounded, for it). */
    public void touch(int code) throws Exception {
        app.AnchorView key = shownKey(code);
        assertNotNull("a key sends " + code, key);
        tap(key);
    }

    /**
     * A finger taps the grid with the id (a key, the logo key, a candidate bar item) on the grid
     * view that shows it (waiting, bounded, for it).
     */
    public void touchGrid(int id) throws Exception {
        View main = ((app.DefaultInputViewManager) field(imeManager(), "candidateViewManager")).getMainView();
        for (int i = 0; i < 1200; i++) {
            // a drawing pass lays the grids out (the candidate bar's items are made then)
            View window = main.getRootView();
            if (window.getWidth() > 0 && window.getHeight() > 0) {
                if (screen == null || screen.getWidth() != window.getWidth() || screen.getHeight() != window.getHeight()) {
                    screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                            Bitmap.Config.ARGB_8888);
                }
                window.draw(new Canvas(screen));
            }
            GridRootView root = rootShowing(main, id);
            if (root != null) {
                tap(root, root.getContentGrid().findViewById(id));
                return;
            }
            run(50);
        }
        throw new AssertionError("no grid " + id + " shows");
    }

    /** The grid view under the view whose grids show the grid with the id, or null. */
    private static GridRootView rootShowing(View view, int id) {
        if (view instanceof GridRootView) {
            GridRootView root = (GridRootView) view;
            Grid grid = root.getContentGrid() == null ? null
                    : root.getContentGrid().findViewById(id);
            return grid != null && grid.isShown() ? root : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridRootView root = rootShowing(((ViewGroup) view).getChildAt(i), id);
            if (root != null) {
                return root;
            }
        }
        return null;
    }

    private void tap(Grid grid) throws Exception {
        tap(((app.DefaultInputViewManager) field(imeManager(), "candidateViewManager")).getMainView(), grid);
    }

    /** A finger taps the middle of the grid on the view that holds it. */
    private void tap(View view, Grid grid) throws Exception {
        int x = grid.getAbsX() + grid.getWidth() / 2;
        int y = grid.getAbsY() + grid.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private app.AnchorView shownKey(int code) throws Exception {
        Object views = field(imeManager(), "candidateViewManager");
        for (int i = 0; i < 1200; i++) {
            View main = ((app.DefaultInputViewManager) views).getMainView();
            app.AnchorView key = main instanceof app.KeyboardContainer
                    ? findKey(((app.KeyboardContainer) main).getKeyboard(), code) : null;
            if (key != null) {
                return key;
            }
            run(50);
        }
        return null;
    }

    private static app.AnchorView findKey(Grid grid, int code) {
        if (grid instanceof GridGroup) {
            GridGroup group = (GridGroup) grid;
            for (int i = 0; i < group.getChildCount(); i++) {
                app.AnchorView key = findKey(group.getChildAt(i), code);
                if (key != null) {
                    return key;
                }
            }
        }
        return grid instanceof app.AnchorView && ((app.AnchorView) grid).getCellLabel() != null
                && ((app.AnchorView) grid).getCellLabel().getCode() == code ? (app.AnchorView) grid : null;
    }

    /** The microphone hears a second of silence, the key tones, then silence. */
    public void speak(String keyTones) {
        ShadowAudioRecord.setSource(new com.iflytek.inputmethod.speechengine.SpeechDecodeTest.DtmfSource(keyTones));
    }

    /** The microphone hears the key tones, then the user goes on humming (no key tones). */
    public void speakOn(String keyTones) {
        final ShadowAudioRecord.AudioRecordSource tones =
                new com.iflytek.inputmethod.speechengine.SpeechDecodeTest.DtmfSource(keyTones);
        final int toneBytes = 16000 + keyTones.length() * 5120;
        heard = 0;
        said = toneBytes;
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long pos;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                tones.readInByteArray(data, offset, size, blocking);
                for (int i = 0; i + 1 < size; i += 2, pos += 2) {
                    if (pos >= toneBytes) {
                        short v = (short) (6000 * Math.sin(2 * Math.PI * 440 * (pos / 2) / 16000.0));
                        data[offset + i] = (byte) v;
                        data[offset + i + 1] = (byte) (v >> 8);
                    }
                }
                heard = pos;
                return size;
            }
        });
    }

    /** Waits until the recorder has read past the key tones given to speakOn (and one read more). */
    public void waitUntilSaid() throws Exception {
        for (int i = 0; i < 1200 && heard <= said; i++) {
            run(50);
        }
        long end = heard;
        for (int i = 0; i < 1200 && heard == end; i++) {
            run(50);
        }
    }

    /** Waits at least ms (more on a slow machine) for the editor to hold text. */
    public String waitForText(String text, long ms) throws Exception {
        for (long i = 0; i < ms / 50 && !editor.getText().toString().contains(text); i++) {
            run(50);
        }
        return editor.getText().toString();
    }

    public static AlertDialog latestDialog() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    /** The privacy statement the first speech key shows, accepted as the user does. */
    public static void acceptPrivacyStatement() {
        AlertDialog dialog = latestDialog();
        ((CheckBox) dialog.findViewById(com.iflytek.inputmethod.main.R.id.oem_priv_auth_check)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
