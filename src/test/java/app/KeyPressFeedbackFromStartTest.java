package app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the start: touching a key of the keyboard FlyIME shows draws it pressed (it alone:
 * the keys beside it, sharing its background, stay as they were), pops its balloon, plays the key
 * sound at the skin volume and vibrates for the time set on the key settings panel; lifting the
 * finger takes the pressed state and the balloon down.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = KeyPressFeedbackFromStartTest.KeySounds.class)
public class KeyPressFeedbackFromStartTest extends BoundImeCase {

    /** The system's audio service, keeping the key sounds asked of it. */
    @Implements(AudioManager.class)
    public static class KeySounds extends ShadowAudioManager {
        static final List<Float> played = new ArrayList<Float>();

        @Implementation
        protected void playSoundEffect(int effectType, float volume) {
            assertEquals(AudioManager.FX_KEYPRESS_STANDARD, effectType);
            played.add(volume);
        }
    }

    @Test
    public void aTouchedKeyIsPressedPopsItsBalloonSoundsAndVibrates() {
        ImeManager ime = (ImeManager) com.iflytek.figi.FIGI.getBundleContext()
                .getServiceSync(com.iflytek.inputmethod.depend.main.services.ImeProxy.class.getName());
        // the key settings panel (command -33): key vibration of 30 ms
        CellLabel command = CellLabel.obtain(3, -33, 0, null);
        ((KeyActionListener) ime.candidateManager).onKeyAction(command);
        settle();
        for (Dialog panel : ShadowDialog.getShownDialogs()) {
            SeekBar vibration = (SeekBar) panel.findViewById(R.id.setting_key_vibrate_seekbar);
            if (vibration != null) {
                vibration.setProgress(3);
            }
        }
        settle();

        Bitmap untouched = drawn();
        long t = SystemClock.uptimeMillis();
        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 756, 545, 0)); // n
        settle();
        KeyboardContainer container = (KeyboardContainer) ime.candidateViewManager.getMainView();
        Grid key = pressed(container.getKeyboard());
        assertNotNull(key);
        // the background at a corner of n, and of b beside it (py26.ini)
        Bitmap held = drawn();
        assertNotEquals(untouched.getPixel(712, 475), held.getPixel(712, 475));
        assertEquals(untouched.getPixel(604, 475), held.getPixel(604, 475));
        BalloonManager balloon = (BalloonManager) ((InputComponents) key.getAttachInterface()).getStateManager();
        assertTrue(balloon.popup != null && balloon.popup.isShowing());
        assertEquals(1, KeySounds.played.size());
        assertTrue(KeySounds.played.get(0) > 0f);
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(30, shadowOf(vibrator).getMilliseconds());

        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 756, 545, 0));
        settle();
        assertFalse(key.isPressed());
        assertFalse(balloon.popup.isShowing());
    }

    private Bitmap drawn() {
        Bitmap bitmap = Bitmap.createBitmap(keyboard.getWidth(), keyboard.getHeight(), Bitmap.Config.ARGB_8888);
        keyboard.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static Grid pressed(Grid grid) {
        if (grid instanceof GridGroup) {
            for (int i = 0; i < ((GridGroup) grid).getChildCount(); i++) {
                Grid found = pressed(((GridGroup) grid).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return grid.isPressed() ? grid : null;
    }
}
