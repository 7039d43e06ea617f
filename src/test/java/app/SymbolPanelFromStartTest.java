package app;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.main.services.ImeProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * Job 1, the symbol panel from the keyboard: the symbol key shows the panel (layout 1024,
 * symbol_panel.ini) and a tapped symbol is committed to the editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SymbolPanelFromStartTest extends BoundImeCase {

    @Test
    public void theSymbolKeyShowsThePanelAndATappedSymbolIsCommitted() {
        ImeManager ime = (ImeManager) FIGI.getBundleContext().getServiceSync(ImeProxy.class.getName());
        CellLabel key = CellLabel.obtain(3, -1200, 0, null);
        ((KeyActionListener) ime.candidateManager).onKeyAction(key);
        key.recycle();
        settle();
        assertEquals(4, modes().getMode(8));

        long t = SystemClock.uptimeMillis();
        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 54, 98, 0));
        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 54, 98, 0));
        settle();
        assertEquals("，", editor.getText().toString());
    }
}
