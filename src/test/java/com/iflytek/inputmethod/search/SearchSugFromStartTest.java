/*
 * Runs the search-suggestion path end to end in Robolectric. A temporary LocalServer root is
 * seeded with two word-and-link rows, FlyIME is created, and its search manager is fetched from
 * FIGI. A plan naming com.example.chat is pushed through hanldeUpdate, and an editor from that
 * package is bound to the input method. Five keyboard taps follow, and the test waits until a
 * shown window holds a SuggestionListGrid with entries. settle is the shared clock: every wait
 * loop polls its condition through it with a fixed cap. The window and keyboard fields are filled
 * midway so that later settle and tap calls can draw and touch them.
 */
package com.iflytek.inputmethod.search;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.view.WindowManagerGlobal;

import app.SuggestionListGrid;

import com.iflytek.common.util.security.DesUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.FlyIME;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugConfigProtos;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.server.LocalServer;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.GridRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the start: with a smart-suggestion plan for the editor's app (as the search config
 * from the server hands it to the search bundle), typing on FlyIME's keyboard sends the top
 * candidate to the server stand-in and its words come back to the keyboard's search popup; a tap
 * on a word opens its link.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SearchSugFromStartTest {

    /**
     * Null until the candidate and input views sit in an activity; settle draws it only while both
     * its width and height are above zero.
     */
    private View window;
    /**
     * Target of the two-argument tap; its coordinates are pixels relative to this view.
     */
    private View keyboard;

    @Test
    public void typingBringsServerSuggestionsToTheKeyboard() throws Exception {
        // Root handed to LocalServer below; the data file holds one word per line, followed by a
        // tab and its link.
        File root = Files.createTempDirectory("server").toFile();
        new File(root, "data").mkdirs();
        Files.write(new File(root, "data/smartsearchsug.txt").toPath(),
                "nihao world\thttp://127.0.0.1/w\nnihao there\thttp://127.0.0.1/t\n".getBytes(StandardCharsets.UTF_8));
        // a browser takes web links
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/t"));
        // Only the second row's link gets a matching activity, and it is the same Intent the final
        // assertion compares the opened data with.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browse";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(link, browser);
        FlyIME ime = Robolectric.buildService(FlyIME.class).create().get();
        settle();
        // the main bundle may still be starting on a worker thread: the proxy comes once published
        for (int i = 0; i < 300 && ReflectionHelpers.getField(ime, "imeProxy") == null; i++) {
            // Each settle sleeps 10 × 20 ms, so the cap of 300 allows about 60 s before the test
            // moves on, with or without the proxy.
            settle();
        }
        ISearchSugManager search = (ISearchSugManager) FIGI.getBundleContext()
                .getServiceSync(ISearchSugManager.class.getName());
        // Started only for the request phase; the finally block stops it even if a wait, cast or
        // assertion in between throws.
        LocalServer server = new LocalServer(root);
        server.start();
        try {
            // The smartsearchsug address becomes this server's base URL with /smartsearchsug
            // appended, so suggestion requests go to the local server.
            UrlAddresses.setUrlForServer("smartsearchsug", server.getBaseUrl() + "/smartsearchsug");
            Settings.setBoolean("setting_search_smart_sug_settings_open", true);
            SearchSugConfigProtos.SugPlan plan = new SearchSugConfigProtos.SugPlan();
            plan.planid = "p1";
            plan.type = "5";
            plan.action = "114";
            // The plan config is a section headed by the plan id whose PACKAGENAMES names the
            // editor package used below; it is DES-encrypted and then stored as UTF-8 bytes.
            plan.config = DesUtils.encryptStr("[p1]\nPACKAGENAMES=com.example.chat", "DES_KEY_PLACEHOLDER")
                    .getBytes(StandardCharsets.UTF_8);
            SearchSugConfigProtos.QuerySugConfigResponse config = new SearchSugConfigProtos.QuerySugConfigResponse();
            // The loop below waits until RunConfig reports this same "1", which is how the test
            // knows the plans were applied.
            config.timestamp = "1";
            config.plans = new SearchSugConfigProtos.SugPlan[] {plan};
            search.hanldeUpdate(config);
            settle();
            // the search thread applies the plans, then stores their time stamp
            for (int i = 0; i < 300 && !"1".equals(RunConfig.getSearchConfigTimeStamp()); i++) {
                settle();
            }

            // This activity only supplies an EditText for FlyIME to write into; the EditorInfo
            // package must match the plan's PACKAGENAMES for the plan to apply.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            EditText editor = new EditText(host);
            host.setContentView(editor);
            EditorInfo info = new EditorInfo();
            info.packageName = "com.example.chat";
            // The interface is driven by hand: bindInput and then startInput, each with a fresh
            // connection from the same editor, as the framework calls them.
            InputMethod method = ime.onCreateInputMethodInterface();
            method.bindInput(new InputBinding(editor.onCreateInputConnection(info), null, 1000, 1000));
            method.startInput(editor.onCreateInputConnection(info), info);
            settle();
            // Candidate view above input view in one vertical layout, placed in a second activity
            // so both get measured; this layout becomes window, which settle draws.
            LinearLayout frames = new LinearLayout(host);
            frames.setOrientation(LinearLayout.VERTICAL);
            frames.addView(ime.onCreateCandidatesView());
            keyboard = ime.onCreateInputView();
            frames.addView(keyboard);
            Robolectric.buildActivity(Activity.class).setup().get().setContentView(frames);
            window = frames;
            ime.onStartInputView(info, false);
            // Stops waiting once the keyboard is at least 788 px tall or after 50 settles,
            // whichever comes first.
            for (int i = 0; i < 50 && keyboard.getHeight() < 788; i++) {
                settle();
            }
            // n, i, h, a, o of layout/1080/port/py26.ini
            tap(756, 545);
            tap(810, 221);
            tap(648, 383);
            tap(108, 383);
            tap(918, 221);
            // the words come from the server through the search thread
            for (int i = 0; i < 300 && !listsWords(shownGrids()); i++) {
                // shownGrids is read again on each pass because the popup is its own window and
                // can appear only after several settles.
                settle();
            }
        } finally {
            server.stop();
        }
        // the search popup over the keyboard (the shown window holding a grid view) lists the server
        // words for the top candidate "nihao"
        GridRootView grids = shownGrids();
        // Child 1 of the content group is the list, as listsWords also assumes; a count of 2
        // matches the two lines in the server file.
        SuggestionListGrid list = (SuggestionListGrid) ((GridGroup) grids.getContentGrid()).getChildAt(1);
        assertEquals(2, list.getAdapter().getCount());
        // a tap on the second word opens its link
        // the popup's window is drawn as the system draws it, which lays out its cells
        for (int i = 0; i < 3; i++) {
            grids.draw(new Canvas(Bitmap.createBitmap(grids.getWidth(), grids.getHeight(), Bitmap.Config.ARGB_8888)));
            settle();
        }
        // Centre of the second cell, taken from its bounds after the draws; for example, bounds
        // 0..1080 wide and 120..240 high give the point (540, 180).
        Grid second = list.getChildAt(1);
        tap(grids, (second.getLeft() + second.getRight()) / 2, (second.getTop() + second.getBottom()) / 2);
        // Returns null if the tap started nothing, in which case getData below throws and the test
        // fails.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(link.getData(), opened.getData());
    }

    /** The grids of the shown window that holds them, or null. */
    private static GridRootView shownGrids() {
        // Walks every root view in the window manager's private mViews list; a later match
        // overwrites an earlier one, so the last shown window whose first child starts with a
        // GridRootView is the one returned.
        GridRootView grids = null;
        for (View shown : ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews")) {
            View content = shown instanceof ViewGroup ? ((ViewGroup) shown).getChildAt(0) : null;
            if (content instanceof ViewGroup && ((ViewGroup) content).getChildAt(0) instanceof GridRootView
                    && shown.isShown()) {
                grids = (GridRootView) ((ViewGroup) content).getChildAt(0);
            }
        }
        return grids;
    }

    /** Whether the grids' list (their second cell) holds words. */
    private static boolean listsWords(GridRootView grids) {
        // Null when no grids are shown or their content grid is not a GridGroup; a list whose
        // adapter is still null also counts as holding no words.
        Object list = grids == null || !(grids.getContentGrid() instanceof GridGroup) ? null
                : ((GridGroup) grids.getContentGrid()).getChildAt(1);
        return list instanceof SuggestionListGrid && ((SuggestionListGrid) list).getAdapter() != null
                && ((SuggestionListGrid) list).getAdapter().getCount() > 0;
    }

    private void tap(int x, int y) {
        tap(keyboard, x, y);
    }

    /**
     * DOWN and UP use the same point, with UP timed 50 ms after DOWN; settle then lets the
     * keyboard handle the tap before the next one.
     */
    private void tap(View view, int x, int y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /**
     * Ten rounds of 20 ms of looper time plus 20 ms of real sleep; each round draws the window
     * once it has a size, and the sleep gives worker threads time to run. A final idle drains
     * whatever became due.
     */
    private void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (window != null && window.getWidth() > 0 && window.getHeight() > 0) {
                window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
