/*
 * Drives ExpressionAware directly. Its child 0 is the grid of the selected set's emoticons, and
 * its child 1 is a horizontal scroll view holding the row of set tabs. The tests fill it with
 * ShareAppItem sets, then tap a tab or a grid cell. They check the listener's arguments, the tab
 * count, and the grid's content once the custom set is hidden.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The emoticon tab: tapping a set shows its emoticons, tapping one hands it with its set to the
 * listener; the custom set is left out while it is not to be shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressionAwareTest {

    /**
     * Builds a set with a name, a mode cast to a byte, and its emoticon strings, copied into a new
     * ArrayList, as symbol names.
     */
    private static ShareAppItem set(String name, int mode, String... symbols) {
        ShareAppItem item = new ShareAppItem();
        item.setName(name);
        item.setMode((byte) mode);
        item.setSymbolNames(new ArrayList<String>(Arrays.asList(symbols)));
        return item;
    }

    @Test
    public void pickedEmoticonGoesToListenerWithItsSet() {
        // Filled by the listener proxy: index 0 gets the set and index 1 the clicked symbol.
        final Object[] picked = new Object[2];
        OnEmoticonListener listener = (OnEmoticonListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] {OnEmoticonListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onSymbolClicked")) {
                        picked[0] = args[0];
                        picked[1] = args[1];
                    }
                    // Methods returning boolean answer true; all others answer null.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        ExpressionAware panel = new ExpressionAware(RuntimeEnvironment.getApplication(), null);
        panel.setOnEmoticonListener(listener);
        ShareAppItem happy = set("happy", 1, "(^_^)", "(*^_^*)");
        ShareAppItem sad = set("sad", 2, "(T_T)");
        panel.setEmoticons(new ArrayList<ShareAppItem>(Arrays.asList(happy, sad)));

        LinearLayout tabs = (LinearLayout) ((HorizontalScrollView) panel.getChildAt(1)).getChildAt(0);
        // Tab 1 is sad, the second set, so the grid then shows its one emoticon.
        tabs.getChildAt(1).performClick();
        GridView grid = (GridView) panel.getChildAt(0);
        assertEquals(1, grid.getAdapter().getCount());
        // Clicking position 0 needs no view. The listener receives the sad set itself and a
        // SymbolData holding (T_T).
        grid.performItemClick(null, 0, 0);

        assertSame(sad, picked[0]);
        assertEquals("(T_T)", ((SymbolData) picked[1]).getContent());
    }

    @Test
    public void customSetHiddenWhenNotVisible() {
        ExpressionAware panel = new ExpressionAware(RuntimeEnvironment.getApplication(), null);
        panel.setEmoticons(new ArrayList<ShareAppItem>(Arrays.asList(
                set("mine", ExpressionAware.MODE_CUSTOM, "o_o"), set("happy", 1, "^_^"))));
        LinearLayout tabs = (LinearLayout) ((HorizontalScrollView) panel.getChildAt(1)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        panel.setCustomVisiable(false);
        assertEquals(1, tabs.getChildCount());
    }

    @Test
    public void hidingTheSelectedCustomSetShowsAnotherSet() {
        ExpressionAware panel = new ExpressionAware(RuntimeEnvironment.getApplication(), null);
        panel.setEmoticons(new ArrayList<ShareAppItem>(Arrays.asList(
                set("mine", ExpressionAware.MODE_CUSTOM, "o_o"), set("happy", 1, "^_^"))));
        // The custom set is first and was the one shown. Hiding it leaves the grid on happy's
        // single emoticon.
        panel.setCustomVisiable(false);
        GridView grid = (GridView) panel.getChildAt(0);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("^_^", ((SymbolData) grid.getAdapter().getItem(0)).getContent());
    }
}
