/*
 * Confirm click handler: clears the speech-callback busy flag, asks the owner to start the VIP
 * speech activity with the stored config, then logs "d_pay" with "3"; the activity starts even
 * when the callback is null.
 */
package app;

import android.content.DialogInterface;

class PayConfirmListener implements DialogInterface.OnClickListener {
   final SpeechGuideManager owner;
   final VipSpeechConfig vipSpeech;

   PayConfirmListener(SpeechGuideManager owner, VipSpeechConfig vipSpeech) {
      this.owner = owner;
      this.vipSpeech = vipSpeech;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if(this.owner.speechCallback != null) {
         this.owner.speechCallback.setBusy(false);
      }

      this.owner.startVipSpeechActivity(this.vipSpeech);
      StatLogger.log("d_pay", "3");
   }
}
