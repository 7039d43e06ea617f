package app;

import com.iflytek.inputmethod.depend.input.mode.LayoutType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/**
 * Job 2 of typing: after the privacy consent the input view asks for at the start, the Mode key
 * of the pinyin keyboard opens the input mode switch panel, and its English key shows the English
 * 26-key layout of the shipped set, whose letters go straight into the editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class InputModeLayoutFromStartTest extends SwitchPanelCase {

    @Test
    public void theSwitchPanelShowsEnglishAndItsLettersAreTyped() {
        consent();
        assertEquals(1, modes().getLayout());
        tap(81, 545); // Mode, py26.ini
        assertEquals(2560, modes().getLayout());
        tap(900, 304); // EN 26, switch_panel.ini
        assertEquals(LayoutType.getLayout(1, 1, 0), modes().getLayout());
        tap(108, 383); // a, en26.ini
        tap(648, 545); // b
        tap(432, 545); // c
        assertEquals("abc", editor.getText().toString());
    }
}
