/*
 * Drives speech-triggered picture search: handleSpeechInput toggles a mode on spoken open or close
 * commands or, while the mode is active, starts a search-suggestion request and shows a loading
 * popup. Results return through notifySearchSugResult: a first suggestion item's URL is shown
 * directly, otherwise the data source loads pictures and SearchResultLoadCallback routes them to
 * showSearchResult or showEmptyResult. The mode is an int where 0 and 1 count as active and 2 and
 * 3 as inactive, kept in step with the saved Settings flag by getMode. setSearchControl must run
 * before a search starts, since startSearch uses that control.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugControl;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugSpeechDoutuCallback;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos.Item;
import com.iflytek.inputmethod.common.mvp.load.LoadCallback;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.main.R;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SpeechDoutuController implements ISearchSugSpeechDoutuCallback {
   private Context context;
   private ImeStateAccessor speechGuide;
   private ImeConfig editorProvider;
   private IImeShow imeShow;
   private SpeechDoutuWindow popupWindow;
   private SearchSugDataSource dataSource;
   /**
    * Built once and reused for every data-source load; it reports back through showSearchResult
    * with fromSearchSug false or through showEmptyResult.
    */
   private LoadCallback<List<ExpPictureData>> loadCallback = new SearchResultLoadCallback(this);
   /**
    * Text of the search in progress; while non-null, further non-command speech in active mode is
    * absorbed without a new search. It is sent as d_res in result logs and is reset only by
    * clearLastResult.
    */
   private String lastResult;
   private SpeechInputController speechHost;
   private ISearchSugControl searchSugControl;
   private AssistProcessService assistService;
   private MainViewHost windowController;
   /**
    * 0 and 1 are active states, 2 and 3 inactive; enableMode and disableMode move only between
    * these groups, never within one.
    */
   private int mode;
   private String openCommand;
   private String closeCommand;

   public SpeechDoutuController(Context context, ImeStateAccessor speechGuide, AssistProcessService assistService, IImeShow imeShow, ImeConfig editorProvider, MainViewHost windowController, SpeechInputController speechHost) {
      this.context = context;
      this.speechGuide = speechGuide;
      this.editorProvider = editorProvider;
      this.speechHost = speechHost;
      this.imeShow = imeShow;
      this.assistService = assistService;
      this.dataSource = new DoutuDataLoader(context, speechGuide, assistService, imeShow, editorProvider);
      this.windowController = windowController;
      byte initialMode;
      // Starts at 1 when the saved setting is on and at 3 when off, so the initial state agrees
      // with the setting.
      if(Settings.isSpeechDoutuModeOpen()) {
         initialMode = 1;
      } else {
         initialMode = 3;
      }

      this.mode = initialMode;
      this.openCommand = context.getString(R.string.speech_doutu_open_command);
      this.closeCommand = context.getString(R.string.speech_doutu_close_command);
   }

   public void clearLastResult() {
      this.lastResult = null;
   }

   /**
    * Any mode other than 0 or 1 becomes 0, the setting is saved, the window controller gets value
    * 128, and scene is logged under FT91001; an already active mode is left alone and nothing is
    * logged.
    */
   public void enableMode(int scene) {
      if(this.mode != 0 && this.mode != 1) {
         this.mode = 0;
         Settings.setSpeechDoutuModeOpen(true);
         this.windowController.onValue(128, null);
         Map<String, String> params = new TreeMap<>();
         params.put("d_scene", String.valueOf(scene));
         params.put("opcode", "FT91001");
         LogAgent.collectOpLog(null, params, "oplog_speechdoutu");
      }

   }

   /**
    * Mirror of enableMode: any mode other than 2 or 3 becomes 2, the setting is cleared, and
    * cancelType is logged under FT91004; a second call changes and logs nothing.
    */
   public void disableMode(int cancelType) {
      if(this.mode != 2 && this.mode != 3) {
         this.mode = 2;
         Settings.setSpeechDoutuModeOpen(false);
         this.windowController.onValue(128, null);
         Map<String, String> params = new TreeMap<>();
         params.put("d_cancel", String.valueOf(cancelType));
         params.put("opcode", "FT91004");
         LogAgent.collectOpLog(null, params, "oplog_speechdoutu");
      }

   }

   public void setMode(int mode) {
      this.mode = mode;
   }

   /**
    * While speech is active the stored mode is left alone and 3 is returned. Otherwise a "010086"
    * config value of 0 forces mode 3 and turns the setting off; else the mode is reconciled with
    * the setting, e.g. setting on with mode 3 gives 0, setting off with mode 1 gives 2.
    */
   public int getMode() {
      int result = 3;
      if(!this.speechHost.isSpeechActive()) {
         // When the mode is already 3 this branch is skipped, so the reconciliation below runs
         // even with config value 0.
         if(BlcConfig.getConfigValue("010086") == 0 && this.mode != 3) {
            this.mode = 3;
            Settings.setSpeechDoutuModeOpen(false);
            this.windowController.onValue(128, null);
            result = this.mode;
         } else {
            if(Settings.isSpeechDoutuModeOpen()) {
               if(this.mode == 2 || this.mode == 3) {
                  this.mode = 0;
               }
            } else if(this.mode == 0 || this.mode == 1) {
               this.mode = 2;
            }

            result = this.mode;
         }
      }

      return result;
   }

   /**
    * True only with a network connection and the "010086" config value exactly 1.
    */
   public boolean canShowDoutu() {
      return NetworkUtils.isNetworkAvailable(this.context) && BlcConfig.getConfigValue("010086") == 1;
   }

   /**
    * Returns true when the text was consumed: an open command that enabled the mode, a close
    * command, or any other text while active. Text that is empty after stripping returns false,
    * e.g. "，" becomes "" and is not handled.
    */
   public boolean handleSpeechInput(String text, int type, boolean flag) {
      text = this.stripLeadingPunctuation(text);
      if(TextUtils.isEmpty(text)) {
         return false;
      } else {
         boolean handled = true;
         // isModeActive goes through getMode, so this check can also rewrite the mode and the
         // saved setting.
         if(!this.isModeActive()) {
            if(this.canAutoTrigger() && this.isOpenCommand(text)) {
               this.enableMode(2);
            } else {
               handled = false;
            }
         } else {
            if(this.isCloseCommand(text)) {
               this.disableMode(2);
            } else {
               // A search already recorded blocks a new one yet still reports the text as handled,
               // so only the first utterance after clearLastResult searches.
               if(this.lastResult != null) {
                  return handled;
               }

               // Stored before the search starts so the result logs can include it as d_res.
               this.lastResult = text;
               this.startSearch(text);
               this.speechHost.finishSpeech(true);
            }
         }

         return handled;
      }
   }

   /**
    * Removes at most one leading ASCII or full-width comma, period, question mark or exclamation
    * mark; e.g. "!!hi" becomes "!hi". Null or empty text comes back unchanged.
    */
   private String stripLeadingPunctuation(String text) {
      if(!TextUtils.isEmpty(text)) {
         if(!text.startsWith(",") && !text.startsWith(".") && !text.startsWith("?") && !text.startsWith("!") && !text.startsWith("，") && !text.startsWith("。") && !text.startsWith("？") && !text.startsWith("！")) {
            return text;
         }

         text = text.substring(1);
      }

      return text;
   }

   /**
    * Sends the request with type 4 through the search control, then creates the popup lazily and
    * shows its loading state, or the permission request when storage access is missing.
    */
   private void startSearch(String text) {
      this.searchSugControl.startSearchSugRequest(4, text);
      if(this.popupWindow == null) {
         this.popupWindow = new SpeechDoutuWindow(this.context, this.editorProvider, this.imeShow, this.windowController, this, this.dataSource);
      }

      this.popupWindow.checkPermissionAndShow();
   }

   /**
    * Fallback when suggestions bring no items: empty text shows the empty result, otherwise the
    * data source loads pictures into loadCallback.
    */
   private void searchOrReset(String text) {
      if(TextUtils.isEmpty(text)) {
         this.showEmptyResult();
      } else {
         this.dataSource.load(text, this.loadCallback);
      }

   }

   public boolean isModeActive() {
      int currentMode = this.getMode();
      return currentMode == 0 || currentMode == 1;
   }

   /**
    * Blocked while the magic keyboard is showing; otherwise the same as canShowDoutu.
    */
   private boolean canAutoTrigger() {
      return RunConfig.isMagicKeyboardShowing()?false:this.canShowDoutu();
   }

   /**
    * Prefix match, so an open command followed by more words still counts; both command strings
    * come from resources.
    */
   private boolean isOpenCommand(String text) {
      return text != null && text.startsWith(this.openCommand);
   }

   private boolean isCloseCommand(String text) {
      boolean result;
      if(text != null && text.startsWith(this.closeCommand)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public void dismissWindow() {
      if(this.popupWindow != null) {
         this.popupWindow.dismissPopup();
      }

   }

   /**
    * Creates the popup lazily as startSearch does, shows the URL preview, and logs FT91002 with
    * d_search 1 and d_from 1 for a suggestion item or 2 for a data-source load.
    */
   final void showSearchResult(String url, boolean fromSearchSug) {
      if(this.popupWindow == null) {
         this.popupWindow = new SpeechDoutuWindow(this.context, this.editorProvider, this.imeShow, this.windowController, this, this.dataSource);
      }

      this.popupWindow.showPreview(url);
      Map<String, String> params = new TreeMap<>();
      params.put("d_search", String.valueOf(1));
      params.put("opcode", "FT91002");
      byte from;
      if(fromSearchSug) {
         from = 1;
      } else {
         from = 2;
      }

      params.put("d_from", String.valueOf(from));
      params.put("d_res", this.lastResult);
      LogAgent.collectOpLog(null, params, "oplog_speechdoutu");
   }

   /**
    * Logs d_search 0 with d_from fixed at 2, whichever path led here.
    */
   final void showEmptyResult() {
      if(this.popupWindow == null) {
         this.popupWindow = new SpeechDoutuWindow(this.context, this.editorProvider, this.imeShow, this.windowController, this, this.dataSource);
      }

      this.popupWindow.showEmpty();
      Map<String, String> params = new TreeMap<>();
      params.put("d_search", String.valueOf(0));
      params.put("opcode", "FT91002");
      params.put("d_from", String.valueOf(2));
      params.put("d_res", this.lastResult);
      LogAgent.collectOpLog(null, params, "oplog_speechdoutu");
   }

   /**
    * Called by the window after a send leaves a pending request in the data source.
    */
   void reportWindowShown() {
      LogAgent.collectOpLog("FT91003", null, "oplog_speechdoutu");
   }

   /**
    * Registers this controller to receive speech picture suggestion results; without this call
    * startSearch has no control to use.
    */
   public void setSearchControl(ISearchSugControl searchSugControl) {
      this.searchSugControl = searchSugControl;
      this.searchSugControl.setSearchSugSpeechDoutuCallback(this);
   }

   /**
    * Uses the first item's actionparam as the preview URL; with no items it falls back to the data
    * source for the same text.
    */
   @Override
   public void notifySearchSugResult(String text, List<Item> items) {
      if(items != null && !items.isEmpty()) {
         this.showSearchResult(items.get(0).actionparam, true);
      } else {
         this.searchOrReset(text);
      }

   }
}
