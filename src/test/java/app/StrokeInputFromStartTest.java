package app;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * Stroke input from the start: the stroke data the app ships (raw st_map, which the stroke
 * check and the engine's stroke map both read) lets the switch panel's Stroke key open the stroke
 * layout; the strokes typed bring the characters written with them, and space commits the first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StrokeInputFromStartTest extends SwitchPanelCase {

    @Test
    public void strokesBringTheirCharactersAndSpaceCommitsTheFirst() {
        consent();
        tap(81, 545); // Mode, py26.ini
        tap(540, 626); // Stroke, switch_panel.ini
        tap(135, 304); // horizontal, bh.ini
        tap(405, 304); // vertical
        DecodeResult result = ((SmartDecode) FIGI.getBundleContext()
                .getServiceSync(SmartDecode.class.getName())).getSmartDecodeResult();
        // just these strokes first, then the characters that go on with more
        assertEquals("\u5341", result.getCandidateWord(0).getWord());
        assertEquals("\u571f", result.getCandidateWord(1).getWord());

        tap(945, 707); // space
        assertEquals("\u5341", editor.getText().toString());
    }
}
