package app;

/**
 * Refreshes the decoder's candidates when the ad words for a keyword have been loaded.
 */
final class AdWordListener {

    private final KeystokeDecoder decoder;

    AdWordListener(KeystokeDecoder decoder) {
        this.decoder = decoder;
    }

    void onAdWordsLoaded(String keyword, int count, boolean refresh) {
        if (count > 0 && refresh) {
            decoder.refreshResult();
        }
    }
}
