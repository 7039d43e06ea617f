package app;

/**
 * The composing window as the cloud candidate side sees it.
 */
public interface CloudListener {

    /** The composing pinyin is being edited (cursor shown). */
    boolean isEditingPinyin();

    /** A cloud candidate is awaited: the composing view keeps room for it. */
    void onCloudCandidateWaiting();
}
