package app;

/**
 * Requests of the emoji page about the emoji data itself: updating it and partly supported groups.
 */
public interface EmojiPageCallback {

    /** Whether an update of the emoji data can be offered now. */
    boolean isUpdateEnabled();

    /** Stat of the update note: "0" when it is shown, "1" when it is tapped. */
    void onUpdateClicked(String from);

    void onUpdateRequested();

    /** A group supported only in part was shown. */
    void onPartSupportRequired();
}
