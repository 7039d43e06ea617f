/*
 * Cancel handler that sets the owner's speech callback back to not busy, and does nothing when
 * that callback is null.
 */
package app;

import android.content.DialogInterface;

class PermissionDismissListener implements DialogInterface.OnCancelListener {
   final SpeechGuideManager owner;

   PermissionDismissListener(SpeechGuideManager owner) {
      this.owner = owner;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      if(this.owner.speechCallback != null) {
         this.owner.speechCallback.setBusy(false);
      }

   }
}
