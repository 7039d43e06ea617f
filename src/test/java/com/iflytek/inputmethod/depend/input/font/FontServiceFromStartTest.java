/*
 * Starts the input method service, fetches the font service synchronously from the bundle context
 * and takes one font through install, listing, enabling, switching to the system font and
 * uninstall. An observer and the install and load callbacks append to one synchronized list. The
 * list is asserted right after each call, so the test counts on those callbacks having run by
 * then. The enabled font id is also read back from Settings after each switch.
 */
package com.iflytek.inputmethod.depend.input.font;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.FlyIME;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.download.interfaces.IImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;
import com.iflytek.inputmethod.depend.input.font.interfaces.IFontDataObserver;
import com.iflytek.inputmethod.depend.input.font.interfaces.IFontLoadCallback;
import com.iflytek.inputmethod.depend.main.services.IRemoteFont;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * From the start: the main bundle's font service (IRemoteFont) installs a font file, lists
 * it, enables it and the system font, and uninstalls it; its observers hear each change.
 */
@RunWith(RobolectricTestRunner.class)
public class FontServiceFromStartTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The list is synchronized because callbacks may run on other threads while the test thread
     * reads it.
     */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

    @Test
    public void fontIsInstalledListedEnabledAndUninstalled() throws Exception {
        // Creating the service and idling the main looper come before the font service is looked
        // up through the bundle context.
        Robolectric.buildService(FlyIME.class).create().get();
        ShadowLooper.idleMainLooper();
        IRemoteFont fonts = (IRemoteFont) FIGI.getBundleContext().getServiceSync(IRemoteFont.class.getName());
        fonts.registerObserver(new IFontDataObserver.Stub() {
            public void onFontDataChanged() {
                heard.add("changed");
            }
        });
        // A font file is a copy of one this machine has, under the given name.
        String ttf = new File(tmp.getRoot(), "Kai.ttf").getPath();
        // The test needs a real font file, so it copies one and names the copy Kai.ttf. The
        // installed id is Kai, the file name without its extension, as the expected install event
        // shows.
        assertTrue(FileUtils.copyFile("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf", ttf, true));
        fonts.installFont(ttf, new IImeInstallResultListener.Stub() {
            public void onImeInstallFinish(int type, String id, String path, int code) {
                heard.add("installed " + id + " " + code);
            }
        });
        // Expected order: one data-change notice, then the install result with id Kai and code 0.
        assertEquals("[changed, installed Kai 0]", heard.toString());
        assertTrue(fonts.isFontInstalled("Kai.ttf"));
        fonts.loadFonts(new IFontLoadCallback.Stub() {
            public void onLoadSuccess(List<LocalFontItem> list, boolean fromCache) {
                heard.add("listed " + list.get(0).getId() + " " + list.size());
            }

            public void onLoadFail() {
                heard.add("list failed");
            }
        });
        assertTrue(heard.toString(), heard.contains("listed Kai 1"));

        // Enabling is called here with the file name and below with the id Kai; both calls are
        // expected to select the same font.
        fonts.enableFont("Kai.ttf");
        assertEquals("Kai", fonts.getCurrentEnableFont().getId());
        assertEquals("Kai", Settings.getCurrentEnabledFontId());
        fonts.enableSystemFont();
        assertNull(fonts.getCurrentEnableFont());
        assertEquals("system", Settings.getCurrentEnabledFontId());

        heard.clear();
        fonts.enableFont("Kai");
        fonts.uninstallFont(Collections.singletonList("Kai"));
        assertFalse(fonts.isFontInstalled("Kai.ttf"));
        // the font in use was removed: the keys fall back to the theme's font
        assertEquals("", Settings.getCurrentEnabledFontId());
        // Two change notices are heard, one from enabling Kai and one from uninstalling it.
        assertEquals("[changed, changed]", heard.toString());
    }
}
