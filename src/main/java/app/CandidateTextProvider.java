package app;

/**
 * The editor's text around the cursor as the keyboard last knew it, kept in step with the edit
 * actions the keyboard performs.
 */
public interface CandidateTextProvider {

    String getTextBeforeCursor(int count);

    String getTextAfterCursor(int count);

    /** The whole text when nothing is selected, else null. */
    String getText();

    int getCursorEnd();

    void onEditAction(int action, String text, int start, int end, String origin);

    void reset();
}
