package app;

import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

import java.util.Comparator;

/**
 * Orders notices newest first by the time they reached the device.
 */
class NoticeReachTimeComparator implements Comparator<NoticeItem> {

    final NoticeManager2 owner;

    NoticeReachTimeComparator(NoticeManager2 owner) {
        this.owner = owner;
    }

    @Override
    public int compare(NoticeItem a, NoticeItem b) {
        return Long.compare(b.getReachTime(), a.getReachTime());
    }
}
