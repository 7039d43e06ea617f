/*
 * Click handler that calls resume on the owner's speech callback when one is set; it does not call
 * setBusy.
 */
package app;

import android.content.DialogInterface;

class SpeechRetryClickListener implements DialogInterface.OnClickListener {
   final SpeechGuideManager owner;

   SpeechRetryClickListener(SpeechGuideManager owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if(this.owner.speechCallback != null) {
         this.owner.speechCallback.resume();
      }

   }
}
