/*
 * Builds a symbol loader on a plain Application and checks the sets it reads for both values of
 * the flag. Each call must give five sets. The first set is named 中文, has mode 1 and starts with a
 * full-width comma, and the second set holds more than twenty symbols.
 */
package com.iflytek.inputmethod.depend.input.emoticon;

import android.app.Application;

import app.ShareAppItem;
import app.SymbolLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Symbols: the symbol panel's sets load from assets/symbol/symbol.ini, in portrait and landscape. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SymbolSetsTest {

    @Test
    public void symbolSetsLoadFromTheAssets() {
        Application app = RuntimeEnvironment.getApplication();
        SymbolLoader loader = new SymbolLoader(app);
        ArrayList<ShareAppItem> sets = loader.loadSymbols(false);
        assertEquals(5, sets.size());
        ShareAppItem cn = sets.get(0);
        assertEquals("中文", cn.getName());
        assertEquals(1, cn.getMode());
        assertEquals("，", cn.getSymbols().get(0).getSymbolText());
        assertTrue(sets.get(1).getSymbols().size() > 20);
        // With the flag true, only the count of sets is checked.
        assertEquals(5, loader.loadSymbols(true).size());
    }
}
