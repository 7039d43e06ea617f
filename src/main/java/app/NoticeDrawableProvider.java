/*
 * Builds a text icon for a notice, passing the notice's title as the key to the owner's
 * createTextDrawable.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

/**
 * 提供通知 drawable 的工厂
 */
class NoticeDrawableProvider implements IconFactory {
    final NoticeItem notice;
    final InputDataManager owner;

    NoticeDrawableProvider(InputDataManager owner, NoticeItem notice) {
        this.owner = owner;
        this.notice = notice;
    }

    @Override
    public AbsDrawable createIcon(String text, MultiColorTextDrawable drawable) {
        // The title is read at each call, not when the provider is built.
        return owner.createTextDrawable(notice.getTitle(), text, drawable);
    }
}
