package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.iflytek.inputmethod.common.contact.entities.ContactEngineItem;
import com.iflytek.inputmethod.common.contact.entities.ContactItem;
import com.iflytek.inputmethod.common.view.dialog.CustomDialog;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.IRemoteContactManager;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.settings.TestConfigStore;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.smart.api.entity.SmartResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The long-press menu of a candidate: confirming the delete dialog deletes the user word and
 * refreshes the candidates; the menu's title turns it into the notice screen in place and back
 * goes to the list; its "don't show" button turns the menu off.
 */
@RunWith(RobolectricTestRunner.class)
public class CandidateLongClickControllerTest {

    private Context context;
    /**
     * Each host callback appends one string, so a list's toString shows the calls in order.
     */
    private final List<String> actions = new ArrayList<String>();
    /**
     * The last dialog the controller passed to the host; each test casts it to the type it
     * expects.
     */
    private Dialog shown;
    private CandidateLongClickController controller;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Initialised before the controller is built and before the tests read or write Settings.
        TestConfigStore.init(context);
        InputModeManager modes = (InputModeManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {InputModeManager.class}, (proxy, method, args) -> {
                    Class<?> t = method.getReturnType();
                    // Boolean returns give false, int returns give 0, and any other return type,
                    // void included, gets null.
                    return t == boolean.class ? Boolean.FALSE : t == int.class ? Integer.valueOf(0) : null;
                });
        CandidateHost host = new CandidateHost() {
            @Override
            public void showDialog(Dialog dialog) {
                // Kept so the tests can read the dialog's texts and press its buttons after the
                // controller returns.
                shown = dialog;
                dialog.show();
            }

            @Override
            public AssistProcessService getAssistService() {
                return null;
            }

            @Override
            public IRemoteContactManager getRemoteContactManager() {
                return null;
            }

            @Override
            public SmartDecode getSmartContext() {
                return null;
            }

            @Override
            public void handleAction(int position, String word, UserWordAction action) {
                // Recorded as action:position:word, e.g. DeleteUserWord:2:nihao.
                actions.add(action + ":" + position + ":" + word);
            }

            @Override
            public void refresh() {
                actions.add("refresh");
            }

            @Override
            public boolean commitText(String text) {
                actions.add("commit:" + text);
                // Reports the commit as done so the controller's success path runs.
                return true;
            }
        };
        controller = new CandidateLongClickController(context, modes, host);
    }

    @Test
    public void confirmedDeleteDeletesTheUserWordAndRefreshes() {
        SmartResult result = new SmartResult();
        result.setWord("nihao");
        // Position 2 and the word are what the delete must hand back to the host.
        controller.showLongClickMenu(2, result, UserWordAction.DeleteUserWord);

        CustomDialog dialog = (CustomDialog) shown;
        assertEquals(context.getString(R.string.dialog_message_delete_user_word, "nihao"),
                dialog.getMessageText().toString());
        // The positive button calls handleAction with the same position and word, then refresh, in
        // that order, and closes the dialog.
        dialog.getPosButton().performClick();

        assertEquals("[DeleteUserWord:2:nihao, refresh]", actions.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void titleOpensTheNoticeInPlaceAndBackReturnsToTheList() {
        // A 12-letter word: the title keeps its first 9 letters and adds "...", as the next
        // assertion shows.
        controller.showSearchMenu("abcdefghijkl");
        CustomDialog dialog = (CustomDialog) shown;
        assertEquals("abcdefghi...", dialog.getTitleText().toString());
        assertEquals(View.VISIBLE, dialog.getContentVisibility());

        // a tap on the title (the listener the menu gave it) rewrites the open dialog into the
        // notice screen
        new DisabledWordClickListener(controller, "abcdefghi...").onClick(null);
        // The notice takes the title and hides the content in the same dialog, which stays
        // showing.
        assertEquals(context.getString(R.string.candidata_long_click_disnable_title), dialog.getTitleText().toString());
        assertEquals(View.GONE, dialog.getContentVisibility());
        assertTrue(dialog.isShowing());

        // back goes to the list, a second back closes the dialog
        dialog.onBackPressed();
        assertEquals("abcdefghi...", dialog.getTitleText().toString());
        assertEquals(View.VISIBLE, dialog.getContentVisibility());
        assertTrue(dialog.isShowing());
        // The list is already back, so this back dismisses the dialog.
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        // Neither screen change reaches the host.
        assertTrue(actions.isEmpty());
    }

    @Test
    public void searchLooksUpTheWholeWord() {
        // The search address is looked up under this key; the word contains &, so the check below
        // passes only if it is encoded into the q parameter rather than splitting it.
        UrlAddresses.setUrlForServer("shenmasearch", "https://m.sm.cn/s?q=");
        controller.showSearchMenu("R&B");
        // a tap on "search" (the listener the menu gave its items)
        new ErrorReportClickListener(controller, "R&B").onClick(shown, 0);

        // The search opens as a started activity whose data URI carries the query.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("R&B", page.getData().getQueryParameter("q"));
    }

    @Test
    public void dontShowButtonTurnsTheMenuOff() {
        // Enabled first, so the assertion can pass only if the button turns it off.
        Settings.setCandidateLongClickDialogEnabled(true);
        controller.showSearchMenu("word");
        CustomDialog dialog = (CustomDialog) shown;
        // In the search menu the positive button is the "don't show" button.
        dialog.getPosButton().performClick();

        assertFalse(Settings.isCandidateLongClickDialogEnabled());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pickedContactNumberIsWrittenIntoTheEditor() {
        // The first contact has two numbers, and the second, with the same name, has none; both
        // sit under one engine item read at index 0.
        ContactItem zhang = new ContactItem(1, "Zhang San");
        zhang.addNumber("13800000000");
        zhang.addNumber("010-1234");
        ContactItem nobody = new ContactItem(2, "Zhang San");
        ArrayList<ContactEngineItem> contacts = new ArrayList<ContactEngineItem>();
        contacts.add(new ContactEngineItem("Zhang San", new ArrayList<ContactItem>(java.util.Arrays.asList(zhang, nobody))));
        controller.handleContactResults(contacts, "Zhang San", 0);

        ListView list = shown.findViewById(R.id.contacts_info_listview);
        // the contact without number or address is left out: its name row and two numbers
        assertEquals(3, list.getAdapter().getCount());
        // Selecting row 2 and then confirming commits that number and nothing else.
        list.performItemClick(null, 2, 2);
        ((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the dialog delivers its button clicks through the main looper
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        // Exactly one call reached the host: the commit of the picked number.
        assertEquals(Collections.singletonList("commit:010-1234"), actions);
    }
}
