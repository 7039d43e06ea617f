/*
 * Runs send steps on the main looper for ImageSendHelper. Each message carries a SendRequest as
 * obj. The what field names the target app (0 QQ, 1 WeChat, 3 TIM, as set by sendByHostApp) or 2
 * for an error. arg1 holds either the picture format or the error code.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.inputmethod.depend.input.emoji.EmojiUtils;

import java.lang.ref.WeakReference;

class ImageSendHandler extends Handler {
    /**
     * Held weakly so pending messages don't keep the helper alive; messages that arrive after it
     * is collected are dropped.
     */
    private java.lang.ref.WeakReference<ImageSendHelper> ownerRef;

    ImageSendHandler(ImageSendHelper owner) {
        super(Looper.getMainLooper());
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        ImageSendHelper owner = this.ownerRef.get();
        if (owner != null) {
            SendRequest request = (SendRequest) msg.obj;
            switch (msg.what) {
                case 0:
                    owner.initQQHandler();
                    if (!owner.qqHandler.sendImageToQQMM(request.imagePath) && request.callback != null) {
                        request.callback.onResult(owner.getErrorMessage(0));
                        return;
                    }
                    return;
                case 1:
                    boolean invokeSuc = true;
                    // arg1 is the picture format from PictureSendTask. Format 3 goes through the
                    // WeChat send handler; any other format is committed as text with the image
                    // path, which counts as success.
                    if (msg.arg1 == 3) {
                        EmojiUtils.setWXGifAutoSend(true);
                        owner.initMMHandler();
                        invokeSuc = owner.mmHandler.sendImageToQQMM(request.imagePath);
                    } else {
                        EmojiUtils.setWXPicAutoSend(true);
                        owner.inputConnection.commitText(134217728, request.imagePath, 0);
                    }
                    // A failed send reports code 0, which getErrorMessage maps to the commit-fail
                    // text.
                    if (!invokeSuc && request.callback != null) {
                        request.callback.onResult(owner.getErrorMessage(0));
                        return;
                    }
                    return;
                case 2:
                    if (request.callback != null) {
                        // arg1 holds the error code, e.g. -1 for an unsupported app, -2 for a
                        // failed download, -3 for a failed commit.
                        request.callback.onResult(owner.getErrorMessage(msg.arg1));
                        return;
                    }
                    return;
                case 3:
                    owner.initTimHandler();
                    if (!owner.timHandler.sendImageToQQMM(request.imagePath) && request.callback != null) {
                        request.callback.onResult(owner.getErrorMessage(0));
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
