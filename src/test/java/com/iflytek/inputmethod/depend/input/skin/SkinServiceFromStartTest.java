package com.iflytek.inputmethod.depend.input.skin;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.assist.AssistStart;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.download.constants.DownloadFlag;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;
import com.iflytek.inputmethod.depend.input.skin.interfaces.ISkinOperationListener;
import com.iflytek.inputmethod.depend.main.services.IBinderSkin;
import com.iflytek.inputmethod.speech.SpeechKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.BusinessHub;
import app.DefaultInputViewManager;
import app.ServiceRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the start: a skin package on the server is fetched by the app's download and
 * installed by the keyboard; the main bundle's skin service (IBinderSkin) enables it, and the keys
 * take its look; it switches the layout set and uninstalls the package, and the shipped theme
 * enabled again gives the keys their look back. The skin service's listeners hear each result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SkinServiceFromStartTest {

    private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

    private void waitFor(String event) throws Exception {
        for (int i = 0; i < 1200 && !heard.contains(event); i++) {
            SpeechKeyboard.run(50);
        }
        assertTrue(heard.toString(), heard.contains(event));
    }

    /** The colour of the keyboard's board (left of the second key row) once it is color. */
    private static int board(View keyboard, int color) throws Exception {
        int seen = 0;
        for (int i = 0; i < 600 && seen != color; i++) {
            SpeechKeyboard.run(50);
            Bitmap drawn = Bitmap.createBitmap(keyboard.getWidth(), keyboard.getHeight(), Bitmap.Config.ARGB_8888);
            keyboard.draw(new Canvas(drawn));
            seen = drawn.getPixel(2, 300);
        }
        return seen;
    }

    @Test
    public void skinFromTheServerInstallsSwitchesAndUninstalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone's storage is there, with room, and the app may write it: downloads go to it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SpeechKeyboard keyboard = new SpeechKeyboard();
        View keys = ((DefaultInputViewManager) SpeechKeyboard.field(keyboard.imeManager(), "candidateViewManager")).getMainView();
        // the shipped theme's board
        assertEquals(0xFFE6E6E6, board(keys, 0xFFE6E6E6));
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

        // The package on the server: the shipped theme under another id with a blue board, its
        // files at the top of the zip.
        File theme = new File(app.getCacheDir(), "blue");
        FileUtils.copyDirFromAssets(app, "theme/default", theme.getPath(), true);
        replace(new File(theme, ThemeInfoUtils.THEME_INFO_FILE), "ID=default", "ID=blue");
        replace(new File(theme, "1080/style.ini"), "NM_Color=FFE6E6E6", "NM_Color=FF2255CC");
        keyboard.server.getFilesDir().mkdirs();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(keyboard.server.getFilesDir(), "blue.zip")));
        zipDir(zip, theme, "");
        zip.close();

        AssistStart.await().getDownloadHelper().startDownload(7, "Blue", "", keyboard.server.getFileUrl("blue.zip"),
                DownloadUtils.getDownloadPath(), null, DownloadFlag.FLAG_INSTALL | DownloadFlag.NET_ALL);
        File installed = new File(SkinConstants.getSdcardSkinThemeFileDir(), "blue.it");
        for (int i = 0; i < 1200 && !installed.isFile(); i++) {
            SpeechKeyboard.run(50);
        }
        assertTrue(installed.isFile());

        // enabled as installed, from its package
        skin.enableTheme("blue", installed.getPath(), false, false);
        waitFor("enabled blue true");
        BusinessHub hub = (BusinessHub) ServiceRegistry.acquireService(app, 19);
        assertEquals("blue", hub.getConfigData().getThemeInfo().getThemeID());
        assertEquals(0xFF2255CC, board(keys, 0xFF2255CC));

        // the 26-key pinyin layout chosen, the one the shipped layout set holds
        hub.getConfigManager().setLayoutType(1, false);
        skin.enableLayout(0);
        waitFor("layout true 0");

        skin.unistallTheme(installed.getPath());
        waitFor("uninstalled true");
        assertFalse(installed.exists());
        // the shipped theme (from the assets) in its place
        skin.enableTheme("default", "default", true, false);
        waitFor("enabled default true");
        assertEquals(0xFFE6E6E6, board(keys, 0xFFE6E6E6));
        // and saved as the theme the next start loads
        for (int i = 0; i < 200 && !"default".equals(ThemeInfoUtils.getDataDirThemeInfo(app).getThemeID()); i++) {
            SpeechKeyboard.run(50);
        }
        assertEquals("default", ThemeInfoUtils.getDataDirThemeInfo(app).getThemeID());
        keyboard.stop();
    }

    private static void replace(File file, String from, String to) throws Exception {
        String text = FileUtils.readStringFromFile(file).replace(from, to);
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    static void zipDir(ZipOutputStream zip, File dir, String prefix) throws Exception {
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
