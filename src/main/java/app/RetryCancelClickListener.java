/*
 * Button click handler whose only effect is clearing the busy flag on the owner's speech callback,
 * if one exists.
 */
package app;

import android.content.DialogInterface;

class RetryCancelClickListener implements DialogInterface.OnClickListener {
   final SpeechGuideManager owner;

   RetryCancelClickListener(SpeechGuideManager owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if(this.owner.speechCallback != null) {
         this.owner.speechCallback.setBusy(false);
      }

   }
}
