/*
 * On dialog cancel, clears the busy flag of the owner's speech callback, skipping the call when no
 * callback is set.
 */
package app;

import android.content.DialogInterface;

class SettingsCancelListener implements DialogInterface.OnCancelListener {
   final SpeechGuideManager owner;

   SettingsCancelListener(SpeechGuideManager owner) {
      this.owner = owner;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      if(this.owner.speechCallback != null) {
         this.owner.speechCallback.setBusy(false);
      }

   }
}
