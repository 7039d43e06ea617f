package app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.main.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * From the start, the sound: the logo menu's Sound entry opens the sound dialog on the
 * default sound; the volume the finger sets on its bar is the one the next key sounds at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = KeyPressFeedbackFromStartTest.KeySounds.class)
public class SoundPanelFromStartTest extends SwitchPanelCase {

    @Before
    @Override
    public void bindToAnEditor() {
        RunConfig.setSwitchPannelGuideShown(true); // the user has seen the Mode key's guide
        super.bindToAnEditor();
    }

    @Test
    public void theSoundDialogSetsTheVolumeKeysSoundAt() {
        consent();
        tap(70, 70); // the logo key: the menu
        // the finger drags the menu up (slowly, so it doesn't fling) to its last rows
        MenuCellArea menu = (MenuCellArea) LogoMenuFromStartTest.find(keyboard, 2304);
        int bottom = menu.getAbsY() + menu.getHeight() - 20;
        long t = SystemClock.uptimeMillis();
        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, bottom, 0));
        for (int i = 1; i <= 10; i++) {
            keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 540,
                    bottom - menu.getHeight() / 2 * i / 10, 0));
        }
        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 540, bottom - menu.getHeight() / 2, 0));
        settle();
        Grid sound = menu.findViewById(1030);
        assertNotNull(sound);
        int scrolled = ReflectionHelpers.getField(menu, "mScrollY");
        tap(sound.getAbsX() + sound.getWidth() / 2, sound.getAbsY() - scrolled + sound.getHeight() / 2);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((RadioButton) dialog.findViewById(R.id.setting_select_default_sound)).isChecked());
        // the finger touches the bar at three tenths of its length
        SeekBar volume = (SeekBar) dialog.findViewById(R.id.sound_adjust_layout_seekbar);
        float x = volume.getPaddingLeft() + (volume.getWidth() - volume.getPaddingLeft() - volume.getPaddingRight()) * 0.3f;
        t = SystemClock.uptimeMillis();
        volume.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, volume.getHeight() / 2f, 0));
        volume.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, volume.getHeight() / 2f, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        tap(756, 545); // n
        List<Float> played = KeyPressFeedbackFromStartTest.KeySounds.played;
        assertEquals(0.3f, played.get(played.size() - 1), 0.011f);
    }
}
