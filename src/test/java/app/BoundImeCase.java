package app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.FlyIME;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridRootView;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.main.services.ImeProxy;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.server.LocalServer;
import com.iflytek.inputmethod.server.StatsHandler;
import com.iflytek.statssdk.Logger;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** FlyIME bound to a shown text editor as the system binds it, its keyboard laid out. */
abstract class BoundImeCase {

    FlyIME ime;
    InputMethod method;
    EditText editor;
    EditorInfo text;
    View keyboard;
    private Bitmap screen;

    @Before
    public void bindToAnEditor() {
        ime = Robolectric.buildService(FlyIME.class).create().get();
        settle();
        // the main bundle may still be starting on a worker thread: the proxy comes once published
        for (int i = 0; i < 300 && ReflectionHelpers.getField(ime, "imeProxy") == null; i++) {
            settle();
        }
        ActivityController<Activity> app = Robolectric.buildActivity(Activity.class).setup();
        Activity host = app.get();
        editor = new EditText(host);
        host.setContentView(editor);
        // the editor's window has the focus, and the editor in it, as the system leaves them
        editor.requestFocus();
        app.windowFocusChanged(true);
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

    /**
     * The server stand-in started, with the stats handler (whose anonymous login gives the device
     * its uid) and the data files given as name and text pairs; the app's addresses point at it.
     * The phone's clock shows midday, outside the evening's rush hours in which the periodic
     * server requests wait (RequestTimeUtils).
     */
    static LocalServer serve(String... dataFiles) throws IOException {
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        LocalServer server = new LocalServer(Files.createTempDirectory("server").toFile());
        server.addPbHandler("stats", new StatsHandler());
        server.start();
        server.getDataDir().mkdirs();
        for (int i = 0; i + 1 < dataFiles.length; i += 2) {
            Files.write(new File(server.getDataDir(), dataFiles[i]).toPath(),
                    dataFiles[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        UrlAddresses.setUrlForServer(UrlAddresses.KEY_SERVER_ROOT, server.getBaseUrl());
        Logger.setAnonLoginUrl(server.getBaseUrl() + "/pb/stats");
        return server;
    }

    /** A finger taps the keyboard view at (x, y). */
    void tap(int x, int y) {
        long t = SystemClock.uptimeMillis();
        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /**
     * A finger taps the middle of the grid with the id (waiting, bounded, for it to show) on the
     * grid view that shows it.
     */
    Grid tap(int id) {
        GridRootView root = rootOf(keyboard, id);
        for (int i = 0; i < 100 && root == null; i++) {
            settle();
            root = rootOf(keyboard, id);
        }
        if (root == null) {
            throw new AssertionError("no grid " + id + " shows");
        }
        Grid grid = root.getContentGrid().findViewById(id);
        int x = grid.getAbsX() + grid.getWidth() / 2;
        int y = grid.getAbsY() + grid.getHeight() / 2;
        // a scrolled grid it lies in moves it on the screen
        for (Grid parent = grid.getParent(); parent != null; parent = parent.getParent()) {
            x -= (Integer) ReflectionHelpers.getField(parent, "mScrollX");
            y -= (Integer) ReflectionHelpers.getField(parent, "mScrollY");
        }
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        return grid;
    }

    /** The grid view under the view that shows the grid with the id, or null. */
    static GridRootView rootOf(View view, int id) {
        if (view instanceof GridRootView && ((GridRootView) view).getContentGrid() != null) {
            Grid grid = ((GridRootView) view).getContentGrid().findViewById(id);
            return grid != null && grid.isShown() ? (GridRootView) view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridRootView root = rootOf(((ViewGroup) view).getChildAt(i), id);
            if (root != null) {
                return root;
            }
        }
        return null;
    }

    /**
     * The logo key of the candidate bar (cell 1229, cand.ini) opens the logo menu panel. The first
     * time, the privacy statement shows: the user accepts it and taps the key again if the menu
     * didn't open.
     */
    void openLogoMenu() {
        if (modes().getLayout() == 2304) {
            return; // already open
        }
        tap(1229);
        if (acceptPrivacyStatement() && modes().getLayout() != 2304) {
            tap(1229);
        }
    }

    /**
     * The menu's cell of the entry with the id, whole in view: the finger drags the menu a row at
     * a time (slowly, so it doesn't fling) up to bring a later row in, down for an earlier one; a
     * cell not made yet is looked for further on, then back the other way once the menu stops.
     * Null when the menu doesn't list it.
     */
    Grid entry(int id) {
        GridRootView root = rootOf(keyboard, 2304);
        MenuCellArea menu = (MenuCellArea) root.getContentGrid().findViewById(2304);
        int rows = 1 + (menu.getCount() + menu.getColumnSpan() - 1) / menu.getColumnSpan();
        int onwards = 1;
        int last = -1;
        for (int row = 0; row <= 2 * rows; row++) {
            Grid cell = menu.findViewById(id);
            int scrolled = ReflectionHelpers.getField(menu, "mScrollY");
            int step = menu.getColumnHeight() + menu.getVerticalSpacing();
            if (cell == null && scrolled == last) {
                onwards = -onwards;
            }
            last = scrolled;
            if (cell == null) {
                step = onwards * step;
            } else if (cell.getAbsY() - scrolled < menu.getAbsY()) {
                step = -step;
            } else if (cell.getAbsY() + cell.getHeight() - scrolled <= menu.getAbsY() + menu.getHeight()) {
                return cell;
            }
            int y = step > 0 ? menu.getAbsY() + menu.getHeight() - 20 : menu.getAbsY() + 20;
            long t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, y, 0));
            for (int i = 1; i <= 10; i++) {
                root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE,
                        540, y - step * i / 10, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_MOVE, 540, y - step, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, 540, y - step, 0));
            settle();
        }
        return null;
    }

    /** Taps the menu entry with the id (brought into view). */
    void tapEntry(int id) {
        assertNotNull("entry " + id, entry(id));
        tap(id);
    }

    /** The privacy statement, if it shows, accepted as the user does; false when none shows. */
    boolean acceptPrivacyStatement() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.oem_priv_auth_check) == null) {
            return false;
        }
        ((CheckBox) dialog.findViewById(R.id.oem_priv_auth_check)).setChecked(true);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        return true;
    }

    /** The grid with the id in the grid views under the view. */
    static Grid find(View view, int id) {
        if (view instanceof GridRootView && ((GridRootView) view).getContentGrid() != null) {
            return ((GridRootView) view).getContentGrid().findViewById(id);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Grid grid = find(((ViewGroup) view).getChildAt(i), id);
            if (grid != null) {
                return grid;
            }
        }
        return null;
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
                // one screen bitmap, drawn again (native bitmaps are freed only by the collector)
                if (screen == null || screen.getWidth() != root.getWidth() || screen.getHeight() != root.getHeight()) {
                    screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                }
                root.draw(new Canvas(screen));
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
