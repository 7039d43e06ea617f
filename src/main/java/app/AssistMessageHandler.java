/*
 * Dispatches AssistHandler work onto the main thread by message code, and holds the owner weakly
 * so messages after it is collected are dropped. Codes 3 and 5 expect a String in obj and code 1
 * expects a NotifyItem; any other object type fails the cast.
 */
package app;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.common.util.system.ImeUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.blc.entity.NotifyItem;

import java.lang.ref.WeakReference;

class AssistMessageHandler extends Handler {

    private WeakReference<AssistHandler> ownerRef;

    AssistMessageHandler(AssistHandler owner) {
        super(Looper.getMainLooper());
        ownerRef = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        AssistHandler owner = ownerRef.get();
        if (owner == null) {
            return;
        }
        switch (msg.what) {
            case 4:
                owner.intentHandler.handleIntent((Intent) null);
                break;
            case 3:
                String source = (String) msg.obj;
                owner.ignoreEvent(source, msg.arg1);
                break;
            case 2:
                // Posted by AssistReceiver with a 3-second delay after connectivity changes.
                owner.handleNetworkConnectionChanged2();
                break;
            case 5:
                String imageUrl = (String) msg.obj;
                owner.downloadImage(imageUrl);
                break;
            case 1:
                // 输入法状态不为 2 且非横屏时才处理通知
                if (ImeUtils.getOurInputMethodState(owner.context) != 2
                        && !PhoneInfoUtils.isLandscape(owner.context)) {
                    NotifyItem item = (NotifyItem) msg.obj;
                    int showId = item.getShowId();
                    if (showId == 2001) {
                        owner.handleNotifyPrompt(item);
                    } else if (showId == 2008) {
                        owner.showNoticeNotification(item);
                    }
                }
                break;
            default:
                break;
        }
    }
}
