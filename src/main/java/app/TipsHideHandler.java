/*
 * Hides the emoji page's tips when a HIDE_TIP message arrives on the main looper. The base class
 * passes the page to dispatchMessage as reference, and nothing happens when that reference is
 * null.
 */
package app;

import android.os.Looper;
import android.os.Message;

class TipsHideHandler extends WeakTargetHandler<EmojiPageView> {
    final EmojiPageView page;
    public static interface MessageId {
        int HIDE_TIP = 0x01;
    }
    
    TipsHideHandler(EmojiPageView emojiPageView, EmojiPageView pageView) {
        super(pageView, Looper.getMainLooper());
        this.page = emojiPageView;
    }

    @Override
    public void dispatchMessage(Message msg, EmojiPageView reference) {
        switch (msg.what) {
        case MessageId.HIDE_TIP:
            if (reference != null) {
                    reference.hideTips();
                }
            break;
        default:
            break;
        }
    }

}
