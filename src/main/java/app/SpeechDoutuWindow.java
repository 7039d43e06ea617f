/*
 * Owns a lazily created popup that shows picture search progress and results:
 * checkPermissionAndShow displays a spinner, showPreview starts an image load whose listener swaps
 * in the picture, and showEmpty shows the empty view. Every show path ends in showAtAnchor, which
 * positions the popup relative to the main view or at a cached fullscreen position and shows
 * nothing while storage permission is denied. Clicking the preview sends currentUrl through the
 * data source; clicking the empty view dismisses the popup.
 */
package app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.RequestPermissionUtil;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.image.OnGlideDrawableResultListener;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.main.R;

class SpeechDoutuWindow {
   Context context;
   private ImeConfig speechGuide;
   private IImeShow imeShow;
   private MainViewHost viewHost;
   private SpeechDoutuController controller;
   private SearchSugDataSource dataSource;
   private PopupWindow popupWindow;
   /**
    * URL sent by loadAndSend on a preview click; set before the image finishes loading, and null
    * after showEmpty or dismissPopup.
    */
   private String currentUrl;
   private int popupWidth;
   private int popupHeight;
   /**
    * Set by checkPermissionAndShow; while true, showAtAnchor shows nothing, so later result
    * callbacks stay hidden until a permission check succeeds and resets it.
    */
   private boolean permissionDenied = false;
   private View.OnClickListener clickListener = new WindowClickListener(this);
   private ErrorCallback errorCallback = new ToastErrorCallback(this);
   private OnGlideDrawableResultListener imageListener = new ImageLoadListener(this);
   /**
    * View references filled by createPopup and null before it runs; the click and image listeners
    * read them directly.
    */
   ImageView previewImage;
   ProgressBar loadingBar;
   RelativeLayout emptyView;

   SpeechDoutuWindow(Context context, ImeConfig speechGuide, IImeShow imeShow, MainViewHost viewHost, SpeechDoutuController controller, SearchSugDataSource dataSource) {
      this.context = context;
      this.speechGuide = speechGuide;
      this.imeShow = imeShow;
      this.viewHost = viewHost;
      this.controller = controller;
      this.dataSource = dataSource;
      // Fixed popup size from dimension resources; popupHeight also shifts the vertical offset
      // when the input view is hidden.
      this.popupWidth = this.context.getResources().getDimensionPixelSize(R.dimen.DIP_131);
      this.popupHeight = this.context.getResources().getDimensionPixelSize(R.dimen.DIP_158);
   }

   /**
    * The popup is shown before the load starts, so the current spinner stays visible until
    * ImageLoadListener swaps in the picture; the load starts even if showAtAnchor showed nothing.
    */
   void showPreview(String url) {
      this.currentUrl = url;
      if(this.popupWindow == null) {
         this.createPopup();
      }

      this.showAtAnchor();
      ImageLoader.getWrapper().load(this.context, url, this.imageListener);
   }

   void showEmpty() {
      this.currentUrl = null;
      if(this.popupWindow == null) {
         this.createPopup();
      }

      this.previewImage.setVisibility(View.GONE);
      this.loadingBar.setVisibility(View.GONE);
      this.emptyView.setVisibility(View.VISIBLE);
      this.showAtAnchor();
   }

   void checkPermissionAndShow() {
      // Without write access the popup is hidden and a permission request with two messages is
      // made; the flag then blocks showing until the next check passes.
      if(!RequestPermissionUtil.checkPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
         this.dismissPopup();
         this.permissionDenied = true;
         (new StoragePermissionRequester(this.context, this.imeShow, this.context.getString(R.string.request_external_storage_permission_content_speech_doutu), this.context.getString(R.string.request_external_storage_permission_again_content_speech_doutu))).requestStoragePermission();
      } else {
         this.permissionDenied = false;
         if(this.popupWindow == null) {
            this.createPopup();
         }

         // Resets the views to the loading state: spinner only, with the preview and empty view
         // hidden.
         this.previewImage.setVisibility(View.GONE);
         this.emptyView.setVisibility(View.GONE);
         this.loadingBar.setVisibility(View.VISIBLE);
         this.showAtAnchor();
      }

   }

