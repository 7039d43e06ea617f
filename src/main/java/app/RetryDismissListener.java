/*
 * Cancel handler that calls setBusy(false) on the owner's speech callback whenever that callback
 * is not null.
 */
package app;

import android.content.DialogInterface;

class RetryDismissListener implements DialogInterface.OnCancelListener {
   final SpeechGuideManager owner;

   RetryDismissListener(SpeechGuideManager owner) {
      this.owner = owner;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      if(this.owner.speechCallback != null) {
         this.owner.speechCallback.setBusy(false);
      }

   }
}
