/*
 * View click handler that calls SettingLauncher.launch with the owner's context and 2816,
 * dismisses the held dialog, then logs a click statistic whose opcode and value depend on login
 * state.
 */
package app;

import android.app.Dialog;
import android.view.View;

import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;

class SettingsLaunchDismissListener implements View.OnClickListener {
   final SpeechGuideManager owner;
   final Dialog dialog;

   SettingsLaunchDismissListener(SpeechGuideManager owner, Dialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      SettingLauncher.launch(this.owner.context, 2816);
      this.dialog.dismiss();
      if(this.owner.loginStateChecker.isLoggedIn()) {
         StatLogger.log("FT25021", "d_click", "4");
      } else {
         StatLogger.log("FT25019", "d_click", "6");
      }

   }
}
