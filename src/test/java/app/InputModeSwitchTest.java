package app;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The Chinese/English switch made in a text editor is saved when the editor
 * finishes and comes back in the next text editor, after a number editor took its own mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class InputModeSwitchTest extends BoundImeCase {

    @Test
    public void theChineseEnglishSwitchIsRememberedForTextEditors() {
        DefaultInputModeManager modes = modes();
        int chinese = modes.getSubMode(4);
        modes.resetBuffer(); // the Chinese/English key
        int english = modes.getSubMode(4);
        assertNotEquals(chinese, english);

        EditorInfo number = new EditorInfo();
        number.packageName = text.packageName;
        number.inputType = InputType.TYPE_CLASS_NUMBER;
        start(ime, method, editor, number);
        assertEquals(3, modes.getSubMode(1));

        start(ime, method, editor, text);
        assertEquals(0, modes.getSubMode(1));
        assertEquals(english, modes.getSubMode(4));
    }
}
