package app;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.oem.gxb.R;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The bound input method after the privacy consent, with taps on its keyboard. */
abstract class SwitchPanelCase extends BoundImeCase {

    /**
     * The privacy dialog the input view schedules at the start: its box is ticked, the user
     * confirms. The user has allowed the microphone too.
     */
    void consent() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) dialog.findViewById(R.id.oem_priv_auth_check)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** A tap at a point of the layout files (1080 x 788, the keyboard's pixels). */
    void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y, 0);
        touch(MotionEvent.ACTION_UP, x, y, 50);
        settle();
    }

    /** A tap in the middle of a view of the keyboard's window. */
    void tap(View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        keyboard.getLocationInWindow(origin);
        tap(at[0] - origin[0] + view.getWidth() / 2, at[1] - origin[1] + view.getHeight() / 2);
    }

    void touch(int action, int x, int y, long after) {
        long t = SystemClock.uptimeMillis();
        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t + after, action, x, y, 0));
    }

    /** Taps the letter keys of the pinyin 26-key layout (py26.ini: three rows of keys 108 wide). */
    void type(String letters) {
        String[] rows = {"qwertyuiop", "asdfghjkl", "zxcvbnm"};
        int[] firstCentres = {54, 108, 216};
        for (char letter : letters.toCharArray()) {
            for (int row = 0; row < rows.length; row++) {
                int column = rows[row].indexOf(letter);
                if (column >= 0) {
                    tap(firstCentres[row] + 108 * column, 221 + 162 * row);
                }
            }
        }
    }

    /** What the decoder gives now: the spelling and the candidates of the bar. */
    DecodeResult decoded() {
        return ((SmartDecode) FIGI.getBundleContext().getServiceSync(SmartDecode.class.getName())).getSmartDecodeResult();
    }
}
