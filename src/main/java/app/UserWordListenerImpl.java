package app;

/**
 * Adds the words the user built to the engine: as user words, or as memory words when they were
 * built from single characters.
 */
final class UserWordListenerImpl implements UserWordListener {

    private final KeystokeDecoder decoder;

    UserWordListenerImpl(KeystokeDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void onUserWord(String word, int mask, boolean memory) {
        if (memory) {
            KeystokeDecoder.addUserWordInternal(decoder, word, mask);
        } else {
            decoder.addUserWord(word, mask, false);
        }
    }
}
