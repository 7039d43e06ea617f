package app;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.main.services.ImeProxy;
import com.iflytek.inputmethod.input.view.display.impl.TranslateView;
import com.iflytek.inputmethod.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 3 from the start: with translation turned on (the translation plugin's page), the logo
 * menu's Translate entry opens the translate bar over the keys; a word typed on the keys goes into
 * the bar, and the translation that the server stand-in's gettranslatedtext gives for it (Chinese
 * to English, the first mode) is put into the editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TranslateFromStartTest extends SwitchPanelCase {

    private LocalServer server;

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

    @Test
    public void aWordTypedInTheTranslateBarIsTranslatedByTheServer() throws Exception {
        File root = Files.createTempDirectory("server").toFile();
        new File(root, "data").mkdirs();
        Files.write(new File(root, "data/translate.txt").toPath(),
                "zh\ten\tnihao\thello\n".getBytes(StandardCharsets.UTF_8));
        server = new LocalServer(root);
        server.start();
        UrlAddresses.setUrlForServer(UrlAddresses.KEY_SERVER_ROOT, server.getBaseUrl());
        consent();
        Settings.setTextTranslateEnabled(true);

        tap(70, 70); // the logo key: the menu
        Grid entry = LogoMenuFromStartTest.find(keyboard, 1063);
        tap(entry.getAbsX() + entry.getWidth() / 2, entry.getAbsY() + entry.getHeight() / 2);
        ImeManager ime = (ImeManager) FIGI.getBundleContext().getServiceSync(ImeProxy.class.getName());
        TranslateView bar = (TranslateView) ((KeyboardContainer) ime.candidateViewManager.getMainView()).getPopupView(2);
        assertTrue(bar.isShown());

        // the keys lie below the bar now: n, i, h, a, o, then space chooses the first candidate
        int top = bar.getHeight();
        int[][] keys = {{756, 545}, {810, 221}, {648, 383}, {108, 383}, {918, 221}, {486, 707}};
        for (int[] key : keys) {
            tap(key[0], key[1] + top);
        }
        assertEquals("nihao", bar.getSourceEditText().getText().toString());
        for (int i = 0; i < 300 && editor.getText().length() == 0; i++) {
            settle();
        }
        assertEquals("hello", editor.getText().toString());
    }
}
