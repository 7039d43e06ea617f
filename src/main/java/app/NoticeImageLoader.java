/*
 * Supplies a menu item's drawable from a notice picture. It loads the notice's picture URL through
 * the shared ImageLoader wrapper, and the result reaches the caller through an
 * ImageDrawableCallback that carries the tag and flag.
 */
package app;

import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

class NoticeImageLoader implements DrawableCallback {
    final MenuDataProvider owner;
    final NoticeItem notice;

    NoticeImageLoader(MenuDataProvider menuDataProvider, NoticeItem noticeItem) {
        this.owner = menuDataProvider;
        this.notice = noticeItem;
    }

    @Override
    public void loadDrawable(String tag, boolean flag, ResultCallback7<AbsDrawable> resultCallback) {
        // Without a result callback no load is started.
        if (resultCallback != null) {
            ImageLoader.getWrapper().load(this.owner.menuHost.context, this.notice.getPicUrl(), new ImageDrawableCallback(this, resultCallback, tag, flag));
        }
    }
}
