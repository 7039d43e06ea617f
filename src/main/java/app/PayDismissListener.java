/*
 * When the dialog is cancelled, marks the owner's speech callback not busy; with no callback set
 * nothing happens.
 */
package app;

import android.content.DialogInterface;

class PayDismissListener implements DialogInterface.OnCancelListener {
   final SpeechGuideManager owner;

   PayDismissListener(SpeechGuideManager owner) {
      this.owner = owner;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      if(this.owner.speechCallback != null) {
         this.owner.speechCallback.setBusy(false);
      }

   }
}
