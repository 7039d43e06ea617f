package app;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.speech.SpeechKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the start: the one-hand key of the keyboard's menu shrinks the keys to one side and
 * shows the hand switch keys; the both-hands key gives the full width back. The key setting
 * panel sets the key size, which the labels are drawn at, and capitals, the candidate font panel
 * the candidate text size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a phone: one-hand layouts need a short side of 360 to 600 dp
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HandLayoutFromStartTest {

    @Test
    public void oneHandKeyShrinksTheKeysAndBothHandsRestoresThem() throws Exception {
        SpeechKeyboard keyboard = new SpeechKeyboard();
        DefaultInputViewManager views = ((ImeManager) keyboard.imeManager()).candidateViewManager;
        HandSwitchLayout hands = ((KeyboardContainer) views.getMainView()).getDisplayContainer();
        int full = hands.getHandView().getWidth();
        assertTrue(full > 0);

        keyboard.press(-1333);
        SpeechKeyboard.run(200);
        assertEquals(2, Settings.getInputDisplayStyle());
        assertTrue(hands.getHandView().getWidth() + " of " + full, hands.getHandView().getWidth() < full);
        assertTrue(hands.getSwitchOffset() > 0);

        keyboard.press(-1308);
        SpeechKeyboard.run(200);
        assertEquals(0, Settings.getInputDisplayStyle());
        assertEquals(full, hands.getHandView().getWidth());
        assertEquals(0, hands.getSwitchOffset());

        KeyboardSettings settings = ((BusinessHub) ServiceRegistry.acquireService(RuntimeEnvironment.getApplication(), 19)).getConfigSource();
        int label = labelHeight(views.getMainView());
        keyboard.press(-33);
        Dialog panel = ShadowDialog.getLatestDialog();
        SeekBar size = (SeekBar) panel.findViewById(R.id.setting_key_size_seekbar);
        size.setProgress(size.getMax());
        assertEquals(1.2f, settings.getFontRatioSize(), 0.001f);
        SpeechKeyboard.run(200);
        int larger = labelHeight(views.getMainView());
        assertTrue(larger + " against " + label, larger > label * 1.1f);
        GridView capitals = (GridView) panel.findViewById(R.id.setting_key_capital_gridview);
        capitals.performItemClick(null, 1, 1);
        assertEquals(1, Settings.getKeyCapitalType());

        keyboard.press(-31);
        SeekBar font = (SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.candidate_font_size_preview_seekbar);
        int opened = font.getProgress();
        font.setProgress(font.getMax());
        shadowOf(font).getOnSeekBarChangeListener().onStopTrackingTouch(font);
        String[] sizes = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.candidate_text_size_entry_values);
        assertEquals(Integer.parseInt(sizes[sizes.length - 1]), settings.getCandidateTextSizeRatio());
        // moved back to the size it opened at, in the same panel: that choice is saved too
        font.setProgress(opened);
        shadowOf(font).getOnSeekBarChangeListener().onStopTrackingTouch(font);
        assertEquals(Integer.parseInt(sizes[opened]), settings.getCandidateTextSizeRatio());
        keyboard.stop();
    }

    /** The height of the drawn label of the l key (py26.ini), in rows holding its dark strokes. */
    private static int labelHeight(View keys) {
        Bitmap drawn = Bitmap.createBitmap(keys.getWidth(), keys.getHeight(), Bitmap.Config.ARGB_8888);
        keys.draw(new Canvas(drawn));
        int rows = 0;
        for (int y = 306; y < 460; y++) {
            for (int x = 922; x < 1022; x++) {
                if (Color.red(drawn.getPixel(x, y)) < 0x80) {
                    rows++;
                    break;
                }
            }
        }
        return rows;
    }
}
