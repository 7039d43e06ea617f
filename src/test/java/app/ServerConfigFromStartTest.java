package app;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new user's first start: the keyboard asks for the privacy consent, which the user gives only
 * after a while (later than the assist bundle's first round of checks); once the user types on in
 * another app, the server's configuration is fetched and applied: its switches are set and an
 * address it moves is the one the app uses.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ServerConfigFromStartTest extends SwitchPanelCase {

    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Before
    @Override
    public void bindToAnEditor() {
        try {
            server = serve();
            Files.write(new File(server.getDataDir(), "config.properties").toPath(), ("config.010024=1\nconfig.300006="
                    + URLEncoder.encode(server.getBaseUrl() + "/moved", "UTF-8") + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        super.bindToAnEditor();
    }

    @Test
    public void configurationIsAppliedAfterALateConsent() throws Exception {
        // the user reads the privacy statement for a while, then accepts it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        consent();
        // and types on in another app
        EditorInfo mail = new EditorInfo();
        mail.packageName = "com.example.mail";
        mail.inputType = text.inputType;
        start(ime, method, editor, mail);
        for (int i = 0; i < 300 && !(server.getBaseUrl() + "/moved").equals(UrlAddresses.getUrlNonblocking("notice")); i++) {
            settle();
        }
        assertEquals(server.getBaseUrl() + "/moved", UrlAddresses.getUrlNonblocking("notice"));
        assertEquals(1, BlcConfig.getConfigValue("010024"));
    }
}
