package com.iflytek.inputmethod.depend.input.emoji;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.iflytek.inputmethod.speech.SpeechKeyboard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The emoji panel from the program's start: the keyboard's expression key (behind the
 * privacy statement) opens the expression panel on its emoji tab, which shows the built-in emoji
 * package of the emoji store (BusinessHub slot 3), and a tapped emoji is committed to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiPanelFromStartTest {

    private SpeechKeyboard keyboard;

    @Before
    public void start() throws Exception {
        keyboard = new SpeechKeyboard();
    }

    @After
    public void stop() {
        keyboard.stop();
    }

    private static GridView findGrid(View view) {
        if (view instanceof GridView && ((GridView) view).getChildCount() > 0) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }

    @Test
    public void emojiTabShowsTheBuiltInEmojiAndCommitsATappedOne() throws Exception {
        keyboard.press(-1049);
        SpeechKeyboard.acceptPrivacyStatement();
        GridView grid = null;
        long end = System.currentTimeMillis() + 60000;
        while (grid == null && System.currentTimeMillis() < end) {
            SpeechKeyboard.run(100);
            View panel = (View) SpeechKeyboard.field(keyboard.imeManager(), "candidateViewManager", "mExpressionManager", "panelView");
            if (panel != null) {
                panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                panel.layout(0, 0, 1080, 800);
                grid = findGrid(panel);
            }
        }
        assertNotNull(grid);
        // the first cell is the first entry of assets/emoji/info.ini, U+1F600
        View first = grid.getChildAt(0);
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        first.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        String grinning = new String(Character.toChars(0x1F600));
        assertEquals(grinning, keyboard.waitForText(grinning, 60000));
    }
}
