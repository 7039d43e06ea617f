package app;

import java.util.List;

/**
 * Shows the predicted words as the decoder's candidates, marked as a prediction.
 */
final class PredictListenerImpl implements PredictListener {

    private final KeystokeDecoder decoder;

    PredictListenerImpl(KeystokeDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void onPredictResult(String prefix, List<String> words) {
        if (words != null && !words.isEmpty()) {
            decoder.setCandidateWords(words, Integer.MIN_VALUE);
        }
    }
}
