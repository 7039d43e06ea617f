package com.iflytek.inputmethod.depend.input.customphrase;

import android.app.Application;

import app.CustomPhraseDataManager;

import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseData;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseGroupData;
import com.iflytek.inputmethod.depend.main.services.ICustomPhraseCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Custom phrases: groups and phrases in customphrase.db, and the decoder told of each change. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomPhraseDataManagerTest {

    /**
     * JUnit creates a new test instance for each method, so every test starts with an empty engine
     * list.
     */
    private final List<String> engine = new ArrayList<String>();
    private CustomPhraseDataManager manager;

    @Before
    public void setUp() {
        // A new manager is built before each test. The callback's getPluginState returns 2 in
        // every test.
        manager = new CustomPhraseDataManager(RuntimeEnvironment.getApplication(), new ICustomPhraseCallBack() {
            @Override
            public boolean addToEngine(char[] phrase, char[] mapPhrase, int frequency) {
                // Both callbacks report the list's own result, so removing an entry that was never
                // added reports false. Removal takes out only the first equal entry.
                return engine.add(new String(phrase) + "=" + new String(mapPhrase));
            }

            @Override
            public boolean delFromEngine(char[] phrase, char[] mapPhrase) {
                return engine.remove(new String(phrase) + "=" + new String(mapPhrase));
            }

            @Override
            public int getPluginState() {
                return 2;
            }
        });
    }

    /**
     * Reads pairs two at a time as code then text, so an odd count throws on pairs[i + 1]. Every
     * phrase gets 1 and 0 as the constructor's last two arguments.
     */
    private static CustomPhraseGroupData group(String name, boolean enable, String... pairs) {
        CustomPhraseGroupData group = new CustomPhraseGroupData();
        group.setName(name);
        group.setEnable(enable);
        for (int i = 0; i < pairs.length; i += 2) {
            group.addItem(new CustomPhraseData(pairs[i], pairs[i + 1], 1, 0));
        }
        return group;
    }

    @Test
    public void groupsAreStoredAndOnlyEnabledOnesReachTheDecoder() {
        List<CustomPhraseGroupData> groups = new ArrayList<CustomPhraseGroupData>();
        groups.add(group("mail", true, "yx", "me@example.org", "dh", "12345"));
        groups.add(group("off", false, "zz", "hidden"));
        manager.updataCustomPhrase(groups);

        // Trace: the manager stores all 3 phrases (2 + 1) and both groups, but engine holds only
        // the enabled group's 2.
        assertEquals(3, manager.getCustomPhraseDataList().size());
        assertEquals(2, manager.getCustomPhraseGroupDataList().size());
        assertEquals(2, engine.size());
        assertFalse(engine.contains("zz=hidden"));

        // Same code and text as a stored phrase, placed in the stored group's id, so the manager
        // refuses it.
        CustomPhraseData same = new CustomPhraseData("yx", "me@example.org", 1,
                (int) manager.getCustomPhraseGroupDataList().get(0).getId());
        assertEquals(ICustomPhraseDataManager.RESULT_EXISTS, manager.addCustomPhrase(same));

        // Index 1 is the "dh" phrase, added second. After it is deleted, only the "yx" entry is
        // left in engine.
        CustomPhraseData dh = manager.getCustomPhraseDataList().get(1);
        assertTrue(manager.deleteCustomPhrase(dh));
        assertEquals(Collections.singletonList("yx=me@example.org"), engine);

        // release takes back every entry it had added, leaving engine empty.
        manager.release();
        assertTrue(engine.isEmpty());
    }

    @Test
    public void addStopsAtFiveHundredPhrases() {
        CustomPhraseGroupData g = group("many", true);
        // Exactly 500 phrases already counts as over the limit, so adding a 501st returns
        // RESULT_OVER_LIMIT.
        for (int i = 0; i < 500; i++) {
            g.addItem(new CustomPhraseData("k" + i, "v" + i, 1, 0));
        }
        manager.updataCustomPhrase(Collections.singletonList(g));
        assertTrue(manager.isOverLimit());
        assertEquals(ICustomPhraseDataManager.RESULT_OVER_LIMIT,
                manager.addCustomPhrase(new CustomPhraseData("x", "y", 1, (int) g.getId())));
    }

    @Test
    public void jsonExportThenOverlayImportRestoresThePhrases() throws Exception {
        manager.updataCustomPhrase(Collections.singletonList(group("g", true, "a", "alpha", "b", "beta")));
        File file = File.createTempFile("phrases", ".json");
        assertTrue(manager.exportCustomPhraseToJsonFile(manager.getCustomPhraseDataList(), file.getPath()));

        manager.deleteDBData();
        // engine is cleared by hand, so the count after the import counts only what the import
        // hands to the decoder.
        engine.clear();
        assertTrue(manager.importCustomPhraseFromJsonFile(file.getPath(), true, true));
        assertEquals(2, manager.getCustomPhraseDataList().size());
        assertEquals("g", manager.getCustomPhraseGroupDataList().get(0).getName());
        assertEquals(2, engine.size());
        // A path with no file behind it makes the import return false.
        assertFalse(manager.importCustomPhraseFromJsonFile(file.getPath() + ".missing", true, true));
    }
}
