package com.iflytek.inputmethod.depend.input.emoticon;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.iflytek.inputmethod.input.view.display.expression.emoticon.entities.EmoticonAddActivity;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.speech.SpeechKeyboard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.ShareAppItem;
import app.SymbolData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The expression panel's emoticon tab from the program's start: a picked emoticon is
 * committed and shows on the recent tab (mode 0) when the panel is opened again; one of the
 * user's own (mode 10, saved on the add screen) is deleted by a long press and the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class EmoticonTabFromStartTest {

    private SpeechKeyboard keyboard;

    @Before
    public void start() throws Exception {
        keyboard = new SpeechKeyboard();
    }

    @After
    public void stop() {
        keyboard.stop();
    }

    static void tap(View view) throws Exception {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        SpeechKeyboard.run(50);
    }

    /** The expression panel, laid out as the keyboard window would, once it shows. */
    static View panel(SpeechKeyboard keyboard) throws Exception {
        View panel = null;
        for (int i = 0; i < 600 && panel == null; i++) {
            SpeechKeyboard.run(100);
            panel = (View) SpeechKeyboard.field(keyboard.imeManager(), "candidateViewManager", "mExpressionManager", "panelView");
        }
        assertNotNull(panel);
        return panel;
    }

    static void layout(View panel) {
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1080, 800);
    }

    /** The emoticon tab's panel (ExpressionAware) once its sets are loaded. */
    static ViewGroup emoticons(SpeechKeyboard keyboard) throws Exception {
        ViewGroup sets = null;
        for (int i = 0; i < 600 && (sets == null || ((app.ExpressionAware) sets).getEmoticons() == null); i++) {
            SpeechKeyboard.run(50);
            sets = (ViewGroup) SpeechKeyboard.field(keyboard.imeManager(), "candidateViewManager", "mExpressionManager", "emoticonPanel");
        }
        assertNotNull(sets);
        assertNotNull(((app.ExpressionAware) sets).getEmoticons());
        return sets;
    }

    /** Taps the tab of the set of this mode and gives the texts the grid then shows. */
    static List<String> showSet(View panel, ViewGroup sets, int mode) throws Exception {
        String name = null;
        for (ShareAppItem set : ((app.ExpressionAware) sets).getEmoticons()) {
            name = set.getMode() == mode ? set.getName() : name;
        }
        ViewGroup tabs = (ViewGroup) ((ViewGroup) sets.getChildAt(1)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().startsWith(name)) {
                tap(tabs.getChildAt(i));
            }
        }
        layout(panel);
        GridView grid = (GridView) sets.getChildAt(0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            texts.add(((TextView) grid.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void aPickedEmoticonShowsInRecentsAfterReopening() throws Exception {
        keyboard.press(-1049);
        SpeechKeyboard.acceptPrivacyStatement();
        View panel = panel(keyboard);
        tap(panel.findViewById(R.id.emoticon_category_text));
        ViewGroup sets = emoticons(keyboard);
        // the recent tab shows first, empty; the first set of the store (mode 1) is picked from
        showSet(panel, sets, 1);
        GridView grid = (GridView) sets.getChildAt(0);
        assertTrue(grid.getChildCount() > 0);
        String picked = ((SymbolData) grid.getAdapter().getItem(0)).getContent();
        // the tap's end: the panel is laid out by hand, outside a window, so the grid's own
        // touch handling never reaches its click
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(picked, keyboard.waitForText(picked, 60000));

        // a second tap on the shown tab closes the panel; the expression key opens it again
        tap(panel.findViewById(R.id.emoticon_category_text));
        assertNull(SpeechKeyboard.field(keyboard.imeManager(), "candidateViewManager", "mExpressionManager", "panelView"));
        keyboard.press(-1049);
        panel = panel(keyboard);
        sets = emoticons(keyboard);
        assertTrue(showSet(panel, sets, 0).contains(picked));
    }

    @Test
    public void aLongPressedOwnEmoticonIsDeleted() throws Exception {
        keyboard.press(-1049);
        SpeechKeyboard.acceptPrivacyStatement();
        View panel = panel(keyboard);
        tap(panel.findViewById(R.id.emoticon_category_text));
        ViewGroup sets = emoticons(keyboard);

        EmoticonAddActivity screen = Robolectric.setupActivity(EmoticonAddActivity.class);
        ((EditText) screen.findViewById(R.id.emoticon_content)).setText("(o^^o)");
        EmoticonAddActivity.getSubmitButton(screen).performClick();
        assertEquals("(o^^o)", showSet(panel, sets, 10).get(0));

        GridView grid = (GridView) sets.getChildAt(0);
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        SpeechKeyboard.idle();
        SpeechKeyboard.latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SpeechKeyboard.run(200);
        assertFalse(showSet(panel, sets, 10).contains("(o^^o)"));
    }

    @Test
    public void aSecondTapOnDeleteSaysItCouldNotRemove() throws Exception {
        keyboard.press(-1049);
        SpeechKeyboard.acceptPrivacyStatement();
        View panel = panel(keyboard);
        tap(panel.findViewById(R.id.emoticon_category_text));
        ViewGroup sets = emoticons(keyboard);

        EmoticonAddActivity screen = Robolectric.setupActivity(EmoticonAddActivity.class);
        ((EditText) screen.findViewById(R.id.emoticon_content)).setText("(o^^o)");
        EmoticonAddActivity.getSubmitButton(screen).performClick();
        assertEquals("(o^^o)", showSet(panel, sets, 10).get(0));

        GridView grid = (GridView) sets.getChildAt(0);
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        SpeechKeyboard.idle();
        // a quick double tap: the second tap finds the emoticon gone already
        View delete = SpeechKeyboard.latestDialog().getButton(DialogInterface.BUTTON_POSITIVE);
        delete.performClick();
        delete.performClick();
        SpeechKeyboard.run(200);
        assertEquals(screen.getString(R.string.doutu_remove_fail_tip), ShadowToast.getTextOfLatestToast());
    }
}