   /**
    * Also valid before the popup exists, in which case only the URL is cleared.
    */
   void dismissPopup() {
      this.currentUrl = null;
      if(this.popupWindow != null && this.popupWindow.isShowing()) {
         this.popupWindow.dismiss();
      }

   }

   /**
    * Acts only when the popup is not already showing, so repeated calls keep its first position
    * while view changes appear in place.
    */
   private void showAtAnchor() {
      if(!this.popupWindow.isShowing() && !this.permissionDenied) {
         String tag = "SpeechDoutuWindow";
         View anchor = this.viewHost.getMainView();
         if(Logging.isDebugLogging()) {
            int left = anchor.getLeft();
            int right = anchor.getRight();
            StringBuilder message = (new StringBuilder()).append("left: ").append(left).append(", top: ").append(anchor.getTop()).append(", right: ").append(right).append(", bottom: ").append(anchor.getBottom());
            Logging.d(tag, message.toString());
         }

         int offsetY;
         // With the input view hidden the popup moves up by its own height, e.g. a height of 300
         // px gives offsetY -300.
         if(this.speechGuide.isInputViewShown()) {
            offsetY = 0;
         } else {
            offsetY = -this.popupHeight;
         }

         // Without a cached position, nothing is shown in fullscreen.
         if(CloudUtils.isFullscreenMode()) {
            Pair position = CloudUtils.getCachedPosition(this.context);
            if(position != null && this.viewHost != null) {
               // The cached pair gives x and an extra y added to offsetY; placement is relative to
               // the root view, centred horizontally.
               int x = 0 + ((Integer)position.first).intValue();
               offsetY += ((Integer)position.second).intValue();
               this.popupWindow.showAtLocation(this.viewHost.getRootView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, x, offsetY);
            }
         } else {
            int[] location = new int[2];
            WindowUtils.getWindowLocation(anchor, location, Gravity.TOP | Gravity.LEFT, 0, offsetY);
            // For a KeyboardContainer the y coordinate is moved by the container's popup height.
            if(anchor instanceof KeyboardContainer) {
               offsetY = location[1] + ((KeyboardContainer)anchor).getPopupHeight();
               location[1] = offsetY;
            }

            this.popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, location[0], location[1]);
         }
      }

   }

   /**
    * Not focusable, so it does not take focus from the current window; the transparent background
    * lets outside touches reach it, and clipping is off so it may extend past the screen edges.
    */
   private void createPopup() {
      this.popupWindow = new FixedPopupWindow(this.context);
      this.popupWindow.setTouchable(true);
      this.popupWindow.setOutsideTouchable(true);
      this.popupWindow.setClippingEnabled(false);
      this.popupWindow.setFocusable(false);
      this.popupWindow.setWidth(this.popupWidth);
      this.popupWindow.setHeight(this.popupHeight);
      this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
      View content = LayoutInflater.from(this.context).inflate(R.layout.speech_doutu_layout, null);
      this.previewImage = (ImageView)content.findViewById(R.id.speech_doutu_preview);
      this.previewImage.setOnClickListener(this.clickListener);
      this.loadingBar = (ProgressBar)content.findViewById(R.id.speech_doutu_wait);
      this.emptyView = (RelativeLayout)content.findViewById(R.id.speech_doutu_empty);
      this.emptyView.setOnClickListener(this.clickListener);
      this.popupWindow.setContentView(content);
   }

   /**
    * Sends currentUrl with true and the toast callback; the window-shown report fires only if the
    * data source still has a pending request afterwards.
    */
   final void loadAndSend() {
      this.dataSource.send(this.currentUrl, true, this.errorCallback);
      if(this.dataSource.hasPendingRequest()) {
         this.controller.reportWindowShown();
      }

   }
}
