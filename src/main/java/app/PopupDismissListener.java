/*
 * Resets the owning SpaceSpeechPopup when its window closes: it empties the buffered text,
 * notifies any callback, cancels pending countdown message 1 and stops both drawable animations.
 */
package app;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

        final SpaceSpeechPopup popup;

        PopupDismissListener(SpaceSpeechPopup popup) {
            this.popup = popup;
        }

        @Override
        public void onDismiss() {
            popup.textBuffer.delete(0, popup.textBuffer.length());
            if(popup.callback != null) {
                popup.callback.onPopupDismissed();
            }

            if(popup.uiHandler != null) {
                popup.uiHandler.removeMessages(1);
            }

            popup.stopAnims();
        }

}
