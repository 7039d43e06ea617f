/*
 * Click handler that disables VIP speech on the given config when present, clears the
 * speech-callback busy flag, and logs "d_open" with "2"; a null config still clears the flag and
 * logs.
 */
package app;

import android.content.DialogInterface;

class VipDisableListener implements android.content.DialogInterface.OnClickListener {
   final SpeechGuideManager owner;
   final VipSpeechConfig vipSpeech;

   VipDisableListener(SpeechGuideManager owner, VipSpeechConfig vipSpeech) {
      this.owner = owner;
      this.vipSpeech = vipSpeech;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if(this.vipSpeech != null) {
         this.vipSpeech.disableVipSpeech();
      }

      if(this.owner.speechCallback != null) {
         this.owner.speechCallback.setBusy(false);
      }

      StatLogger.log("d_open", "2");
   }
}
