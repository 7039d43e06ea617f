/*
 * Resumes the owner's speech callback on click if one is set, the same behaviour as
 * SpeechRetryClickListener.
 */
package app;

import android.content.DialogInterface;

class SpeechRetryOkListener implements DialogInterface.OnClickListener {
   final SpeechGuideManager owner;

   SpeechRetryOkListener(SpeechGuideManager owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if(this.owner.speechCallback != null) {
         this.owner.speechCallback.resume();
      }

   }
}
