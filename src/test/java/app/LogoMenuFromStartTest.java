package app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridRootView;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.speech.SpeechKeyboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Job 6 from the start: the logo key of the candidate bar opens the logo menu panel
 * (menu_panel.ini), whose menu grid lists the entries of menu/logo.ini; its clipboard entry shows
 * the copied texts. The microphone is not granted: nothing on the way asks for it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LogoMenuFromStartTest extends BoundImeCase {

    @Before
    @Override
    public void bindToAnEditor() {
        RunConfig.setSwitchPannelGuideShown(true); // the user has seen the Mode key's guide
        RunConfig.setIsClipboardGuideShow(true); // and the clipboard's
        super.bindToAnEditor();
    }

    @Test
    public void logoKeyOpensTheMenuPanelWithItsEntries() throws Exception {
        ClipboardManager copied = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        copied.setPrimaryClip(ClipData.newPlainText(null, "older"));
        copied.setPrimaryClip(ClipData.newPlainText(null, "newer"));
        settle();
        tap(70, 70); // the logo key, cand.ini
        // the logo key asks for the privacy consent first
        int dialogs = ShadowDialog.getShownDialogs().size();
        acceptPrivacyStatement();
        assertEquals(2304, modes().getLayout());
        MenuCellArea menu = (MenuCellArea) find(keyboard, 2304);
        assertNotNull(menu);
        // a cell for each entry of menu/logo.ini (the cell id is the entry's menu id)
        for (int id : new int[] {1019, 1060, 1035, 1034}) {
            assertNotNull(menu.findViewById(id));
        }
        // an entry takes the tap: its clipboard entry runs and the menu closes
        Grid clipboard = menu.findViewById(1060);
        tap(clipboard.getAbsX() + clipboard.getWidth() / 2, clipboard.getAbsY() + clipboard.getHeight() / 2);
        assertEquals(1, modes().getLayout());
        ListView list = null;
        for (int i = 0; i < 300 && (list == null || list.getAdapter().getCount() < 2); i++) {
            SpeechKeyboard.run(100);
            PopupWindow popup = (PopupWindow) SpeechKeyboard.field(ReflectionHelpers.getField(ime, "imeProxy"),
                    "candidateViewManager", "mKeyboardManager", "popupWindow");
            list = popup == null ? null : (ListView) popup.getContentView().findViewById(R.id.clipboard_expand_list_view);
        }
        assertNotNull(list);
        assertEquals("newer", list.getAdapter().getItem(0));
        // no dialog came after the statement (no record-permission request)
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** The privacy dialog the key made (the last one shown) is accepted as the user does. */
    private void acceptPrivacyStatement() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.oem_priv_auth_check)).setChecked(true);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The grid with the id in the grid views under the view. */
    static Grid find(View view, int id) {
        if (view instanceof GridRootView && ((GridRootView) view).getContentGrid() != null) {
            return ((GridRootView) view).getContentGrid().findViewById(id);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Grid grid = find(((ViewGroup) view).getChildAt(i), id);
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }

    void tap(int x, int y) {
        long t = SystemClock.uptimeMillis();
        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }
}
