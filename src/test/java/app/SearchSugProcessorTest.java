/*
 * Runs SearchSugProcessor against a LocalServer started in a temporary directory, with the
 * smart-search URL pointed at it, and collects the words its candidate callback receives. The
 * second test drives updatePlans from a separate thread and reads show counts through a second
 * PlanManager over the same application, so it passes only if both see the same stored counts.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.api.search.interfaces.ISearchSugCandidateCallback;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugConfigProtos;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.TestConfigStore;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Typed text goes from the search processor to the smart-search server stand-in, and the words
 * it answers reach the keyboard's candidate callback.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchSugProcessorTest {

    private LocalServer server;
    /**
     * Filled by the candidate callback and polled by the test thread until it is non-empty or the
     * deadline passes.
     */
    private final ArrayList<String> shown = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        TestConfigStore.init(RuntimeEnvironment.getApplication());
        File root = Files.createTempDirectory("server").toFile();
        File data = new File(root, "data");
        data.mkdirs();
        // Two tab-separated entries, each a word and a link, are placed in the server's data
        // directory.
        Files.write(new File(data, "smartsearchsug.txt").toPath(),
                "weather today\thttp://127.0.0.1/w1\nnews\thttp://127.0.0.1/n\n".getBytes(StandardCharsets.UTF_8));
        server = new LocalServer(root);
        server.start();
        // Requests for the smartsearchsug address now go to the local server's smartsearchsug
        // path.
        UrlAddresses.setUrlForServer("smartsearchsug", server.getBaseUrl() + "/smartsearchsug");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void typedWordBringsServerSuggestionsToTheCandidateCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchSugProcessor processor = new SearchSugProcessor(app, new SearchSugWindowManager(app, () -> false));
        // The assist service is a proxy that answers null to every call, so the processor holds
        // one without a running assist process.
        processor.attachAssistService((AssistProcessService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AssistProcessService.class}, (proxy, method, args) -> null));
        processor.setCandidateCallback(new ISearchSugCandidateCallback() {
            @Override
            public void notifySearchCandidateImageShow() {
            }

            @Override
            public void notifySmartSearchSugClose() {
            }

            @Override
            public void notifySmartSearchSugShow(ArrayList<ISearchSmartSugWord> words, String keyword) {
                for (ISearchSmartSugWord word : words) {
                    shown.add(word.getWord());
                }
            }

            @Override
            public void notifyYuYinCaidanKeyAction() {
            }
        });
        EditorInfo editor = new EditorInfo();
        editor.packageName = "com.example.chat";

        // The request is posted as a delayed message on the main looper, which Robolectric runs
        // only when the loop below idles it.
        processor.requestSearchDelayed("weather", "", "wea", 0, editor);

        // A wall-clock deadline of 60 seconds; each round sleeps 50 ms so the server thread can
        // answer, then advances the main looper by 100 ms.
        long end = System.currentTimeMillis() + 60000;
        while (shown.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            // moves the clock on, so the delayed request message is handled
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("no suggestions arrived", !shown.isEmpty());
        // Of the two entries the server holds, exactly one word reaches the callback: weather
        // today.
        assertEquals("weather today", shown.get(0));
        assertEquals(1, shown.size());
    }

    @Test
    public void aPlanTheServerDropsLosesItsShowCounts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchSugProcessor processor = new SearchSugProcessor(app, new SearchSugWindowManager(app, () -> false));
        // A second manager reading the stored counts that the processor's plan updates change.
        PlanManager counts = new PlanManager(app, null);
        // plans are stored off the main thread, as the processor's own thread does
        onWorker(() -> processor.updatePlans(new ArrayList<SearchPlan>(Arrays.asList(plan("p1"), plan("p2"))), "1"));
        counts.savePlanLastShowTimeAndTimes("p1");
        // With a total limit of 1, one recorded show makes p1 unshowable.
        assertFalse(counts.canShowPlan("p1", 1, 0, 0, null));

        onWorker(() -> processor.updatePlans(new ArrayList<SearchPlan>(Arrays.asList(plan("p2"))), "2"));
        // Version 2 no longer lists p1 and the check passes again, so that update dropped p1's
        // show count.
        assertTrue(counts.canShowPlan("p1", 1, 0, 0, null));
    }

    /**
     * Runs the work on a new thread and joins it, so its effects are complete before the caller's
     * next line.
     */
    private static void onWorker(Runnable work) throws InterruptedException {
        Thread worker = new Thread(work);
        worker.start();
        worker.join();
    }

    /**
     * Builds a SugPlan carrying only an id and converts it with PlanManager.toPlan.
     */
    private static SearchPlan plan(String id) {
        SearchSugConfigProtos.SugPlan plan = new SearchSugConfigProtos.SugPlan();
        plan.planid = id;
        return PlanManager.toPlan(plan);
    }
}
