package app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.customcand.entities.CustomCandData;
import com.iflytek.inputmethod.depend.main.services.IBinderCustomCand;
import com.iflytek.inputmethod.depend.main.services.ImeProxy;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseDetailActivity;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.plugin.view.PluginActivity;
import com.iflytek.inputmethod.speech.SpeechKeyboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the start: the logo key of the candidate bar opens the logo menu panel
 * (menu_panel.ini), whose menu grid lists the entries of menu/logo.ini; each entry, tapped (the
 * menu dragged up until it shows), does its job: a panel, a switch, a dialog, a screen (a settings
 * page ends at its SettingLauncher intent). One walk through the entries: the app started once.
 * The edit panel's keys have their own test (EditPanelFromStartTest).
 * Translation, whose bar stays over the candidate bar, has its own test (TranslateFromStartTest).
 * The microphone is granted only for the speech entry: nothing before it asks for it.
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
    public void eachEntryOfTheLogoMenuDoesItsJob() throws Exception {
        ClipboardManager copied = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        copied.setPrimaryClip(ClipData.newPlainText(null, "older"));
        copied.setPrimaryClip(ClipData.newPlainText(null, "newer"));
        settle();
        openLogoMenu();
        int dialogs = ShadowDialog.getShownDialogs().size();
        assertEquals(2304, modes().getLayout());
        // the entries shown whatever the user turned on, and no more: speech and expression are on
        // the custom candidate bar, so the menu doesn't repeat them, and what is off isn't offered
        int[] shown = {1061, 1012, 1060, 1035, 1034, 1019, 1023, 1024, 1057, 1014, 1029, 1030, 1031,
                1032, 1027, 1040, 1041, 1042, 1043, 1044, 1045};
        for (int id : shown) {
            assertNotNull("entry " + id, entry(id));
        }
        MenuCellArea menu = (MenuCellArea) find(keyboard, 2304);
        assertEquals(shown.length, menu.getCount() - menu.getColumnSpan());
        // an entry takes the tap: its clipboard entry runs and the menu closes
        tapEntry(1060);
        assertEquals(1, modes().getLayout());
        ListView list = null;
        PopupWindow clips = null;
        for (int i = 0; i < 300 && (list == null || list.getAdapter().getCount() < 2); i++) {
            SpeechKeyboard.run(100);
            clips = ReflectionHelpers.getField(ReflectionHelpers.getField(ime().candidateViewManager,
                    "mKeyboardManager"), "popupWindow");
            list = clips == null ? null : (ListView) clips.getContentView().findViewById(R.id.clipboard_expand_list_view);
        }
        assertNotNull(list);
        assertEquals("newer", list.getAdapter().getItem(0));
        // no dialog came after the statement: the microphone is not granted and nothing asked for it
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        clips.dismiss();
        settle();

        // what the user turned on (plugins' screens) and the server offers (its configuration)
        RunConfig.setCustomPhraseStatus(1);
        RunConfig.setBiuBiuStatus(1);
        Map<String, Integer> offers = new HashMap<String, Integer>();
        offers.put("010059", 1); // plugins
        offers.put("010073", 1); // fonts
        offers.put("010103", 1); // BiuBiu
        offers.put("010102", 1); // the speech ball
        offers.put("110066", 1); // hot words
        for (String apps : new String[] {"110137", "110026", "110064", "110054", "110087"}) {
            offers.put(apps, 1); // recommended apps and games
        }
        BlcConfig.setBlcConfig(offers);

        openLogoMenu();
        tapEntry(1065);
        // the BiuBiu popup over the keyboard holds its phrases
        PopupWindow popup = null;
        for (int i = 0; i < 100 && (popup == null || popup.getContentView() == null
                || popup.getContentView().findViewById(R.id.biubiu_gridview) == null); i++) {
            settle();
            popup = ReflectionHelpers.getField(ReflectionHelpers.getField(ime().candidateViewManager,
                    "mKeyboardManager"), "popupWindow");
        }
        assertNotNull(popup.getContentView().findViewById(R.id.biubiu_gridview));
        popup.dismiss();
        settle();

        openLogoMenu();
        tapEntry(1028);
        assertEquals(PluginActivity.class.getName(), started().getComponent().getClassName());
        openLogoMenu();
        tapEntry(1062);
        assertEquals(CustomPhraseDetailActivity.class.getName(), started().getComponent().getClassName());
        openLogoMenu();
        tapEntry(1059);
        assertEquals(18176, settingsPage());


        boolean night = Settings.isNightModeEnable();
        openLogoMenu();
        tapEntry(1035);
        assertEquals(!night, Settings.isNightModeEnable());

        boolean traditional = Settings.isTraditionalChinese();
        openLogoMenu();
        tapEntry(1034);
        assertEquals(!traditional, Settings.isTraditionalChinese());

        openLogoMenu();
        tapEntry(1029);
        confirm(R.id.setting_key_size_seekbar);
        openLogoMenu();
        tapEntry(1030);
        confirm(R.id.setting_select_default_sound);
        openLogoMenu();
        tapEntry(1031);
        confirm(R.id.candidate_font_size_preview_seekbar);
        // the settings the code gives no menu id (ids 1040-1045): keyboard height, opacity, the
        // handwriting area, cloud handwriting and pinyin, the common phrases
        openLogoMenu();
        tapEntry(1040);
        assertNotNull(popup().getContentView().findViewById(R.id.height_adjust_complete_bn));
        popup().getContentView().findViewById(R.id.height_adjust_complete_bn).performClick();
        settle();
        openLogoMenu();
        tapEntry(1041);
        confirm(R.id.setting_keyboard_alpha_seekbar);
        openLogoMenu();
        tapEntry(1042);
        choose(2);
        assertEquals(3, Settings.getHcrKeyboardSetting());
        openLogoMenu();
        tapEntry(1043);
        choose(3);
        assertEquals(3, Settings.getHcrCloudSetting());
        openLogoMenu();
        tapEntry(1044);
        choose(1);
        assertEquals(1, Settings.getPinyinCloudSetting());
        openLogoMenu();
        tapEntry(1045);
        assertTrue(popup().getContentView() instanceof PhrasePopupView);
        popup().dismiss();
        settle();

        // the switch of speech while space is held, the mode switch and edit panels (each leaves
        // by its Back key)
        int spaceSpeech = Settings.getSpaceSpeechMode();
        openLogoMenu();
        tapEntry(1057);
        assertEquals(spaceSpeech == 1 ? 0 : 1, Settings.getSpaceSpeechMode());
        openLogoMenu();
        tapEntry(1023);
        assertEquals(2560, modes().getLayout());
        tap(900, 626); // Back, switch_panel.ini
        assertEquals(1, modes().getLayout());
        openLogoMenu();
        tapEntry(1024);
        assertEquals(1280, modes().getLayout());
        tap(972, 680); // Back, edit_panel.ini
        assertEquals(1, modes().getLayout());

        // the pages: offline speech, and what the server offers: hot words, apps, games
        openLogoMenu();
        tapEntry(1027);
        assertEquals(7168, settingsPage());
        openLogoMenu();
        tapEntry(1015);
        assertEquals(1873, settingsPage());
        openLogoMenu();
        tapEntry(1016);
        assertEquals(1857, settingsPage());
        openLogoMenu();
        tapEntry(1020);
        assertEquals(1858, settingsPage());
        // the speech ball is for chat apps: here it says so
        openLogoMenu();
        tapEntry(1064);
        assertEquals(ime.getString(R.string.magic_float_not_show_tip), ShadowToast.getTextOfLatestToast());

        openLogoMenu();
        tapEntry(1014);
        assertTrue(settingsPage() > 0);
        openLogoMenu();
        tapEntry(1032);
        assertTrue(settingsPage() > 0);

        openLogoMenu();
        tapEntry(1012);
        assertEquals(2, Settings.getInputDisplayStyle());
        openLogoMenu();
        tapEntry(1013);
        assertEquals(0, Settings.getInputDisplayStyle());

        // the user takes speech and expression off the custom candidate bar (its settings page
        // sends the bar's items through the main bundle's service): the menu offers them instead
        CustomCandData off = new CustomCandData();
        for (int[] item : new int[][] {{4001, -1064}, {4003, -1049}}) {
            CustomCandData.CustomCandItem unselected = new CustomCandData.CustomCandItem();
            unselected.mKeyId = item[0];
            unselected.mKeyCode = item[1];
            off.add(unselected);
        }
        ((IBinderCustomCand) FIGI.getBundleContext().getServiceSync(IBinderCustomCand.class.getName()))
                .updateCustomCand(off);
        BusinessHub data = (BusinessHub) ServiceRegistry.acquireService(RuntimeEnvironment.getApplication(), 19);
        for (int i = 0; i < 100 && data.getImeStateProvider().hasItem(-1064); i++) {
            settle();
        }
        // the user lets the keyboard use the microphone, for speech
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        openLogoMenu();
        tapEntry(1021);
        for (int i = 0; i < 100 && modes().getLayout() != 512; i++) {
            settle();
        }
        assertEquals(512, modes().getLayout()); // the speech panel
        tap(900, 706); // its Cancel key
        // its expression entry sends the expression panel's code, as the candidate bar's expression
        // item does (CandidateBarSpeechFromStartTest opens the panel by touch)
        openLogoMenu();
        assertEquals(-1049, ((AnchorView) entry(1022)).getCellLabel().getCode());

        // the floating keyboard, last: it takes the keys out of this window
        openLogoMenu();
        tapEntry(1061);
        assertTrue(CandidatePosition.isFullscreenMode());
    }

    private ImeManager ime() {
        return (ImeManager) FIGI.getBundleContext().getServiceSync(ImeProxy.class.getName());
    }

    /**
     * The screen the entry started; the user comes back to the editor, where the system shows the
     * keyboard again (the screen hid it).
     */
    private Intent started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        start(ime, method, editor, text);
        return intent;
    }

    /** The settings page view type of the SettingLauncher intent started. */
    private int settingsPage() {
        Intent intent = started();
        assertEquals(SettingLauncher.ACTION_LAUNCH_SETTINGS, intent.getAction());
        return intent.getIntExtra(SettingLauncher.EXTRA_VIEW_TYPE, 0);
    }

    /** The popup window over the keyboard, once it shows (bounded wait). */
    private PopupWindow popup() {
        PopupWindow popup = null;
        for (int i = 0; i < 100 && (popup == null || !popup.isShowing()); i++) {
            settle();
            popup = ReflectionHelpers.getField(ReflectionHelpers.getField(ime().candidateViewManager,
                    "mKeyboardManager"), "popupWindow");
        }
        assertTrue(popup != null && popup.isShowing());
        return popup;
    }

    /** The single-choice dialog shown: the user picks its item at the position. */
    private void choose(int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        ListView items = dialog.getListView();
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        settle();
    }

    /** The dialog shown holds the view; the user confirms it. */
    private void confirm(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertNotNull(dialog.findViewById(viewId));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }
}
