/*
 * Builds an EmojiCandidatePager over a proxy decode result of 20 words and checks that it splits
 * them into pages. It also checks that each cell carries its candidate's absolute position, its
 * word and a key code.
 */
package app;

import android.app.Application;

import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The expanded candidate pager pages the decode result's candidates, each cell committing its own. */
@RunWith(RobolectricTestRunner.class)
public class EmojiCandidatePagerTest {

    /**
     * A DecodeResult proxy with count candidates and none more to fetch. Candidate i is an
     * ICandidateWord proxy whose getWord returns w followed by i. Every other call on either proxy
     * returns null.
     */
    private static DecodeResult wordsResult(final int count) {
        return (DecodeResult) Proxy.newProxyInstance(DecodeResult.class.getClassLoader(),
                new Class[]{DecodeResult.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        String name = method.getName();
                        if ("getCandidateWordCount".equals(name)) {
                            return count;
                        } else if ("hasMoreCandidateWord".equals(name)) {
                            return false;
                        } else if ("getCandidateWord".equals(name)) {
                            final String word = "w" + args[0];
                            return Proxy.newProxyInstance(ICandidateWord.class.getClassLoader(),
                                    new Class[]{ICandidateWord.class}, new InvocationHandler() {
                                        @Override
                                        public Object invoke(Object p, Method m, Object[] a) {
                                            return "getWord".equals(m.getName()) ? word : null;
                                        }
                                    });
                        }
                        return null;
                    }
                });
    }

    @Test
    public void candidatesArePagedAndCarryTheirPosition() {
        Application app = RuntimeEnvironment.getApplication();
        EmojiCandidatePager pager = new EmojiCandidatePager(app);
        pager.updateSpan(false);
        pager.setBounds(0, 0, 400, 400);
        ((EmojiCandidateAdapter) pager.getAdapter()).setDecodeResult(wordsResult(20));
        pager.layout();

        // 4 x 4 cells a page: 16 candidates, then the last 4
        assertEquals(2, pager.getPageCount());
        assertEquals(16, pager.getChildCount());
        // forward returns true when it moves to the next page. Here that is the last page, which
        // holds only 4 cells.
        assertTrue(pager.forward());
        assertEquals(4, pager.getChildCount());
        // The fourth cell of page two is candidate 19: the 16 of page one plus index 3. Its tag
        // and its label's position hold that absolute index, not 3, and its text is that
        // candidate's word.
        AnchorView last = (AnchorView) pager.getChildAt(3);
        assertEquals(19, ((Integer) last.getTag()).intValue());
        CellLabel tap = last.getLabel(0);
        assertEquals("w19", tap.getText());
        // Every candidate cell's label carries the key code -65.
        assertEquals(-65, tap.getKeyCode());
        assertEquals(19, tap.getPosition());
    }
}
