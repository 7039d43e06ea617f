/*
 * Dialog button handler that reads the mode checkbox inside the given view, passes its checked
 * state with 1 to setRecordingMode, clears the busy flag, dismisses the dialog, then has the owner
 * save the keyboard mode.
 */
package app;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.iflytek.inputmethod.main.R;

class SpeechModeCheckListener implements DialogInterface.OnClickListener {
   final SpeechGuideManager owner;
   final View view;

   SpeechModeCheckListener(SpeechGuideManager owner, View view) {
      this.owner = owner;
      this.view = view;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      View modeView = this.view.findViewById(R.id.speech_doutu_mode);
      // If the mode row is absent the recording mode is left as it is, while the remaining steps
      // still run.
      if(modeView != null && this.owner.speechCallback != null) {
         CheckBox checkBox = (CheckBox)modeView.findViewById(R.id.speech_setting_checkbox);
         this.owner.speechCallback.setRecordingMode(checkBox.isChecked(), 1);
      }

      if(this.owner.speechCallback != null) {
         this.owner.speechCallback.setBusy(false);
      }

      dialog.dismiss();
      this.owner.saveSpeechKeyboardMode();
   }
}
