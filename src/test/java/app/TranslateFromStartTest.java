package app;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v4.graphics.ColorUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.main.services.ImeProxy;
import com.iflytek.inputmethod.input.view.display.impl.TranslateView;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.plugin.view.PluginActivity;
import com.iflytek.inputmethod.plugin.view.PluginDetailActivity;
import com.iflytek.inputmethod.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the start: the user switches translation on where the program offers it, the
 * translation plugin's page (the logo menu's Plugins entry, which the server's configuration
 * offers, opens the plugins; the built-in translation plugin's page enables it); then the logo
 * menu's Translate entry opens the translate bar over the keys; a word typed on the keys goes into
 * the bar, and the translation that the server stand-in's gettranslatedtext gives for it (Chinese
 * to English, the first mode) is put into the editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TranslateFromStartTest extends SwitchPanelCase {

    private LocalServer server;

    @Before
    @Override
    public void bindToAnEditor() {
        try {
            // the server's configuration offers the plugins
            server = serve("translate.txt", "zh\ten\tnihao\thello\n", "config.properties", "config.010059=1\n");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        RunConfig.setSwitchPannelGuideShown(true); // the user has seen the Mode key's guide
        // the phone's storage, which the user lets the plugins use
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        super.bindToAnEditor();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aWordTypedInTheTranslateBarIsTranslatedByTheServer() throws Exception {
        consent();
        // the server's configuration comes once the user types on in another app
        EditorInfo mail = new EditorInfo();
        mail.packageName = "com.example.mail";
        mail.inputType = text.inputType;
        start(ime, method, editor, mail);
        for (int i = 0; i < 300 && BlcConfig.getConfigValue("010059") != 1; i++) {
            settle();
        }

        // the logo menu offers no translation yet; its Plugins entry, the translation plugin's
        // row and its page's Turn on button switch it on
        tap(70, 70);
        assertNull(find(keyboard, 1063));
        tapMiddle(find(keyboard, 1028));
        Intent plugins = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PluginActivity list = Robolectric.buildActivity(PluginActivity.class, plugins).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.plugin_manager_show_listview);
        int row = -1;
        for (int i = 0; i < 300 && row < 0; i++) {
            settle();
            for (int at = 0; at < rows.getAdapter().getCount(); at++) {
                Object item = rows.getAdapter().getItem(at);
                if (item instanceof PluginItem && "1234567".equals(((PluginItem) item).getSummary().getPluginId())) {
                    row = at;
                }
            }
        }
        assertTrue(row >= 0);
        rows.performItemClick(null, row, row);
        PluginDetailActivity page = Robolectric.buildActivity(PluginDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        page.findViewById(R.id.pulgin_install_btn).performClick();
        // back in the editor, the keyboard shows again
        start(ime, method, editor, text);

        tap(70, 70); // the logo key: the menu
        tapMiddle(find(keyboard, 1063));
        ImeManager ime = (ImeManager) FIGI.getBundleContext().getServiceSync(ImeProxy.class.getName());
        TranslateView bar = (TranslateView) ((KeyboardContainer) ime.candidateViewManager.getMainView()).getPopupView(2);
        assertTrue(bar.isShown());
        // its language, microphone and Done buttons show in the candidates' text colour
        int background = ((ColorDrawable) bar.getBackground()).getColor();
        for (TextView button : new TextView[] {bar.getChangeModeButton(), bar.getMicButton(), bar.getFinishButton()}) {
            assertTrue(button.isShown());
            assertTrue(ColorUtils.calculateContrast(button.getCurrentTextColor(), background) >= 4.5);
        }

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

        // a word the server has no translation for: the bar offers to try again
        for (int[] key : new int[][] {{648, 383}, {108, 383}, {918, 221}, {486, 707}}) { // h, a, o, space
            tap(key[0], key[1] + top);
        }
        for (int i = 0; i < 300 && !bar.getFinishButton().isShown(); i++) {
            settle();
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_translate_retry_btn),
                bar.getFinishButton().getText().toString());

        // the keyboard locks the bar's input (as for handwriting): its source edit takes no text
        bar.setInputLocked(true);
        assertFalse(bar.isSourceEnabled());
    }

    private void tapMiddle(Grid grid) {
        tap(grid.getAbsX() + grid.getWidth() / 2, grid.getAbsY() + grid.getHeight() / 2);
    }
}
