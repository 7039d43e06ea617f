package app;

import java.util.ArrayList;

/**
 * The words committed in a row, from which the association (prediction) prefix is built.
 */
final class PredictHelper {

    /** The engine predicts from at most this many characters. */
    static final int MAX_PREFIX_LENGTH = 8;
    private static final int MAX_WORDS = 4;

    private final ArrayList<String> words = new ArrayList<String>();

    void addWord(String word) {
        if (word == null || word.length() == 0) {
            return;
        }
        words.add(word);
        while (words.size() > MAX_WORDS) {
            words.remove(0);
        }
    }

    /** A delete takes the last character off the last word, and the word when it is empty. */
    void removeLast() {
        if (words.isEmpty()) {
            return;
        }
        int last = words.size() - 1;
        String word = words.get(last);
        if (word.length() <= 1) {
            words.remove(last);
        } else {
            words.set(last, word.substring(0, word.length() - 1));
        }
    }

    void clear() {
        words.clear();
    }

    int getWordCount() {
        return words.size();
    }

    /**
     * The prefix to predict from: the committed words, or, when context (the text before the
     * cursor) is given, the context ending with the last word. At most the last 8 characters.
     */
    String buildPrefix(String context) {
        String prefix;
        if (context != null && context.length() > 0) {
            String last = words.isEmpty() ? null : words.get(words.size() - 1);
            prefix = (last != null && !context.endsWith(last)) ? context + last : context;
        } else {
            StringBuilder sb = new StringBuilder();
            for (String w : words) {
                sb.append(w);
            }
            prefix = sb.toString();
        }
        if (prefix.length() > MAX_PREFIX_LENGTH) {
            prefix = prefix.substring(prefix.length() - MAX_PREFIX_LENGTH);
        }
        return prefix;
    }
}
