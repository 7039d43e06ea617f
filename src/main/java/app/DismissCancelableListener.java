/*
 * Cancel handler that clears the owner's speech-callback busy flag only if constructed with
 * cancelable true and a callback is present; otherwise cancelling changes nothing.
 */
package app;

import android.content.DialogInterface;

class DismissCancelableListener implements DialogInterface.OnCancelListener {
   final SpeechGuideManager owner;
   final boolean cancelable;

   DismissCancelableListener(SpeechGuideManager owner, boolean cancelable) {
      this.owner = owner;
      this.cancelable = cancelable;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      if(this.cancelable && this.owner.speechCallback != null) {
         this.owner.speechCallback.setBusy(false);
      }

   }
}
