/*
 * Builds small zip archives in the app cache and drives the expression-package path of
 * CandidateSettingsHolder through them. Installing unpacks an archive into a folder named after
 * its ID under the sdcard expression directory. A fresh holder then rebuilds its list through
 * LoadLocalExpRunnable, and GetExpRunnable and DeleteExpRunnable act on that list. Each test
 * builds its holders with null collaborators and calls run() directly, so every step finishes on
 * the test thread before the next assertion.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.depend.input.emoji.constants.EmojiConstants;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CandidateSettingsHolderTest {

    /**
     * Writes a zip named name into the cache dir, with an info.ini entry only when ini is
     * non-null, followed by a two-byte a.gif entry; a null ini gives an archive with content but
     * no description, which the refusal test relies on.
     */
    private static File exp(Context context, String name, String ini) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            if (ini != null) {
                zip.putNextEntry(new ZipEntry("info.ini"));
                zip.write(ini.getBytes("UTF-8"));
                zip.closeEntry();
            }
            zip.putNextEntry(new ZipEntry("a.gif"));
            zip.write(new byte[]{1, 2});
            zip.closeEntry();
        }
        return file;
    }

    @Test
    public void installListAndDeleteExpPackage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The ini declares ID cats-1, and installExpression is expected to return that ID and
        // unpack a.gif into a folder of the same name.
        File file = exp(context, "cats.exp", "[EXPRESSION]\nID=cats-1\nNAME=Cats\nVERSION=1.5\nCONTENT=a.gif\n");
        CandidateSettingsHolder holder = new CandidateSettingsHolder(context, null, null);
        assertEquals("cats-1", holder.installExpression(file.getPath(), null, null, null));
        File dir = new File(EmojiConstants.getSdcardExpDir(), "cats-1");
        assertTrue(new File(dir, "a.gif").exists());

        // A new holder lists the package from its record.
        CandidateSettingsHolder again = new CandidateSettingsHolder(context, null, null);
        new LoadLocalExpRunnable(again, "com.example", 1).run();
        List<EmojiConfigItem> list = again.getExpressions();
        assertEquals(1, list.size());
        assertEquals("Cats", list.get(0).getName());
        EmojiGroup[] group = new EmojiGroup[1];
        // The callback stores the group in a one-element array because a lambda cannot assign a
        // local; the item's base path is expected to be the install folder with a trailing
        // separator.
        new GetExpRunnable(again, "cats-1", null, true, (id, flag, g) -> group[0] = (EmojiGroup) g).run();
        assertEquals(dir.getPath() + File.separator, group[0].getItems().get(0).getBasePath());

        // Deleting is expected to remove both the list entry and the unpacked folder.
        new DeleteExpRunnable(again, "cats-1").run();
        assertNull(again.findExpression("cats-1"));
        assertFalse(dir.exists());
    }

    @Test
    public void archiveWithoutInfoIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = exp(context, "bad.exp", null);
        // Starts at -1, so the assertion shows whether the error callback fired at all.
        int[] code = {-1};
        String id = new CandidateSettingsHolder(context, null, null).installExpression(file.getPath(), null, null,
                (installId, path, version, errorCode) -> code[0] = errorCode);
        assertNull(id);
        assertEquals(255, code[0]);
        // The refused archive leaves no folder named after it.
        assertFalse(new File(EmojiConstants.getSdcardExpDir(), "bad").exists());
    }

    @Test
    public void qqPackageIsNotListedWithTheOthers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = exp(context, "qq.exp", "[EXPRESSION]\nID=" + CandidateSettingsHolder.QQ_EXPRESSION_ID
                + "\nNAME=QQ\nVERSION=1.0\nCONTENT=a.gif\n");
        new CandidateSettingsHolder(context, null, null).installExpression(file.getPath(), null, null, null);
        // the package's files are gone, its record stays
        FileUtils.deleteDir(EmojiConstants.getInnerExpDir(context) + File.separator + CandidateSettingsHolder.QQ_EXPRESSION_ID);

        // A fresh holder rebuilds its list from stored records, so the QQ record, whose files were
        // just removed, is the case being checked.
        CandidateSettingsHolder again = new CandidateSettingsHolder(context, null, null);
        new LoadLocalExpRunnable(again, "com.example", 1).run();
        for (EmojiConfigItem item : again.getExpressions()) {
            assertFalse(CandidateSettingsHolder.QQ_EXPRESSION_ID.equals(item.getId()));
        }
    }
}
