package app;

import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;

import com.iflytek.inputmethod.assist.AssistStart;
import com.iflytek.inputmethod.common.view.CircleProgressBar;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.search.R;
import com.iflytek.inputmethod.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the start: the search-suggestion config that the assist bundle's first round of
 * checks fetches from the server stand-in is handed to the main process, where the keyboard's
 * search-suggestion manager takes it (and keeps its time stamp for the next request); its
 * app-download plan opens the download window, whose download button fetches the app with its
 * progress on the window's ring.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchConfigFromStartTest extends BoundImeCase {

    private LocalServer server;
    private final byte[] app = new byte[4 << 20];

    @After
    public void tearDown() {
        server.stop();
    }

    @Before
    @Override
    public void bindToAnEditor() {
        try {
            server = serve("searchsugconfig.properties",
                    "timestamp=20261201\nplan.0.planid=p1\nplan.0.type=1\nplan.0.showtype=17\n"
                            + "plan.0.config=[p1]\\nPACKAGENAMES=com.example.editor\\nKEYWORDS=weather\n");
            // the app the plan offers, on a link of 2 MB a second: it takes a few seconds
            new Random(7).nextBytes(app);
            server.getFilesDir().mkdirs();
            Files.write(new File(server.getFilesDir(), "weather.apk").toPath(), app);
            Files.write(new File(server.getDataDir(), "searchsug.txt").toPath(),
                    ("weather\tWeather Now\t101\t" + server.getFileUrl("weather.apk") + "\n").getBytes(StandardCharsets.UTF_8));
            server.setFileRate(2 << 20);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
            AssistProcessService assist = AssistStart.await();
            // the user accepted the privacy statement and has seen the Mode key's guide; the
            // configuration allows search suggestions
            OemSettings.setBackgroundOpEnabled(true);
            RunConfig.setSwitchPannelGuideShown(true);
            Map<String, Integer> blc = new HashMap<String, Integer>();
            blc.put("110078", 1);
            blc.put("110087", 1);
            blc.put("110079", 2);
            blc.put("110152", 3);
            BlcConfig.setBlcConfig(blc);
            for (int i = 0; i < 300 && TextUtils.isEmpty(assist.getAppConfig().getUid()); i++) {
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        super.bindToAnEditor();
    }

    /**
     * The config's app-download plan then serves a search of the editor's text (as the menu state
     * controller asks the search bundle for it): the download window shows the server's app; a
     * tap on its download button fetches it, the ring filling as the bytes come, and the window
     * closes on the whole file.
     */
    @Test
    public void serverSearchConfigReachesTheKeyboardAndItsAppDownloadShowsProgress() throws Exception {
        for (int i = 0; i < 300 && !"20261201".equals(RunConfig.getSearchConfigTimeStamp()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals("20261201", RunConfig.getSearchConfigTimeStamp());

        editor.setText("weather");
        editor.setSelection(7);
        settle();
        ISearchSugManager search = (ISearchSugManager) FIGI.getBundleContext()
                .getServiceSync(ISearchSugManager.class.getName());
        search.startSearchSugRequest(2, null, null);
        PopupWindow shown = null;
        for (int i = 0; i < 300 && !(shown instanceof AppDownloadFloatingWindow && shown.isShowing()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        assertTrue(shown instanceof AppDownloadFloatingWindow && shown.isShowing());
        TextView title = (TextView) shown.getContentView().findViewById(R.id.search_sug_app_dwnload_window_title);
        assertEquals("Weather Now", title.getText().toString());

        // a tap on its download button: the ring fills as the bytes come, the window closes at the end
        shown.getContentView().findViewById(R.id.search_sug_app_dwnload_window_dwnload_btn).performClick();
        CircleProgressBar ring = (CircleProgressBar) shown.getContentView()
                .findViewById(R.id.search_sug_app_dwnload_window_dwnloading_circleprogressbar);
        for (int i = 0; i < 500 && ring.getProgress() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(ring.getProgress() > 0 && ring.getProgress() < ring.getMax());
        for (int i = 0; i < 1000 && shown.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(!shown.isShowing());
        String file = AssistStart.await().getDownloadHelper().getObserverInfoByUrl(server.getFileUrl("weather.apk")).getFilePath();
        assertEquals(LocalServer.md5(app), LocalServer.md5(new File(file)));
    }
}
