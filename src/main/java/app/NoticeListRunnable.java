package app;

import java.util.ArrayList;

/**
 * Removes shown notices, by msgId, from the stored group of NoticeManager2, drops the expired
 * ones and writes the result.
 */
class NoticeListRunnable implements Runnable {

    final NoticeManager2 owner;
    final ArrayList<Integer> msgIds;

    NoticeListRunnable(NoticeManager2 owner, ArrayList<Integer> msgIds) {
        this.owner = owner;
        this.msgIds = msgIds;
    }

    @Override
    public void run() {
        if (msgIds != null && !msgIds.isEmpty()) {
            NoticeManager2.removeFromGroupByMsgIds(owner, 0, msgIds);
        }
        NoticeManager2.pruneExpiredNotices(owner);
        owner.saveNoticesToFile();
    }
}
