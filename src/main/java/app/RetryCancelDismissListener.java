/*
 * Cancelling the dialog clears the busy flag on the owner's speech callback; a missing callback
 * leaves the cancel with no effect.
 */
package app;

import android.content.DialogInterface;

class RetryCancelDismissListener implements DialogInterface.OnCancelListener {
   final SpeechGuideManager owner;

   RetryCancelDismissListener(SpeechGuideManager owner) {
      this.owner = owner;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      if(this.owner.speechCallback != null) {
         this.owner.speechCallback.setBusy(false);
      }

   }
}
