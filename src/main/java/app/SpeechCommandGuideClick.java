/*
 * Handles a click in the speech command guide: it turns the guide's show flag off, then takes one
 * of three outcomes. A ready speech callback, or else inGame, produces a tip through
 * notifyEvent(5, ...); otherwise the owner launches login or reopens the command guide and the
 * dialog is dismissed. Click statistics are split by login state.
 */
package app;

import android.app.Dialog;
import android.view.View;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.main.R;

class SpeechCommandGuideClick implements View.OnClickListener {
   final SpeechGuideManager owner;
   final boolean inGame;
   final int guideType;
   final Dialog dialog;

   SpeechCommandGuideClick(SpeechGuideManager owner, boolean inGame, int guideType, Dialog dialog) {
      this.owner = owner;
      this.inGame = inGame;
      this.guideType = guideType;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      // Cleared before any branch, so the guide flag stays off whichever outcome follows.
      RunConfig.setNeedShowSpeechCommandGuide(false);
      if(this.owner.loginStateChecker.isLoggedIn()) {
         StatLogger.log("FT25021", "d_click", "3");
      }

      // Readiness wins over inGame, so a ready callback gets the general tip even in game; neither
      // tip branch dismisses the dialog.
      if(this.owner.speechCallback != null && this.owner.speechCallback.isReady()) {
         this.owner.speechCallback.notifyEvent(5, Integer.valueOf(R.string.speech_command_not_support_tips));
         if(!this.owner.loginStateChecker.isLoggedIn()) {
            StatLogger.log("FT25019", "d_click", "4");
         }
      } else if(this.inGame) {
         if(this.owner.speechCallback != null) {
            this.owner.speechCallback.notifyEvent(5, Integer.valueOf(R.string.speech_command_not_support_tips_ingame));
         }
         if(!this.owner.loginStateChecker.isLoggedIn()) {
            StatLogger.log("FT25019", "d_click", "4");
         }
      } else {
         // guideType 1 launches login; any other value reopens the command guide dialog with true.
         if(this.guideType == 1) {
            this.owner.launchLoginFromCommand();
         } else {
            this.owner.showCommandGuideDialog(true);
         }

         this.dialog.dismiss();
         if(!this.owner.loginStateChecker.isLoggedIn()) {
            StatLogger.log("FT25019", "d_click", "3");
         }
      }

   }
}
