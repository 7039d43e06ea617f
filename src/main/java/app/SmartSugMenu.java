/*
 * Presents the current smart suggestion words as a list in a keyboard-sized popup with a back
 * button and a settings button. Words are read from the input state at construction and refreshed
 * by refreshData; createPopup must run before show, which places the popup at the anchor's top or,
 * in fullscreen mode, at a cached candidate position. Tapping a word whose action is 0 and that
 * has a link builds a search item, hands it to the search control, logs the click and closes the
 * popups. The settings button opens a confirm dialog whose listeners use this menu's
 * package-visible popup, context and close listener.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugControl;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.main.services.ime.ShowService;
import com.iflytek.inputmethod.depend.searchsuggestion.SmartSugAdapter;
import com.iflytek.inputmethod.main.R;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * <p>Description: SubMenu<p>
 */
public class SmartSugMenu implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImeStateAccessor inputState;
    private KeyboardLayoutProvider sizeProvider;

    /**
     * Package-visible so CloseConfirmListener can dismiss it.
     */
    PopupWindow popup;
    private ShowService showService;
    /**
     * Package-visible; CloseConfirmListener calls dismissPopups on it when it is set.
     */
    ImeActionCallback closeListener;

    Context context;

    private View menuView;
    private ImageButton settingsButton;
    private TextView backView;
    private ListView listView;
    /**
     * Reused across clicks; each handled click overwrites its action parameter, action and word.
     */
    private SearchSugProtos.Item sugItem;
    private SmartSugAdapter adapter;
    private ArrayList<ISearchSmartSugWord> words;

    /**
     * Scratch output of WindowUtils.getWindowLocation in show.
     */
    private int[] location;

    private AssistProcessService assistService;
    private ISearchSugControl sugControl;

    public SmartSugMenu(Context context, ImeActionCallback callback, KeyboardLayoutProvider sizeProvider, ImeStateAccessor inputState, AssistProcessService assistService, ShowService showService, ISearchSugControl sugControl) {
        this.context = context;
        this.inputState = inputState;
        this.sizeProvider = sizeProvider;
        this.showService = showService;
        this.closeListener = callback;
        this.assistService = assistService;
        this.sugControl = sugControl;
        menuView = LayoutInflater.from(this.context).inflate(R.layout.smart_sug_menu, null);
        settingsButton = (ImageButton) menuView.findViewById(R.id.smart_sug_settings);
        backView = (TextView) menuView.findViewById(R.id.smart_sug_back);
        listView = (ListView) menuView.findViewById(R.id.smart_sug_list);
        settingsButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        // With no input state, words stays null and the adapter starts with a null list.
        if (this.inputState != null) {
            words = this.inputState.getSmartSugWords();
        }
        location = new int[2];
        adapter = new SmartSugAdapter(words, context);
        listView.setAdapter(adapter);

    }

    /**
     * Does nothing after the first call; when a layout provider exists, the keyboard size replaces
     * the wrap-content size.
     */
    public void createPopup() {
        if (popup == null) {
            popup = new FixedPopupWindow(context);
            popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            popup.setFocusable(false);
            popup.setOutsideTouchable(false);
            popup.setClippingEnabled(false);
            popup.setBackgroundDrawable(new ColorDrawable(0x881F1F1F));
            if (sizeProvider != null) {
                popup.setWidth(sizeProvider.getKeyboardWidth());
                popup.setHeight(sizeProvider.getKeyboardHeight());
            }
            popup.setContentView(menuView);
        }
    }

    public void show(View anchor) {
        // Returns without showing unless the anchor is visible and its window token's binder is
        // alive.
        if (anchor == null || !anchor.isShown() || anchor.getWindowToken() == null || !anchor.getWindowToken().isBinderAlive()) {
            return;
        }
        WindowUtils.getWindowLocation(anchor, location, Gravity.TOP | Gravity.LEFT, 0, 0);
        // Fullscreen mode uses the cached (x, y) pair from CandidatePosition; otherwise x is 0 and
        // y is the anchor's top.
        if (CandidatePosition.isFullscreenMode()) {
            Pair pair = CandidatePosition.getCachedPosition(context);
            popup.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT,
                    ((Integer) pair.first).intValue(), ((Integer) pair.second).intValue());
        } else {
            popup.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, 0, location[1]);
        }
    }

    /**
     * Closes this popup first and then, when a callback is set, the other popups.
     */
    public void close() {
        if (popup != null) {
            popup.dismiss();
        }
        if (closeListener != null) {
            closeListener.dismissPopups();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.smart_sug_settings) {
            showCloseDialog();
        } else if (id == R.id.smart_sug_back) {
            close();
        }
    }

    /**
     * The dialog is shown through showService.showDialogNotDismissPopWindow; with no show service
     * it is created but never shown.
     */
    private void showCloseDialog() {
        Resources res = context.getResources();
        String title = res.getString(R.string.search_close_title);
        String info = res.getString(R.string.search_close_tip);
        Dialog dialog = DialogUtils.createAlertDialog(context, title, info,
                res.getString(R.string.clipboard_dialog_tip_confirm), new CloseConfirmListener(this),
                res.getString(R.string.clipboard_dialog_cancel), new CloseCancelListener(this));
        if (showService != null) {
            showService.showDialogNotDismissPopWindow(dialog);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are ignored when the list is empty or the word or its link is missing.
        if (words == null || words.isEmpty()) {
            return;
        }
        // position indexes words directly, so the adapter rows must match this list; refreshData
        // keeps them in step.
        ISearchSmartSugWord word = words.get(position);
        if (word == null) {
            return;
        }
        String linkUrl = word.getLinkUrl();
        if (TextUtils.isEmpty(linkUrl)) {
            return;
        }
        int action = word.getAction();
        // Only action 0 is handled: the int is turned into a string and compared with "0", and any
        // other action does nothing.
        if (TextUtils.equals(String.valueOf(action), "0")) {
            if (sugItem == null) {
                sugItem = new SearchSugProtos.Item();
            }
            sugItem.actionparam = linkUrl;
            sugItem.action = String.valueOf(action);
            sugItem.sugword = word.getWord();
            // Resolution, logging and closing all need the editor info; without it the click has
            // no effect.
            if (inputState != null && inputState.getEditorInfo() != null) {
                String pkg = inputState.getEditorInfo().packageName;
                Bundle b = new Bundle();
                b.putString("key_pkgname", pkg);
                sugControl.resolveSearchSug(context,
                        (IImeShow) showService,
                        assistService,
                        sugItem,
                        b);
                TreeMap<String, String> logMap = new TreeMap<>();
                logMap.put("opcode", "FT89003");
                logMap.put("d_res", AssistSettings.getSearchSugRealTimeSearch());
                logMap.put("d_pkg", pkg);
                logMap.put("d_word", word.getWord());
                LogAgent.collectOpLog(logMap, "oplog_settle");
                // The other popups and this menu close only after the search item has been
                // resolved and logged.
                closeListener.dismissPopups();
                popup.dismiss();
            }
        }
    }

    public boolean isShowing() {
        return popup != null ? popup.isShowing() : false;
    }

    /**
     * No effect without an input state.
     */
    public void refreshData() {
        if (inputState != null) {
            words = inputState.getSmartSugWords();
            // Null or empty results clear the adapter's rows so they match the list.
            if (adapter == null) {
                return;
            }
            adapter.setSearchSugData(words);
            adapter.notifyDataSetChanged();
        }
    }
}
