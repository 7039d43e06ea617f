/*
 * Runs backspace auto-repeat for EmojiPageView. Message 0 (the start timeout has passed) schedules
 * message 1. Each message 1 sends one delete key and schedules itself again while the key is still
 * held.
 */
package app;

import android.os.Handler;
import android.os.Message;

import com.iflytek.inputmethod.common.view.widget.constants.GridConfiguration;

class EmojiPageHandler extends Handler {
    final EmojiPageView page;
    EmojiPageHandler(EmojiPageView emojiPageView) {
        super();
        page = emojiPageView;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages still queued after a release are dropped here because notPressing is then true.
        // The released checks below stop any new message from being scheduled.
        if(!page.notPressing){
            switch (msg.what) {
                // 1: send the delete key again and keep repeating while held
                case 1:
                    CellLabel cell = CellLabel.create(3, -1007);
                    page.keySender.sendKey(cell);
                    if(!page.released){
                        page.repeatHandler.sendEmptyMessageDelayed(1, GridConfiguration.getRepeatProcessTimeout());
                    }
                    break;
                // 0: long press started, begin repeating
                case 0:
                    if(!page.released){
                        page.repeatHandler.sendEmptyMessageDelayed(1, GridConfiguration.getRepeatProcessTimeout());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
