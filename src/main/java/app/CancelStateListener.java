/*
 * Marks the owner's speech callback as no longer busy when the dialog is cancelled; without a
 * callback nothing happens.
 */
package app;

import android.content.DialogInterface;

class CancelStateListener implements DialogInterface.OnCancelListener {
   final SpeechGuideManager owner;

   CancelStateListener(SpeechGuideManager owner) {
      this.owner = owner;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      if(this.owner.speechCallback != null) {
         this.owner.speechCallback.setBusy(false);
      }

   }
}
