/*
 * Runs GestureHandler.handleCommand with recording proxies for the editor config, the IME state,
 * the input mode manager and the main view host, then checks which calls they got and in what
 * order. Each proxy writes its calls into the shared calls list as name.method[args]. getMode
 * answers the subTab field, so a test sets subTab before it calls handleCommand.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An emoticon tapped on the panel is committed, added to the recents, the panel entered last is
 * left, and the panel is refreshed afterwards; a tap on the collection sub-tab also reaches the
 * collection.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureHandlerTest {

    private final List<String> calls = new ArrayList<String>();
    private int subTab;

    /** An interface whose calls are written down; getMode() answers the current sub-tab. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type, String name) {
        // Default interface methods run their own body and are not recorded. Every other call is
        // recorded, then answered: getShareController with a fresh recorder named share, an int
        // getMode with subTab, primitives with true or zero, and anything else with null.
        InvocationHandler h = (proxy, m, args) -> {
            if (m.isDefault()) {
                return InvocationHandler.invokeDefault(proxy, m, args);
            }
            calls.add(name + "." + m.getName() + (args == null ? "[]" : Arrays.toString(args)));
            Class<?> r = m.getReturnType();
            if (m.getName().equals("getShareController")) return recorder(ShareController.class, "share");
            if (m.getName().equals("getMode") && r == int.class) return subTab;
            if (r == boolean.class) return true;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            if (r == float.class) return 0f;
            return null;
        };
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, h);
    }

    private GestureHandler handler() {
        return new GestureHandler(recorder(ImeConfig.class, "editor"), recorder(ImeStateAccessor.class, "ime"),
                recorder(InputModeManager.class, "mode"), recorder(MainViewHost.class, "view"));
    }

    @Test
    public void emoticonIsCommittedAndRemembered() {
        handler().handleCommand(4, 3, new SymbolData("(^_^)", 1));
        // Runs work posted to the main looper before the calls are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Getter calls are dropped first; the rest must come in exactly this order.
        assertEquals(Arrays.asList("editor.commitText[0, (^_^), 1]", "share.setContentWithType[(^_^), 1]",
                "mode.restoreLastPannel[]", "view.openPopup[6]"), withoutGetters());
    }

    @Test
    public void collectionTabCommitReachesTheCollection() {
        subTab = 1;
        handler().handleCommand(9, 11, new SymbolData("orz", 0));
        assertTrue(calls.contains("share.onEmoticonCommitted[orz, 0]"));
        // a suggested emoticon leaves two panels
        assertEquals(2, count("mode.restoreLastPannel[]"));
    }

    @Test
    public void unknownTabTypeThrowsAfterTheCommit() {
        try {
            // The handler rejects tab type 50, but only after the text is committed.
            handler().handleCommand(4, 50, new SymbolData("x", 0));
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(calls.contains("editor.commitText[0, x, 0]"));
        }
    }

    private List<String> withoutGetters() {
        List<String> rest = new ArrayList<String>();
        for (String c : calls) {
            // Drops every call whose method name starts with get, including getShareController and
            // getMode.
            if (!c.contains(".get")) rest.add(c);
        }
        return rest;
    }

    private int count(String call) {
        int n = 0;
        for (String c : calls) {
            // Counts only exact matches, arguments included.
            if (c.equals(call)) n++;
        }
        return n;
    }
}
