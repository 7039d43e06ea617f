/*
 * Builds and shows the long-press dialogs for a candidate word: confirm dialogs for word actions,
 * search-and-report menus, contact menus, a decision dialog and a contact picker. Each show method
 * creates a dialog through DialogUtils, wires in small listener objects, and hands the dialog to
 * the host to show. The listeners hold this controller and call back into its package-private
 * methods. Only the latest menu is kept in `dialog`, and some actions rewrite it in place through
 * updateCustomDialog instead of opening a new window. `updatingDialog` records whether that dialog
 * currently shows the disable prompt. Contact results arrive as a list that filterContacts trims,
 * and handleContactResults uses it to choose between the attach dialog and the picker.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.iflytek.common.util.data.CalculateUtils;
import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.inputmethod.common.contact.entities.ContactEngineItem;
import com.iflytek.inputmethod.common.contact.entities.ContactItem;
import com.iflytek.inputmethod.common.view.dialog.CustomDialog;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.IRemoteContactManager;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.feedback.FeedbackUtils;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.smart.api.entity.SmartResult;
import com.iflytek.inputmethod.smart.api.util.EngineUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CandidateLongClickController
{
  private InputModeManager inputState;
  Context context;
  /**
   * Created on first need by queryContacts or DeleteWordClickListener; query results are sent to
   * it as messages with what 2.
   */
  ContactHandler handler;
  /**
   * The dialog last built by a show method. updateCustomDialog rewrites it in place, but only when
   * it is a CustomDialog.
   */
  private Dialog dialog = null;
  /**
   * True while the current dialog shows the disable prompt set up by showCustomDialog. While it is
   * set, the title-click listeners do nothing, and dismissOrRetry restores the menu instead of
   * dismissing.
   */
  boolean updatingDialog = false;
  private AssistProcessService assistService;
  /**
   * Filtered contacts from the last handleContactResults call; showInsertContactDialog reads them
   * to fill the picker.
   */
  private ArrayList<ContactEngineItem> matchedContacts;
  CandidateHost host;
  
  public CandidateLongClickController(Context context, InputModeManager inputModeManager, CandidateHost host)
  {
    this.context = context;
    this.host = host;
    // The assist service is captured once here. openFeedback returns early when it, or its app
    // config, is null.
    assistService = host.getAssistService();
    inputState = inputModeManager;
  }
  
  public void showLongClickMenu(int position, SmartResult result, UserWordAction action)
  {
    // A new menu starts in menu mode, so a true left over from an earlier rewritten dialog cannot
    // block title clicks or turn a cancel into a restore.
    updatingDialog = false;
    int messageResId = 0;
    switch (action)
    {
    // Recover, Remember, DeleteUserWordAndAss, and DeleteUserWord with op logging off only pick a
    // message resource. They then fall through to the confirm dialog built after the switch.
    case  Recover:
    	messageResId = R.string.dialog_message_recover_user_word;
    	break;
    case Remember:
    	messageResId = R.string.dialog_message_remember_user_word;
		break;
    case DeleteUserWord:
    	// With op logging enabled, deletion uses the list menu with delete, search and report
    	// entries instead of the plain confirm dialog.
    	if (isOpLogEnabled()) {
    		showDeleteMenu(position, result.getWord());
    		return;
    	}
    	messageResId = R.string.dialog_message_delete_user_word;
    	break;
    case DeleteUserWordAndAss:
    	messageResId = R.string.dialog_message_delete_user_word_and_ass;
    	break;
    case AttachContact:
	    // A null result shows nothing for this action.
	    if (result != null)
		{
			// words carrying the error-tip flag are shown without the tip
			if (EngineUtils.containsValue(result.getInfo().getFlagInfo(), EngineUtils.FLAG_ERR_TIP))
			{
				String word = result.getWord();
				String actualWord = EngineUtils.removeErrTip(word);
				showContactMenu(position, actualWord);
				return;
			}
			showContactMenu(position, result.getWord());
		}
    	return;
    
    // The open event is logged before the privacy check, so it is recorded even if the user later
    // rejects the declaration.
    case CommonWord:
        logOperation("FT74001", result.getWord(), "3");
        // While the declaration still has to be shown, the menu opens only from
        // UserWordCallback.onAccept; a rejection leaves no dialog.
        if (PrivacyAuthManager.shouldShowAuthDecl())
        {
          UserWordCallback listener = new UserWordCallback(this, result);
          Dialog authDialog = PrivacyAuthManager.createSecondDialog(context, listener);
          host.showDialog(authDialog);
        } else {
        	showErrorMenu(result.getWord());
        }
        return;
    // Any other action shows no dialog.
    default:
      return;
  }
    
    String word = result.getWord();
    String title = this.context.getString(R.string.dialog_title_manage_user_word);
    // The chosen resource is formatted with the full, unabbreviated word as its only argument.
    // Every action that reaches here shares the same title.
    String msg = String.format(this.context.getString(messageResId), new Object[] { word });
    
    // The title listener is DisabledWordClickListener, which turns this dialog into the disable
    // prompt. ConfirmWordListener receives the position, word and action for the confirm button.
    dialog = DialogUtils.createCandidateLongClickDialog(context, title, msg,
    		new DisabledWordClickListener(this, title), 
    		new ConfirmWordListener(this, position, word, action), 
    		new CancelManageListener(this),
    		context.getString(R.string.button_text_confirm), 
    		context.getString(R.string.button_text_cancel));

    host.showDialog(dialog);
  }
  
  /**
   * Builds the same menu as showErrorMenu, but also resets updatingDialog and logs the open event
   * with scene 3. The title uses the abbreviated word, while the report listener keeps the full
   * word.
   */
  public void showSearchMenu(String word)
  {
    updatingDialog = false;
    logOperation("FT74001", word, "3");
    String shortWord = abbreviate(word);
    String[] items = new String[] { 
    		context.getString(R.string.dialog_message_search), 
    		context.getString(R.string.dialog_message_error_word_report) 
    };
    
    // ErrorReportClickListener handles the list rows (0 search, 1 feedback).
    // DisableCandidateMenuListener on the positive button closes the dialog and switches the
    // long-press dialog setting off.
    dialog = DialogUtils.createCandidateLongClickDialog(context, shortWord, 
    		context.getString(R.string.candidata_long_click_disnable_msg), items, 
    		new DisabledWordClickListener(this, shortWord), 
    		new ErrorReportClickListener(this, word),
    		new DisableCandidateMenuListener(this), 
    		new CancelDialogListener2(this, word));

    this.host.showDialog(this.dialog);
  }
  
  /**
   * Unlike showSearchMenu, this does not reset updatingDialog itself. DeleteWordClickListener
   * handles both rows: 0 starts the contact query and 1 deletes the word at the position.
   */
  public void showContactMenu(int position, String word)
  {
    logOperation("FT74001", word, "1");
    String title = context.getString(R.string.dialog_title_manage_user_word);
    String[] items = new String[] { 
    		context.getString(R.string.dialog_message_attach_contact_word), 
    		String.format(context.getString(R.string.dialog_message_delete_contact_word), new Object[] { word }) };
    dialog = DialogUtils.createCandidateLongClickDialog(context, title, 
    		context.getString(R.string.candidata_long_click_disnable_msg), items, 
    		new DisabledWordClickListener(this, title), 
    		new DeleteWordClickListener(this, word, position),
    		new DismissAndDisableListener(this), 
    		new CancelWordListener(this, word));
    
    this.host.showDialog(this.dialog);
  }
  
  /**
   * Reached from the CommonWord path of showLongClickMenu and from UserWordCallback. It neither
   * logs nor resets updatingDialog, because the CommonWord path has already done both before this
   * point.
   */
  final void showErrorMenu(String word)
  {
    String shortWord = abbreviate(word);
    String[] items = new String[] { 
    		this.context.getString(R.string.dialog_message_search), 
    		this.context.getString(R.string.dialog_message_error_word_report) };
    
    dialog = DialogUtils.createCandidateLongClickDialog(this.context, shortWord, 
    		this.context.getString(R.string.candidata_long_click_disnable_msg), items, 
    		new DisabledWordClickListener(this, shortWord), 
    		new ErrorReportClickListener(this, word), 
    		new DisableCandidateMenuListener(this), 
    		new CancelDialogListener2(this, word));

    this.host.showDialog(this.dialog);
  }
  
  /**
   * Switches the current dialog into the disable prompt. Setting updatingDialog first makes later
   * title clicks do nothing and makes dismissOrRetry restore the menu. Visibility values are the
   * View constants 0 (visible) and 8 (gone). Here message comes before iconVisibility, but
   * updateCustomDialog takes them the other way round.
   */
  void showCustomDialog(String title, String message, 
		  int iconVisibility, int messageVisibility, int contentVisibility, 
		  String positiveText, OnClickListener onClickListener, 
		  boolean positiveFlag, String negativeText, 
		  OnClickListener neg, boolean negativeFlag)
  {
    updatingDialog = true;
    updateCustomDialog(title, iconVisibility, message, messageVisibility, contentVisibility, 
    		positiveText, onClickListener, positiveFlag, negativeText, 
    		neg, negativeFlag);
  }
  
  /**
   * Rewrites the dialog the same way as showCustomDialog but clears updatingDialog; dismissOrRetry
   * uses it to return to the menu layout.
   */
  private void showPlainCustomDialog(String title, String message, 
		  int iconVisibility, int messageVisibility, int contentVisibility, String positiveText, 
		  OnClickListener positiveListener, boolean positiveFlag, String negativeText, 
		  OnClickListener negativeListener, boolean negativeFlag)
  {
    updatingDialog = false;
    updateCustomDialog(title, iconVisibility, message, messageVisibility, contentVisibility, 
    		positiveText, positiveListener, positiveFlag, negativeText, 
    		negativeListener, negativeFlag);
  }
  
  /**
   * Does nothing when `dialog` is not a CustomDialog, for example while it is still null before
   * any menu was shown.
   */
  private void updateCustomDialog(String title, int iconVisibility, String message, 
		  int messageVisibility, int contentVisibility, String positiveText, 
		  OnClickListener positiveListener, boolean positiveFlag, 
		  String negativeText, OnClickListener negativeListener, boolean negativeFlag)
  {
    if ((dialog instanceof CustomDialog))
    {
      CustomDialog customDialog = (CustomDialog)dialog;
      customDialog.updateTitle(title);
      customDialog.updateSettingIcon(iconVisibility);
      customDialog.updateMessageView(message);
      customDialog.updateMessageView(messageVisibility);
      customDialog.updateContentView(contentVisibility);
      customDialog.updatePosBtn(positiveText, positiveListener, positiveFlag);
      customDialog.updateNegBtn(negativeText, negativeListener, negativeFlag);
    }
  }
  
  /**
   * Dismisses only when an interface is given, but always switches the long-press dialog setting
   * off, even for null.
   */
  void dismissAndDisable(DialogInterface dialogInterface)
  {
    if (dialogInterface != null) {
      dialogInterface.dismiss();
    }
    Settings.setCandidateLongClickDialogEnabled(false);
  }
  
  /**
   * In the disable prompt, the same dialog is put back into menu form. The title becomes the word,
   * the icon and content are visible, the message is gone, and the negative button is bound to
   * DismissDialogListener. Because showPlainCustomDialog clears the flag, the next negative press
   * dismisses.
   */
  void dismissOrRetry(DialogInterface dialogInterface, String word)
  {
    if (updatingDialog)
    {
      OnClickListener listener = new DismissDialogListener(this, word);
      showPlainCustomDialog(word, "", 0, 8, 0, "", null, false, "", listener, true);
    }
    else if (dialogInterface != null)
    {
      dialogInterface.dismiss();
    }
  }
  
  /**
   * Reached only when op logging is enabled, and logs with scene 2. ManageWordItemClickListener
   * gets the full word for its rows: 0 asks for delete confirmation, 1 searches, 2 opens feedback.
   */
  private void showDeleteMenu(int position, String word)
  {
    logOperation("FT74001", word, "2");
    String shortWord = abbreviate(word);
    String[] items = new String[] { 
    	context.getString(R.string.dialog_message_delete_user_word_alert_list), 
    	this.context.getString(R.string.dialog_message_search), 
    	this.context.getString(R.string.dialog_message_error_word_report) };
    
    dialog = DialogUtils.createCandidateLongClickDialog(context, shortWord, 
    		this.context.getString(R.string.candidata_long_click_disnable_msg), items, 
    		new ManageWordClickListener(this, shortWord),
    		new ManageWordItemClickListener(this, position, word), 
    		new DismissAndDisableListener(this), 
    		new CancelWordListener(this, word));

    this.host.showDialog(dialog);
  }
  
  /**
   * Rewrites the open list dialog in place into a confirmation message: icon and list content
   * gone, message visible. It leaves updatingDialog unchanged, and the cancel button gets no
   * listener.
   */
  final void showDeleteConfirm(final int position, final String word)
  {
    String title = this.context.getString(R.string.dialog_title_manage_user_word);
    String message = String.format(this.context.getString(R.string.dialog_message_delete_user_word), new Object[] { word });
    String confirmText = this.context.getString(R.string.button_text_confirm);
    
    ConfirmDeleteClickListener listener = new ConfirmDeleteClickListener(this, word, position);
    updateCustomDialog(title, 8, message, 0, 8, confirmText, listener, true, 
    		this.context.getString(R.string.button_text_cancel), null, false);
  }
  
  final void openFeedback()
  {
    // Without a network only a toast is shown; the callers have already logged the choice before
    // calling.
    if (!NetworkUtils.isNetworkAvailable(this.context))
    {
      ToastUtils.show(this.context, R.string.tip_connection_network_fail_dialog, true);
      return;
    }
    if ((this.assistService == null) || (this.assistService.getAppConfig() == null)) {
      return;
    }
    // Only a config value of exactly 1 sets the flag passed to getFeedbackParam; every other value
    // passes 0.
    int eInput = BlcConfig.getConfigValue("110087");
    int isCollectImei = 0;
    if (eInput == 1) {
      isCollectImei = 1;
    }
    Map<String, String> params = FeedbackUtils.getFeedbackParam(new AppConfig(context, assistService.getAppConfig()), isCollectImei, "other", 4, 0);
    // An empty feedback address stops here without any message, after the parameters were already
    // built.
    String feedbackUrl = UrlAddresses.getUrlNonblocking("feedbackaddr");
    if (!TextUtils.isEmpty(feedbackUrl)){
      String targetUrl = FeedbackUtils.getFeedbackUrl(feedbackUrl, params);
      CommonSettingUtils.launchMmpActivity(this.context, targetUrl, this.context.getString(R.string.setting_suggestion_feedback), true, -1);
    }
  }
  
  final void openSearch(String word)
  {
    if (!NetworkUtils.isNetworkAvailable(this.context))
    {
      ToastUtils.show(this.context, R.string.tip_connection_network_fail_dialog, true);
      return;
    }
    String url = buildSearchUrl(word);
    CommonSettingUtils.launchMmpPopupActivity(this.context, url, false, 2005);
  }
  
  /**
   * The contact manager returns its list directly. The list, the word (under key "word") and the
   * position (arg1) are then handed to ContactHandler as a message with what 2. Nothing happens
   * when the host has no contact manager.
   */
  public void queryContacts(final int position, final String word)
  {
    IRemoteContactManager contactManager = host.getRemoteContactManager();
    if (contactManager != null)
    {
      List<ContactEngineItem> contacts = contactManager.queryContactSetByName(true, word, false);
      Message msg = Message.obtain();
      msg.what = 2;
      Bundle bundle = new Bundle();
      bundle.putString("word", word);
      msg.setData(bundle);
      msg.obj = contacts;
      msg.arg1 = position;
      // DeleteWordClickListener may already have created the handler.
      if (handler == null) {
        handler = new ContactHandler(this);
      }
      handler.sendMessage(msg);
    }
  }
  
  /**
   * Stores the filtered list in matchedContacts, which showInsertContactDialog reads. When no
   * contact matches, the attach dialog opens; otherwise the picker opens. singleContact is true
   * only for one entry with at most one contact item. For example, one entry with items [a] gives
   * true, while one entry with [a, b], or two entries, gives false.
   */
  void handleContactResults(ArrayList<ContactEngineItem> list, String word, int position)
  {
    matchedContacts = filterContacts(list, word);
    boolean singleContact;
    if (matchedContacts.size() <= 0) {
      showAttachContactDialog(context, position, word);
    } else {
      if (matchedContacts.size() == 1) {
        List<ContactItem> contactItems = matchedContacts.get(0).getContactItems();
        singleContact = contactItems == null || contactItems.size() <= 1;
      } else {
        singleContact = false;
      }
      showInsertContactDialog(context, word, singleContact);
    }
  }
  
  /**
   * Returns a new list with only the entries that keep at least one item having an e-mail or a
   * number. Each kept entry gets the surviving items through setContactItems, so the caller's
   * entries are changed. Null, empty or item-less input yields an empty list, never null.
   */
  public ArrayList<ContactEngineItem> filterContacts(ArrayList<ContactEngineItem> contacts, String word)
  {
    ArrayList<ContactEngineItem> result = new ArrayList<ContactEngineItem>();
    if (contacts != null && contacts.size() > 0)
    {
      new StringBuilder();
      for (int m = 0; m < contacts.size(); m++)
      {
        ContactEngineItem engineItem = contacts.get(m);
        List<ContactItem> items = engineItem.getContactItems();
        if ((items != null) && (items.size() != 0))
        {
          ArrayList<ContactItem> validItems = new ArrayList<ContactItem>();
          Iterator<ContactItem> iterator = items.iterator();
          while (iterator.hasNext())
          {
            ContactItem item = iterator.next();
            // keep only entries that have an e-mail or a phone number
            if ((item != null) && (((item.getEmails() != null) && (item.getEmails().size() > 0)) || ((item.getNumbers() != null) && (item.getNumbers().size() > 0)))) {
              validItems.add(item);
            }
          }
          if (validItems.size() != 0)
          {
            engineItem.setContactItems(validItems);
            result.add(engineItem);
          }
        }
      }
    }
    return result;
  }
  
  /**
   * Title and message come from dialogContext, but the button labels come from this.context. The
   * confirm listener receives the position and word.
   */
  public void showAttachContactDialog(Context dialogContext, int position, String word)
  {
    String str = dialogContext.getString(R.string.dialog_title_manage_user_word);
    Object[] formatArgs = new Object[1];
    formatArgs[0] = word;
    String messge = String.format(dialogContext.getString(R.string.dialog_message_whether_delete_contact_word), formatArgs);
    
    Dialog dialog = DialogUtils.createDecisionDialog(dialogContext, str, messge, 
    		new ConfirmContactDeleteListener(this, position, word), 
    		this.context.getString(R.string.button_text_confirm), 
    		this.context.getString(R.string.button_text_cancel));

    host.showDialog(dialog);
  }
  
  /**
   * Needs matchedContacts to have been set by handleContactResults. The word is used as the picker
   * title, and ContactInsertClickListener receives the singleContact choice.
   */
  public void showInsertContactDialog(Context dialogContext, String word, boolean singleContact)
  {
    Dialog contactPickerDialog = createContactPickerDialog(
    		dialogContext, word, matchedContacts, 
    		new ContactInsertClickListener(this, word, singleContact), 
    		this.context.getString(R.string.dialog_message_contact_insert), 
    		this.context.getString(R.string.button_text_cancel));

    host.showDialog(contactPickerDialog);
  }
  
  /**
   * With more than one contact item, contactItemsCount rows are counted at 25dp and the remaining
   * rows at 66dp; otherwise every row is 66dp. Dividers add (contactCount - 1) times their height.
   * Example at density 1: 4 rows with 3 items give 3*25 + 1*66 = 141, plus 3 one-pixel dividers,
   * for 144 px. The result is capped at the screen height minus 225dp.
   */
  private static void adjustListHeight(Context context, ListView listView, 
		  View contactContent, int contactCount, int contactItemsCount)
  {
    final int itemHeight = ConvertUtils.convertDipOrPx(context, 66);
    final int groupHeight = ConvertUtils.convertDipOrPx(context, 25);
    if (contactItemsCount > 1) {
    	contactItemsCount = groupHeight * contactItemsCount + itemHeight * (contactCount - contactItemsCount);
    } else
      contactItemsCount = itemHeight * contactCount;
    ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
    layoutParams.height = (contactItemsCount + listView.getDividerHeight() * (contactCount - 1));
    int max = DisplayUtils.getScreenHeight(context) - CalculateUtils.convertDipOrPx(context, 225);
    if (layoutParams.height > max) {
    	layoutParams.height = max;
    }
    listView.setLayoutParams(layoutParams);
    ViewGroup.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    contactContent.setLayoutParams(contentParams);
  }
  
  /**
   * Returns null when contactItems is null. Otherwise it inflates the picker layout, binds a
   * ContactPickAdapter and sizes the list with adjustListHeight. Callback and adapter are wrapped
   * in ContactConfirmListener for the confirm button; cancel gets no listener.
   */
  public static Dialog createContactPickerDialog(Context context, String title, 
		  List<ContactEngineItem> contactItems, final ContactPickCallback callback, 
		  String confirmText, String cancelText)
  {
    Dialog pickerDialog = null;
    if (contactItems != null)
    {
      LayoutInflater inflater = LayoutInflater.from(context);
      View contentView = inflater.inflate(R.layout.contact_import_checkedbox_dialog, null);
      ListView listView = (ListView)contentView.findViewById(R.id.contacts_info_listview);
      final ContactPickAdapter contactPickAdapter = new ContactPickAdapter(context, contactItems);
      int contactCount = contactPickAdapter.getCount();
      // A single row gets no divider. More rows get a 1 px separator, which is the divider height
      // adjustListHeight multiplies.
      if (contactCount <= 1)
      {
        listView.setDividerHeight(0);
      }
      else
      {
        Drawable drawable = new ColorDrawable(context.getResources().getColor(R.color.custom_dialog_separator_color));
        listView.setDivider(drawable);
        listView.setDividerHeight(1);
      }
      listView.setAdapter(contactPickAdapter);
      listView.setOnItemClickListener(new ContactItemClickListener(contactPickAdapter));
      // Counts contact items across all entries, with null lists counting 0; adjustListHeight uses
      // this count to choose the row heights.
      int totalItems = 0;
      Iterator<ContactEngineItem> iterator = contactItems.iterator();
      while (iterator.hasNext())
      {
        ContactEngineItem engineItem = iterator.next();
        List<ContactItem> items = engineItem.getContactItems();
        if (items != null) {
          totalItems += items.size();
        }
      }
      adjustListHeight(context, listView, contentView, contactCount, totalItems);
      OnClickListener listener = new ContactConfirmListener(callback, contactPickAdapter);
      pickerDialog = DialogUtils.createContactDialog(context, title, contentView, confirmText, listener, cancelText, null);
    }
    return pickerDialog;
  }
  
  /**
   * Collected only when isOpLogEnabled is true. The map sends opcode, keyword and scene, where the
   * scene is 1 from the contact menu, 2 from the delete menu and 3 from the search or common-word
   * menus.
   */
  void logOperation(String opcode, String keyword, String scene)
  {
    if (!isOpLogEnabled()) {
      return;
    }
    TreeMap<String, String> map = new TreeMap<String, String>();
    map.put("opcode", opcode);
    map.put("d_keyword", keyword);
    map.put("d_scene", scene);
    LogAgent.collectOpLog(map, "oplog_rt_sec_impt");
  }
  
  /**
   * Returns an empty string when no search address is configured. Otherwise the word is encoded and
   * appended directly after the address, followed by the from parameter.
   */
  private String buildSearchUrl(String word)
  {
    String searchUrl = "";
    String url = UrlAddresses.getUrlNonblocking("shenmasearch");
    if (!TextUtils.isEmpty(url))
    {
      searchUrl = url + Uri.encode(word) + "&from=PARTNER_ID";
    }
    return searchUrl;
  }
  
  /**
   * Reads config key 110127 on every call. Only the value 1 enables logging and the list-style
   * delete menu.
   */
  private boolean isOpLogEnabled()
  {
    return BlcConfig.getConfigValue("110127") == 1;
  }
  
  /**
   * Words of 10 or more characters keep their first 9 and get "..." appended; for example,
   * abcdefghijk becomes abcdefghi..., while a 9-character word is unchanged. The word must not be
   * null.
   */
  private String abbreviate(String word)
  {
    String result = word;
    if (word.length() >= 10) {
      result = word.substring(0, 9) + "...";
    }
    return result;
  }
  
  /**
   * For typed input where getInputMode(4) returns 0, the composing text is appended after a dash;
   * for example, xy with composing text x gives xy-x. Handwriting input instead puts the handwrite
   * label in front.
   */
  String composeWord(String word, boolean isHandwrite)
  {
    if (!isHandwrite)
    {
      if (inputState.getInputMode(4) == 0) {
        word = word + "-" + host.getSmartContext().getSmartDecodeResult().getComposingDisplayText();
      }
    }
    else {
        word = context.getString(R.string.dialog_message_handwrite) + word;
    }
    return word;
  }
}
