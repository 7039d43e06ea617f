package app;

/**
 * Whether the logo menu has notices (after expired ones are dropped) and whether any of them is
 * still unread. Both start false.
 */
class NoticeStatus {
    final InputDataManager host;
    boolean hasNotice;
    boolean hasUnreadNotice;

    NoticeStatus(InputDataManager host) {
        this.host = host;
    }
}
