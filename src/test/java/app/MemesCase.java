package app;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bound input method with the server stand-in holding memes (tags, their pictures, pictures
 * found by words), and the expression panel's Memes tab opened.
 */
abstract class MemesCase extends SwitchPanelCase {

    LocalServer server;

    @Before
    @Override
    public void bindToAnEditor() {
        RunConfig.setSwitchPannelGuideShown(true); // the user has seen the Mode key's guide
        super.bindToAnEditor();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The server holds the memes; the candidate bar's Expression item (-1049) opens the expression
     * panel and the finger taps its Memes tab. Returns the tab's bottom strip.
     */
    ViewGroup openMemes() throws Exception {
        File root = Files.createTempDirectory("server").toFile();
        File data = new File(root, "data");
        data.mkdirs();
        Files.write(new File(data, "doutu_tags.txt").toPath(), "t1\tcats\nt2\tdogs\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(data, "doutu_tagres.txt").toPath(),
                ("t2\tdogs\tr3\t\tdog\thttp://127.0.0.1/p3\thttp://127.0.0.1/i3\n").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(data, "doutu_search.txt").toPath(),
                ("cat\tr1\t\tcat one\thttp://127.0.0.1/p1\thttp://127.0.0.1/i1\n"
                + "cat\tr2\t\tcat two\thttp://127.0.0.1/p2\thttp://127.0.0.1/i2\n"
                + "dog\tr3\t\tdog\thttp://127.0.0.1/p3\thttp://127.0.0.1/i3\n").getBytes(StandardCharsets.UTF_8));
        server = new LocalServer(root);
        server.start();
        UrlAddresses.setUrlForServer(UrlAddresses.KEY_SERVER_ROOT, server.getBaseUrl());
        // the memes keep pictures on the storage, which the user allows
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        consent();

        // the Expression item of the candidate bar (custom/cand/custom.ini, cell 4003) sends -1049
        tap(4003);
        for (int i = 0; i < 300 && keyboard.findViewById(R.id.doutu_category_text) == null; i++) {
            settle();
        }
        tap(keyboard.findViewById(R.id.doutu_category_text));
        View tabs = keyboard.findViewById(R.id.expression_picture_bottom_tab);
        assertTrue(tabs.isShown());
        return (ViewGroup) ((ViewGroup) tabs).getChildAt(0);
    }

    /** The adapter of the shown grid of the class under the view. */
    static <T> T shownGrid(View view, Class<T> adapter) {
        if (view instanceof GridView && view.isShown() && adapter.isInstance(((GridView) view).getAdapter())) {
            return adapter.cast(((GridView) view).getAdapter());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = shownGrid(((ViewGroup) view).getChildAt(i), adapter);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
