package com.iflytek.inputmethod.depend.input.skin;

import android.app.Application;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.FlyIME;
import com.iflytek.inputmethod.depend.download.ImeInstallListener;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;
import com.iflytek.inputmethod.depend.input.skin.interfaces.ISkinOperationListener;
import com.iflytek.inputmethod.depend.main.services.IBinderSkin;
import com.iflytek.inputmethod.depend.main.services.ImeProxy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.BusinessHub;
import app.ServiceRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 3 from the start: the main bundle's skin service (IBinderSkin) and keyboard (ImeProxy, the
 * download install listener) install a skin package, switch to it, switch the layout set and
 * uninstall the package; the skin service's listeners hear each result.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinServiceFromStartTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

    private void waitFor(String event) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!heard.contains(event) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(heard.toString(), heard.contains(event));
    }

    @Test
    public void skinPackageInstallsSwitchesAndUninstalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(FlyIME.class).create().get();
        ShadowLooper.idleMainLooper();
        IBinderSkin skin = (IBinderSkin) FIGI.getBundleContext().getServiceSync(IBinderSkin.class.getName());
        skin.regesterSkinOperationCallback(new ISkinOperationListener.Stub() {
            public void onSkinEnabled(String themeId, boolean success) {
                heard.add("enabled " + themeId + " " + success);
            }

            public void onSkinUnistalled(boolean success) {
                heard.add("uninstalled " + success);
            }

            public void onLayoutEnabled(boolean success, int layoutId) {
                heard.add("layout " + success + " " + layoutId);
            }
        });

        // The unpacked skin: the shipped theme under another id; its package is the folder zipped.
        File theme = tmp.newFolder("blue");
        FileUtils.copyDirFromAssets(app, "theme/default", theme.getPath(), true);
        File info = new File(theme, ThemeInfoUtils.THEME_INFO_FILE);
        String text = FileUtils.readStringFromFile(info).replace("ID=default", "ID=blue");
        FileOutputStream out = new FileOutputStream(info);
        out.write(text.getBytes("UTF-8"));
        out.close();
        File pack = tmp.newFile("blue.zip");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pack));
        zipDir(zip, theme, "");
        zip.close();

        ImeInstallListener installer = (ImeInstallListener) FIGI.getBundleContext().getServiceSync(ImeProxy.class.getName());
        installer.install("blue", 7, pack.getPath(), null, (id, path, version, code) -> heard.add("installed " + code));
        waitFor("installed 0");
        File installed = new File(SkinConstants.getSdcardSkinThemeFileDir(), "blue.it");
        assertTrue(installed.isFile());

        skin.enableTheme("blue", theme.getPath(), false, false);
        waitFor("enabled blue true");
        BusinessHub hub = (BusinessHub) ServiceRegistry.acquireService(app, 19);
        assertEquals("blue", hub.getConfigData().getThemeInfo().getThemeID());

        // the 26-key pinyin layout chosen, the one the shipped layout set holds
        hub.getConfigManager().setLayoutType(1, false);
        skin.enableLayout(0);
        waitFor("layout true 0");

        skin.unistallTheme(installed.getPath());
        waitFor("uninstalled true");
        assertFalse(installed.exists());
    }

    private static void zipDir(ZipOutputStream zip, File dir, String prefix) throws Exception {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                zipDir(zip, f, prefix + f.getName() + "/");
                continue;
            }
            zip.putNextEntry(new ZipEntry(prefix + f.getName()));
            FileInputStream in = new FileInputStream(f);
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                zip.write(b, 0, n);
            }
            in.close();
            zip.closeEntry();
        }
    }
}
