/*
 * Drives the character-by-character reveal of a TextStreamBuffer. Each message with what 1 shows
 * one more character and, while characters remain, sends itself again after the buffer's current
 * tickDelay.
 */
package app;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CommitTickHandler extends Handler {
    private WeakReference<TextStreamBuffer> ownerRef;
    final TextStreamBuffer owner;

    CommitTickHandler(TextStreamBuffer owner, TextStreamBuffer ref) {
        super();
        this.owner = owner;
        ownerRef = new WeakReference<>(ref);
    }

    @Override
    public void dispatchMessage(Message message) {
        // Once the weakly held buffer is gone, messages are ignored and the chain of ticks ends.
        TextStreamBuffer buffer = ownerRef.get();
        if (buffer != null) {
            switch (message.what) {
                case 1:
                    buffer.showNextChar();
                    if (buffer.hasMoreChars()) {
                        sendEmptyMessageDelayed(1, owner.tickDelay);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
