/*
 * Click handler that first has the owner show the success dialog, then stores the current time as
 * the enable time when a config is present, and logs "d_open" with "3".
 */
package app;

import android.content.DialogInterface;

class VipOpenListener implements android.content.DialogInterface.OnClickListener {
   final SpeechGuideManager owner;
   final VipSpeechConfig vipSpeech;

   VipOpenListener(SpeechGuideManager owner, VipSpeechConfig vipSpeech) {
      this.owner = owner;
      this.vipSpeech = vipSpeech;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.owner.showVipEnableSuccessDialog();
      if(this.vipSpeech != null) {
         this.vipSpeech.setVipSpeechEnableTime(System.currentTimeMillis());
      }

      StatLogger.log("d_open", "3");
   }
}
