package app;

/**
 * Receives the words the user built by choosing several candidates in a row, to learn them.
 */
interface UserWordListener {

    void onUserWord(String word, int mask, boolean memory);
}
