/*
 * Handles the popup's two message types on the looper of the thread that creates it, which is
 * where the no-argument Handler constructor binds.
 */
package app;

import android.os.Handler;
import android.os.Message;

class PopupMessageHandler extends Handler {

    final SpaceSpeechPopup popup;

    PopupMessageHandler(SpaceSpeechPopup popup) {
        super();
        this.popup = popup;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch(message.what) {
            // Countdown tick: each tick takes 1000 ms off remainingMillis and re-posts itself, and
            // a value of 1000 or less commits the buffer instead. For example, 2500 becomes 1500,
            // then 500, and the third tick commits.
            case 1:
                if(popup.remainingMillis <= 1000) {
                    popup.commitBuffer();
                    popup.uiHandler.removeMessages(1);
                } else {
                    popup.remainingMillis -= 1000;
                    popup.uiHandler.removeMessages(1);
                    popup.uiHandler.sendEmptyMessageDelayed(1, 1000L);
                }
                break;
            // Posted by show() to recompute margins and size once the window is up.
            case 2:
                popup.layoutPopup();
        }

    }

}
