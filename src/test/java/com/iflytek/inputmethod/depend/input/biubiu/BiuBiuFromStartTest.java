package com.iflytek.inputmethod.depend.input.biubiu;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.input.process.biubiu.view.BiuBiuDetailActivity;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.speech.SpeechKeyboard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the program's start: the keyboard's BiuBiu key first opens BiuBiuDetailActivity,
 * where the user switches BiuBiu on through the main bundle's service; then the key shows the
 * BiuBiu popup over the keyboard and a tapped item sends its first text to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class BiuBiuFromStartTest {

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
    public void switchedOnInItsScreenThePopupSendsATappedPhrase() throws Exception {
        keyboard.press(-69);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BiuBiuDetailActivity.class.getName(), intent.getComponent().getClassName());
        BiuBiuDetailActivity screen = Robolectric.buildActivity(BiuBiuDetailActivity.class, intent).setup().get();
        SpeechKeyboard.run(100);
        screen.findViewById(R.id.pulgin_install_btn).performClick();

        keyboard.press(-69);
        GridView grid = null;
        long end = System.currentTimeMillis() + 60000;
        while ((grid == null || grid.getChildCount() == 0) && System.currentTimeMillis() < end) {
            SpeechKeyboard.run(100);
            PopupWindow popup = (PopupWindow) SpeechKeyboard.field(keyboard.imeManager(), "candidateViewManager",
                    "mKeyboardManager", "popupWindow");
            if (popup != null) {
                View content = popup.getContentView();
                content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                content.layout(0, 0, 1080, 800);
                grid = (GridView) content.findViewById(R.id.biubiu_gridview);
            }
        }
        assertNotNull(grid);
        // the first item of the first tab of assets/biubiu/biubiu.ini sends 好的 first
        grid.getChildAt(0).performClick();
        assertEquals("好的", keyboard.waitForText("好的", 60000));
    }
}
