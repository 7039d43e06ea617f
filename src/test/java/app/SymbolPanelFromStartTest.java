package app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The symbol panel from the keyboard: the 123 key, touched, shows the panel (layout 1024,
 * symbol_panel.ini) and a tapped symbol is committed to the editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SymbolPanelFromStartTest extends BoundImeCase {

    @Test
    public void theSymbolKeyShowsThePanelAndATappedSymbolIsCommitted() {
        // the keyboard's first use shows the privacy statement: the user accepts it
        for (int i = 0; i < 100 && !acceptPrivacyStatement(); i++) {
            settle();
        }
        tap(81, 707); // the 123 key of py26.ini (-1200)
        assertEquals(4, modes().getMode(8));

        tap(54, 98);
        assertEquals("，", editor.getText().toString());
    }
}
