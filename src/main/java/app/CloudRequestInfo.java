package app;

/**
 * The pinyin cloud request in flight: what was sent and when, read when its reply or error is
 * logged.
 */
final class CloudRequestInfo {

    final KeystokeDecoder owner;
    String inputKeys;
    int filteredLength;
    String contextWord;
    int sid;
    long startTime;

    CloudRequestInfo(KeystokeDecoder owner) {
        this.owner = owner;
    }
}
