package com.iflytek.inputmethod.depend.notice.api;

import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

/**
 * Told of a notice to show now (or, with a null item, that the stored notices changed); the
 * flag says whether showing may wait or, for a null item, whether the kinds changed.
 */
public interface OnNoticeListener {

    void onNotice(NoticeItem item, boolean flag);
}
