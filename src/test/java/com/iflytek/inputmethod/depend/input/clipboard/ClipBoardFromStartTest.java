package com.iflytek.inputmethod.depend.input.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.speech.SpeechKeyboard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.CellLabel;
import app.KeyActionListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * From the program's start: the main bundle's clipboard service listens from the keyboard's
 * creation, so texts copied in any app are kept; the keyboard's clipboard key shows them over the
 * keyboard, newest first, and a tapped one is written into the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipBoardFromStartTest {

    private SpeechKeyboard keyboard;

    @Before
    public void start() throws Exception {
        keyboard = new SpeechKeyboard();
    }

    @After
    public void stop() {
        keyboard.stop();
    }

    @Test
    public void copiedTextsShowOnTheClipboardKeyAndATappedOneIsCommitted() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "older"));
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "newer"));
        SpeechKeyboard.run(200);
        SpeechKeyboard.acceptPrivacyStatement();
        // the clipboard guide opened the menu (after the statement): its Clipboard entry is
        // tapped, which sends -22 as a menu entry (type 28, menu/logo.ini)
        CellLabel entry = CellLabel.obtain(28, -22, 0, null);
        ((KeyActionListener) SpeechKeyboard.field(keyboard.imeManager(), "candidateManager")).onKeyAction(entry);
        entry.recycle();
        ListView list = null;
        long end = System.currentTimeMillis() + 60000;
        while ((list == null || list.getAdapter().getCount() < 2) && System.currentTimeMillis() < end) {
            SpeechKeyboard.run(100);
            PopupWindow popup = (PopupWindow) SpeechKeyboard.field(keyboard.imeManager(), "candidateViewManager",
                    "mKeyboardManager", "popupWindow");
            if (popup != null) {
                list = (ListView) popup.getContentView().findViewById(R.id.clipboard_expand_list_view);
            }
        }
        assertNotNull(list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("newer", list.getAdapter().getItem(0));
        list.performItemClick(null, 1, 1);
        assertEquals("older", keyboard.waitForText("older", 60000));
    }
}
