/*
 * View click handler that calls SettingLauncher.launch with the owner's context and 16640,
 * dismisses the held dialog, and logs "FT25019" with "5" whatever the login state.
 */
package app;

import android.app.Dialog;
import android.view.View;

import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;

class SettingsLaunchFinishListener implements View.OnClickListener {
   final SpeechGuideManager owner;
   final Dialog dialog;

   SettingsLaunchFinishListener(SpeechGuideManager owner, Dialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      SettingLauncher.launch(this.owner.context, 16640);
      this.dialog.dismiss();
      StatLogger.log("FT25019", "d_click", "5");
   }
}
