/*
 * Error callback for picture sends that ignores the message text and shows a fixed toast in the
 * window's context.
 */
package app;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.main.R;

class ToastErrorCallback implements ErrorCallback {
   final SpeechDoutuWindow window;

   ToastErrorCallback(SpeechDoutuWindow window) {
      this.window = window;
   }

   @Override
   public void onResult(String message) {
      ToastUtils.show(this.window.context, R.string.expression_nosupport, false);
   }
}
