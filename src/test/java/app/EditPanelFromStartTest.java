package app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/**
 * The edit panel from the start, by touch: the logo menu's Edit entry (1024, -1045) shows it
 * (layout 1280, edit_panel.ini); its keys select, cut, paste and delete the editor's text and
 * move the cursor to the line's start, and its Back key brings the keys again. Before it, the
 * keys' delete key deletes the last letter (a key event through the editor's focused window).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class EditPanelFromStartTest extends SwitchPanelCase {

    @Test
    public void itsKeysEditTheText() {
        consent();
        type("nihao");
        tap(486, 707); // space, py26.ini
        assertEquals("nihao", editor.getText().toString());
        tap(999, 545); // delete
        assertEquals("niha", editor.getText().toString());
        openLogoMenu();
        tapEntry(1024);
        assertEquals(1280, modes().getLayout());

        tap(324, 680); // All
        assertEquals(0, editor.getSelectionStart());
        assertEquals(4, editor.getSelectionEnd());
        tap(756, 680); // Cut
        assertEquals("", editor.getText().toString());
        tap(756, 248); // Paste
        assertEquals("niha", editor.getText().toString());
        tap(108, 464); // Line start
        assertEquals(0, editor.getSelectionStart());
        tap(972, 464); // Del right
        assertEquals("iha", editor.getText().toString());
        tap(972, 680); // Back
        assertEquals(1, modes().getLayout());
    }

    @Test
    public void lineEndStaysOnAnEmptyFirstLine() {
        consent();
        editor.setText("\nab");
        editor.setSelection(0);
        openLogoMenu();
        tapEntry(1024);
        tap(108, 680); // Line end
        assertEquals(0, editor.getSelectionStart());
        assertEquals(0, editor.getSelectionEnd());
    }
}
