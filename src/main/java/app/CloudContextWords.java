package app;

import java.util.LinkedList;

/**
 * The words committed just before the current input, sent with pinyin cloud requests as their
 * context. The word being composed is kept apart until it is committed.
 */
final class CloudContextWords {

    private static final int MAX_WORDS = 3;
    private static final int MAX_LENGTH = 8;

    private final LinkedList<String> words = new LinkedList<String>();
    private String current;

    void addWord(String word) {
        if (word == null || word.length() == 0) {
            return;
        }
        if (current != null) {
            current = current + word;
        } else {
            current = word;
        }
        words.addLast(word);
        while (words.size() > MAX_WORDS) {
            words.removeFirst();
        }
    }

    /** Forgets the part of the current input chosen so far. */
    void resetCurrent() {
        current = null;
    }

    void clear() {
        words.clear();
        current = null;
    }

    /** The last committed words, at most 8 characters, or null when there are none. */
    String getContextWord() {
        if (words.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            sb.append(w);
        }
        String text = sb.toString();
        return text.length() > MAX_LENGTH ? text.substring(text.length() - MAX_LENGTH) : text;
    }
}
