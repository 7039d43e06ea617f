/*
 * Loads the quick phrases through BiuBiuDataManager on a bare Robolectric application and checks
 * the shape of what comes back: two tabs, the first with three items, and one item's id, order and
 * text count. The load reports through a callback, so a latch joins it to the test thread. onError
 * also releases the latch, so a failed load ends in a failed size assertion rather than a wait.
 */
package com.iflytek.inputmethod.depend.input.biubiu;

import android.app.Application;

import app.BiuBiuDataManager;

import com.iflytek.inputmethod.depend.config.settings.TestConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** BiuBiu: the quick phrases of assets/biubiu/biubiu.ini load into tabs of items that send their texts in turn. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BiuBiuDataTest {

    @Test
    public void phrasesLoadIntoTabsAndItems() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The config store is prepared on this application before the manager is created.
        TestConfigStore.init(app);
        final CountDownLatch done = new CountDownLatch(1);
        final List<BiuBiuFirstCategory> tabs = new ArrayList<BiuBiuFirstCategory>();
        new BiuBiuDataManager(app).getAllData(new IBiuBiuDataLoadFinish() {
            @Override
            public void onError() {
                done.countDown();
            }

            @Override
            public void onFinish(List<BiuBiuFirstCategory> categories) {
                tabs.addAll(categories);
                done.countDown();
            }
        });
        // await returns false when ten seconds pass without a callback, so a load that never
        // reports fails here instead of blocking the test.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(2, tabs.size());
        assertEquals("常用", tabs.get(0).getName());
        assertEquals(3, tabs.get(0).getValues().size());
        // This is the third item of the first tab, at index 2, yet its order is 1, so an item's
        // order is not its position in the list.
        BiuBiuSecordCategory thanks = tabs.get(0).getValues().get(2);
        assertEquals("103", thanks.getId());
        assertEquals(1, thanks.getOrder());
        assertEquals(3, thanks.getValues().size());
        assertEquals("晚安", tabs.get(1).getValues().get(1).getName());
    }
}
