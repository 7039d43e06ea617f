package app;

/**
 * The last pinyin cloud request that was not sent, kept with its sid so that a retry can send it
 * while the same decode is shown.
 */
final class CloudCache {

    String inputKeys;
    int filteredLength;
    String contextWord;
    String candidateWord;
    int sid;
    long time;

    void update(String inputKeys, int filteredLength, String contextWord, String candidateWord, int sid,
            long time) {
        this.inputKeys = inputKeys;
        this.filteredLength = filteredLength;
        this.contextWord = contextWord;
        this.candidateWord = candidateWord;
        this.sid = sid;
        this.time = time;
    }

    void clear() {
        update(null, 0, null, null, 0, 0);
    }
}
