/*
 * Receives the outcome of loading a preview image for the popup: success puts the drawable into
 * the preview and hides the spinner and empty view, while an error shows the empty state.
 */
package app;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.iflytek.inputmethod.common.image.OnGlideDrawableResultListener;

class ImageLoadListener implements OnGlideDrawableResultListener {
   final SpeechDoutuWindow window;

   ImageLoadListener(SpeechDoutuWindow window) {
      this.window = window;
   }

   @Override
   public void onFinish(String url, GlideDrawable drawable) {
      this.window.previewImage.setImageDrawable(drawable);
      // Animated images loop forever (count -1) and start only if not already running.
      if(drawable.isAnimated() && !drawable.isRunning()) {
         drawable.setLoopCount(-1);
         drawable.start();
      }

      this.window.loadingBar.setVisibility(View.GONE);
      this.window.emptyView.setVisibility(View.GONE);
      this.window.previewImage.setVisibility(View.VISIBLE);
   }

   @Override
   public void onError(String url, int code) {
      this.window.showEmpty();
   }
}
