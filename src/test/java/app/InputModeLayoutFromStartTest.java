package app;

import com.iflytek.inputmethod.depend.input.mode.LayoutType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/**
 * After the privacy consent the input view asks for at the start, the Mode key
 * of the pinyin keyboard opens the input mode switch panel, and its English key shows the English
 * 26-key layout of the shipped set, whose letters go into the editor as they are typed while the
 * decoder composes them, and space commits the word once (the letters stand); from there the Mode
 * key opens the panel again, and its 9-key pinyin key shows the 9-key layout, whose digit keys
 * stand for their letters: 6 4 offers the word chosen for "ni" on the 26-key keyboard, then the
 * keys' first letters, and space commits the first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class InputModeLayoutFromStartTest extends SwitchPanelCase {

    @Test
    public void theSwitchPanelShowsEnglishAndNineKeyAndBothType() {
        consent();
        assertEquals(1, modes().getLayout());
        type("ni");
        tap(486, 707); // space, py26.ini
        assertEquals("ni", editor.getText().toString());
        tap(81, 545); // Mode, py26.ini
        assertEquals(2560, modes().getLayout());
        tap(900, 304); // EN 26, switch_panel.ini
        assertEquals(LayoutType.getLayout(1, 1, 0), modes().getLayout());
        tap(108, 383); // a, en26.ini
        tap(648, 545); // b
        tap(432, 545); // c
        assertEquals("niabc", editor.getText().toString());
        assertEquals("abc", decoded().getInputSpell());
        tap(486, 707); // space
        assertEquals("niabc ", editor.getText().toString());

        tap(81, 545); // Mode, en26.ini
        assertEquals(2560, modes().getLayout());
        tap(180, 304); // PY 9, switch_panel.ini
        assertEquals(LayoutType.getLayout(0, 0, 0), modes().getLayout());
        tap(675, 385); // 6, py9.ini
        tap(135, 385); // 4
        assertEquals("64", decoded().getInputSpell());
        assertEquals("ni", decoded().getComposingDisplayText());
        assertEquals("ni", decoded().getCandidateWord(0).getWord());
        assertEquals("mg", decoded().getCandidateWord(1).getWord());
        tap(540, 707); // space
        assertEquals("niabc ni", editor.getText().toString());
    }
}
