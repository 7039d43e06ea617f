package app;

import android.app.Application;

import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.skin.ThemeInfoUtils;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A skin package file is checked and installed into the skin folder by the theme manager. */
@RunWith(RobolectricTestRunner.class)
public class SkinPackageInstallTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final int[] result = new int[]{-1};
    private final ImeInstallResultListener listener = new ImeInstallResultListener() {
        @Override
        public void onImeInstallFinish(int installId, String path, String version, int errorCode) {
            result[0] = errorCode;
        }
    };

    private File skinPackage(String name, String platform) throws Exception {
        File f = tmp.newFile(name);
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f));
        zip.putNextEntry(new ZipEntry(ThemeInfoUtils.THEME_INFO_FILE));
        zip.write(("[THEME]\nID=blue\nNAME=Blue\nVERSION=8\nPROTOCOL_VERSION=2.0\nPLATFORM=" + platform
                + "\nDEFAULT_RES=1080\nRESOLUTION=1920x1080\n").getBytes("UTF-8"));
        zip.closeEntry();
        zip.putNextEntry(new ZipEntry("1080/style.ini"));
        zip.write("[201]\nType=17\nNM_Color=FF2255CC\n".getBytes("UTF-8"));
        zip.closeEntry();
        zip.close();
        return f;
    }

    @Test
    public void androidSkinPackageIsInstalledUnderItsThemeId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThemeDataManager manager = new ThemeDataManager(app);

        File zip = skinPackage("blue.zip", "android");
        manager.installSkinPackage("blue", zip.getAbsolutePath(), listener);
        assertEquals(0, result[0]);
        File installed = new File(SkinConstants.getSdcardSkinThemeFileDir(), "blue.it");
        assertTrue(installed.isFile());
        assertEquals("blue", ThemeInfoUtils.getSdcardThemeInfo(installed.getAbsolutePath()).getThemeID());
        // the package was moved, not copied
        assertFalse(zip.exists());

        // a package for another platform is refused
        manager.installSkinPackage("blue", skinPackage("other.zip", "ios").getAbsolutePath(), listener);
        assertEquals(3, result[0]);
    }
}
