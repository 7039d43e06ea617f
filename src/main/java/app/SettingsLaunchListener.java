/*
 * Dialog button handler that only calls SettingLauncher.launch with the owner's context and 7168;
 * it neither dismisses anything nor touches the busy flag.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;

class SettingsLaunchListener implements DialogInterface.OnClickListener {
   final SpeechGuideManager owner;

   SettingsLaunchListener(SpeechGuideManager owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      SettingLauncher.launch(this.owner.context, 7168);
   }
}
