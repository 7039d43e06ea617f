/*
 * On dialog cancel, sets the owner's speech callback to not busy; when no callback is set the
 * cancel does nothing.
 */
package app;

import android.content.DialogInterface;

class ErrorDismissListener implements DialogInterface.OnCancelListener {
   final SpeechGuideManager owner;

   ErrorDismissListener(SpeechGuideManager owner) {
      this.owner = owner;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      if(this.owner.speechCallback != null) {
         this.owner.speechCallback.setBusy(false);
      }

   }
}
