/*
 * Decline click handler: clears the owner's speech-callback busy flag when a callback is set, then
 * logs "d_pay" with value "2".
 */
package app;

import android.content.DialogInterface;

class PayCancelListener implements DialogInterface.OnClickListener {
   final SpeechGuideManager owner;

   PayCancelListener(SpeechGuideManager owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if(this.owner.speechCallback != null) {
         this.owner.speechCallback.setBusy(false);
      }

      StatLogger.log("d_pay", "2");
   }
}
