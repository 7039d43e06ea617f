package app;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Without a skin panel the expression header marks the chosen category: its background is the
 * header colour only when pressed or selected, transparent otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemedKeyboardStyleTest {

    @Test
    public void headerFallbackMarksOnlyTheChosenItem() {
        Context context = RuntimeEnvironment.getApplication();
        EmoticonDataSource skin = new ThemedKeyboardStyle(context, null, null, null);
        int header = context.getResources().getColor(R.color.expression_header_item_bg_color);
        assertEquals(header, skin.getBackgroundColor(KeyState.PRESSED_SET));
        assertEquals(header, skin.getBackgroundColor(KeyState.SELECTED_SET));
        assertEquals(0, skin.getBackgroundColor(KeyState.NORMAL_SET));
        assertEquals(context.getResources().getColor(android.R.color.white),
                skin.getTextColor(KeyState.PRESSED_SET));
    }
}
