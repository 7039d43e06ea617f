package app;

import java.util.List;

/**
 * Receives the words predicted for the text before the cursor.
 */
interface PredictListener {

    void onPredictResult(String prefix, List<String> words);
}
