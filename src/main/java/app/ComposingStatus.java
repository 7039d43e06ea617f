package app;

/**
 * What the composing view shows: the composing pinyin, or the pinyin being edited with a cursor.
 */
public enum ComposingStatus {
    SHOW_PINYIN, EDIT_PINYIN
}
