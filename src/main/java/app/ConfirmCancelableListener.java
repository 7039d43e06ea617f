/*
 * Dialog button handler that clears the owner's speech-callback busy flag only when it was built
 * with cancelable true and a callback is set.
 */
package app;

import android.content.DialogInterface;

class ConfirmCancelableListener implements DialogInterface.OnClickListener {
   final SpeechGuideManager owner;
   final boolean cancelable;

   ConfirmCancelableListener(SpeechGuideManager owner, boolean cancelable) {
      this.owner = owner;
      this.cancelable = cancelable;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if(this.cancelable && this.owner.speechCallback != null) {
         this.owner.speechCallback.setBusy(false);
      }

   }
}
