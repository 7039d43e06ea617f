package app;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scene guides from the start: after the privacy consent, the next editor shows the switch
 * guide at the Mode key (grid 4000, the cell the -19 panel marks) and the guide is done, so the
 * later input updates go on to the later alerts: the contacts permission request notes its time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ModeKeyGuideFromStartTest extends SwitchPanelCase {

    @Test
    public void modeKeyGuideShowsOnceThenTheContactsRequestHasItsTurn() {
        consent();
        start(ime, method, editor, text);
        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView said = guide.getContentView().findViewById(R.id.des_text);
        assertEquals(ime.getString(R.string.switch_guide_text), said.getText().toString());
        assertTrue(RunConfig.isSwitchPannelGuideShown());
        assertTrue(RunConfig.getDynamicPermissionKeyboardLastRequestTime() > 0);
    }
}
