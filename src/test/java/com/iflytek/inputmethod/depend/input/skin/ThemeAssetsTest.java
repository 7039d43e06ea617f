/*
 * Reads the shipped theme and layout set through the app's own parsers, and builds small skin
 * packages on disk to see how ThemeInfoUtils judges them before an install. The first test goes
 * from the theme manifest to its default entry's path, then reads that folder's theme info from
 * the assets. The second writes zips holding a theme info entry and a dummy image, feeds each to
 * getSdcardThemeInfo, and ends by writing a layout info file into the installed layout folder so
 * the parser reads it instead of the asset.
 */
package com.iflytek.inputmethod.depend.input.skin;

import android.app.Application;

import com.iflytek.inputmethod.common.parse.fileparse.IniPropFileReader;
import com.iflytek.inputmethod.depend.input.skin.entities.LayoutInfo;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.depend.input.skin.manifest.ThemeManifest;
import com.iflytek.inputmethod.depend.input.skin.manifest.ThemeManifestParserMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The shipped theme is found and described; skin packages are checked before install. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemeAssetsTest {

    @Test
    public void shippedDefaultThemeIsListedAndReadable() {
        Application app = RuntimeEnvironment.getApplication();
        ThemeManifest manifest = new ThemeManifestParserMgr(app).getParsedThemeManifestData("theme/thememanifest.ini");
        assertNotNull(manifest);
        String path = manifest.getDefaultManifestItem().getPath();
        assertEquals("default", path);
        // The info file's asset path is built from the manifest path as theme/<path>/<info file
        // name>, so it only resolves if the manifest entry names an existing folder.
        ThemeInfo info = ThemeInfo.fromProps(new IniPropFileReader().readPropFile(app,
                "theme/" + path + "/" + ThemeInfoUtils.THEME_INFO_FILE, true));
        assertEquals("default", info.getThemeID());
        // isValidVersion returns an int, not a boolean: these tests expect 0 for the shipped
        // theme, 1 for a protocol version above it and -1 for one below.
        assertEquals(0, info.isValidVersion());
        assertTrue(info.isAndroidPlatform());
        assertFalse(info.isInvalid());
        // getResolution returns an array; only its first entry is checked here.
        assertEquals("1920x1080", info.getResolution()[0]);

        LayoutInfoParserMgr layouts = new LayoutInfoParserMgr(app);
        // With no installed layout info yet, the set id comes from the asset layout/info.ini and
        // is 0.
        assertEquals(0, layouts.getLayoutInfo("layout/info.ini").getCurrentLayoutSetID());
    }

    @Test
    public void skinPackagesAreJudgedByTheirThemeInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = app.getCacheDir();
        // A full info block with id, name, version and protocol must parse to exactly ThemeInfo,
        // not null and not a subclass.
        assertEquals(ThemeInfo.class, ThemeInfoUtils.getSdcardThemeInfo(pack(dir, "ok.it",
                "[THEME]\nID=blue\nNAME=Blue\nVERSION=3\nPROTOCOL_VERSION=2\n")).getClass());
        // Protocol 9 is expected to count as newer than supported (1) and -1 as older (-1), on the
        // same scale as the shipped theme's 0.
        assertEquals(1, ThemeInfoUtils.getSdcardThemeInfo(pack(dir, "new.it",
                "[THEME]\nID=x\nNAME=X\nPROTOCOL_VERSION=9\n")).isValidVersion());
        assertEquals(-1, ThemeInfoUtils.getSdcardThemeInfo(pack(dir, "old.it",
                "[THEME]\nID=x\nNAME=X\nPROTOCOL_VERSION=-1\n")).isValidVersion());
        // Without NAME the info still parses but is flagged invalid; a PLATFORM of ios only turns
        // isAndroidPlatform false.
        assertTrue(ThemeInfoUtils.getSdcardThemeInfo(pack(dir, "noname.it", "[THEME]\nID=x\n")).isInvalid());
        assertFalse(ThemeInfoUtils.getSdcardThemeInfo(pack(dir, "ios.it",
                "[THEME]\nID=x\nNAME=X\nPLATFORM=ios\n")).isAndroidPlatform());
        // A zip with no [THEME] section and a file that is not a zip at all both give null rather
        // than an invalid info object.
        assertNull(ThemeInfoUtils.getSdcardThemeInfo(pack(dir, "empty.it", "[OTHER]\nA=1\n")));
        File notZip = new File(dir, "plain.it");
        FileOutputStream o = new FileOutputStream(notZip);
        o.write("not a zip".getBytes("UTF-8"));
        o.close();
        assertNull(ThemeInfoUtils.getSdcardThemeInfo(notZip.getPath()));

        // an installed layout set overrides the shipped one
        File installed = new File(SkinDirUtils.getLayoutDirPath(app), "info.ini");
        // The layout folder may not exist yet, and FileOutputStream creates no parent directories.
        installed.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(installed);
        out.write("[LAYOUT]\nID=2\nSET=2\n".getBytes("UTF-8"));
        out.close();
        // This is the same asset path as in the first test, yet the set id now comes from the
        // installed file: 2 instead of 0.
        LayoutInfo info = new LayoutInfoParserMgr(app).getLayoutInfo("layout/info.ini");
        assertEquals(2, info.getCurrentLayoutSetID());
    }

    /**
     * Writes a zip named name in dir with two entries, the theme info file at the archive root and
     * a three-byte res/key.png, overwriting any earlier file of that name, and returns its path.
     */
    private static String pack(File dir, String name, String themeInfo) throws Exception {
        File f = new File(dir, name);
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f));
        zip.putNextEntry(new ZipEntry(ThemeInfoUtils.THEME_INFO_FILE));
        zip.write(themeInfo.getBytes("UTF-8"));
        zip.closeEntry();
        zip.putNextEntry(new ZipEntry("res/key.png"));
        zip.write(new byte[] {1, 2, 3});
        zip.closeEntry();
        zip.close();
        return f.getPath();
    }
}
