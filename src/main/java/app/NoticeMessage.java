package app;

import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

import java.util.ArrayList;

/**
 * The notices of one showId that NoticeManager2 shows together: the items kept for showing and
 * the msgIds of every showable notice of that showId, removed once it was shown.
 */
class NoticeMessage {

    final NoticeManager2 owner;
    ArrayList<NoticeItem> items;
    ArrayList<Integer> typeIds;

    NoticeMessage(NoticeManager2 owner) {
        this.owner = owner;
    }
}
