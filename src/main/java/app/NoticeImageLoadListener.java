package app;

import android.content.Intent;
import android.graphics.Bitmap;

import com.iflytek.inputmethod.assist.R;
import com.iflytek.inputmethod.common.image.OnImageLoadResultListener;
import com.iflytek.inputmethod.common.notification.NotificationController;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

/**
 * Posts a notice's notification once its image has loaded: a plugin icon becomes the large icon,
 * a notice picture the big picture. When loading fails the notification goes out without it. A
 * missing title falls back to the app name.
 */
class NoticeImageLoadListener implements OnImageLoadResultListener {

    final NoticeManager2 owner;
    final boolean isIcon;
    final NotificationController controller;
    final NoticeItem item;
    final Intent intent;
    final String title;
    final String content;

    NoticeImageLoadListener(NoticeManager2 owner, boolean isIcon, NotificationController controller,
                            NoticeItem item, Intent intent, String title, String content) {
        this.owner = owner;
        this.isIcon = isIcon;
        this.controller = controller;
        this.item = item;
        this.intent = intent;
        this.title = title;
        this.content = content;
    }

    private String title() {
        return title != null ? title : owner.context.getString(R.string.app_name);
    }

    @Override
    public void onFinish(String url, Bitmap bitmap) {
        if (isIcon) {
            owner.postNoticeNotification(controller, item, R.drawable.app_icon, bitmap, intent, title(), content, null);
        } else {
            owner.postNoticeNotification(controller, item, R.drawable.app_icon, null, intent, title(), content, bitmap);
        }
    }

    @Override
    public void onError(String url, int errorCode) {
        owner.postNoticeNotification(controller, item, R.drawable.app_icon, null, intent, title(), content, null);
    }
}
