/*
 * Shared click handler for the popup: the preview image sends the current picture, the empty view
 * closes the popup, and any other view id is ignored.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.main.R;

class WindowClickListener implements android.view.View.OnClickListener {
   final SpeechDoutuWindow window;

   WindowClickListener(SpeechDoutuWindow window) {
      this.window = window;
   }

   @Override
   public void onClick(View view) {
      int viewId = view.getId();
      if(viewId == R.id.speech_doutu_preview) {
         this.window.loadAndSend();
      } else if(viewId == R.id.speech_doutu_empty) {
         this.window.dismissPopup();
      }

   }
}
