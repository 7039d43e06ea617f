/*
 * Click handler that posts an op record through the stat listener only for a user who is not
 * logged in and when the listener exists, then clears the busy flag.
 */
package app;

import android.content.DialogInterface;

class MandatoryCloseListener implements DialogInterface.OnClickListener {
   final SpeechGuideManager owner;

   MandatoryCloseListener(SpeechGuideManager owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if(!this.owner.loginStateChecker.isLoggedIn() && this.owner.statListener != null) {
         this.owner.statListener.postOpRecord("FT34003", "d_mand", "0");
      }

      if(this.owner.speechCallback != null) {
         this.owner.speechCallback.setBusy(false);
      }

   }
}
