/*
 * Robolectric tests for importing a phrase file into the custom phrase store and exporting it
 * back. setUp reports external storage as mounted, builds the screen and hands it a new
 * CustomPhraseDataManager, so the assertions read the same store the tasks write to. Each test
 * writes an INI-style file under the app's files directory and calls the import task's run() on
 * the test thread. It then idles the main looper so the toast or dialog posted there exists before
 * it is checked. The first test also exports and re-parses the exported file with the same parser,
 * and the second expects a file with no entries to be refused.
 */
package com.iflytek.inputmethod.input.process.customphrase.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;

import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseData;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseGroupData;
import com.iflytek.inputmethod.main.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.CustomPhraseDataManager;
import app.CustomPhrasePaths;
import app.ExportPhraseTask;
import app.ImportPhraseTask;
import app.IniPhraseParser;
import app.PhraseSource;

import static org.robolectric.Shadows.shadowOf;

/**
 * The custom phrase screen imports a phrase file into customphrase.db and
 * exports the stored phrases to the phrase file, telling the user the outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomPhraseDetailActivityTest {

    private CustomPhraseDetailActivity activity;
    private CustomPhraseDataManager store;

    @Before
    public void setUp() {
        // Set before the activity is built, so storage checks made while it starts up already see
        // storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(CustomPhraseDetailActivity.class).setup().get();
        store = new CustomPhraseDataManager(activity.getApplicationContext(), null);
        // Injecting this manager is what lets the tests query phrases and groups from store after
        // the tasks run.
        CustomPhraseDetailActivity.setDataManager(activity, store);
    }

    /**
     * Writes the text as UTF-8 into the app's files directory, replacing any file of that name,
     * and returns it so its path can go into a PhraseSource.
     */
    private File writeFile(String name, String text) throws Exception {
        File file = new File(activity.getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return file;
    }

    @Test
    public void importsPhraseFileThenExportsIt() throws Exception {
        // A comment line, a [work] group header, one entry with a ",2" position and one without, a
        // blank line and a line with no "=". Exactly two phrases are expected, so only the two
        // key=value lines may count.
        File file = writeFile("cphrase.ini", "; mine\n[work]\nyx,2=me@example.org\ndh=555 0100\n\nbroken line\n");
        new ImportPhraseTask(activity, new PhraseSource("file", file.getPath(), IniPhraseParser.class)).run();
        // The import reports its outcome on the main thread, so the looper is idled before the
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.customphrase_inport_success), ShadowToast.getTextOfLatestToast());
        List<CustomPhraseData> phrases = store.getCustomPhraseDataList();
        assertEquals(2, phrases.size());
        List<CustomPhraseGroupData> groups = store.getCustomPhraseGroupDataList();
        // The imported group is expected to be the last group in the store.
        assertEquals("work", groups.get(groups.size() - 1).getName());

        new ExportPhraseTask(activity).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.customphrase_export_success_prompt),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        List<CustomPhraseGroupData> exported = new IniPhraseParser().parse(CustomPhrasePaths.IFLY_PHRASE_PATH);
        assertEquals(2, exported.get(0).getItems().size());
        CustomPhraseData first = exported.get(0).getItems().get(0);
        // The test does not fix the order of the exported items, so either may come first; only
        // the "yx" case checks the mapped text and position 2.
        assertTrue(("yx".equals(first.getCustomPhrase()) && "me@example.org".equals(first.getCustomMapPhrase())
                && first.getPos() == 2) || "dh".equals(first.getCustomPhrase()));
    }

    @Test
    public void fileWithoutPhrasesIsRefused() throws Exception {
        // A group header with no entries gives zero phrases, which should bring up the failure
        // dialog instead of a toast.
        File file = writeFile("empty.ini", "; nothing here\n[group]\n");
        new ImportPhraseTask(activity, new PhraseSource("file", file.getPath(), IniPhraseParser.class)).run();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.customphrase_inport_fail_prompt),
                shadowOf(dialog).getMessage().toString());
        List<CustomPhraseData> phrases = store.getCustomPhraseDataList();
        // The store may answer with null or with an empty list when nothing was stored.
        assertTrue(phrases == null || phrases.isEmpty());
    }
}
