package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

/**
 * Shows the notices NoticeManager2 scheduled, on the main thread. Each message carries a
 * NoticeMessage and shows its first item: what 1 (showIds 2001, 2008) and what 4 (a pushed
 * notice) in the notification bar, what 2 (showId 2011) in the in-app notice window, what 3
 * (showId 2012) as a link opened in the current app.
 */
class NoticeHandler extends Handler {

    final NoticeManager2 owner;

    NoticeHandler(NoticeManager2 owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!(msg.obj instanceof NoticeMessage)) {
            return;
        }
        NoticeMessage message = (NoticeMessage) msg.obj;
        if (message.items == null || message.items.isEmpty()) {
            return;
        }
        NoticeItem item = message.items.get(0);
        switch (msg.what) {
            case 1:
            case 4:
                NoticeManager2.showNoticeAndRemove(owner, item, message.typeIds);
                break;
            case 2:
                NoticeManager2.openInnerPage(owner, item, message.typeIds);
                break;
            case 3:
                NoticeManager2.showInnerBrowserPage(owner, item, message.typeIds);
                break;
            default:
                break;
        }
    }
}
