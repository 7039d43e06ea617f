package app;

public interface CandidateTextProvider {
    String getText();
    
    int getCount();
    
    String getItem(int index);
    
    void clear();

    /**
     * Index-based read, alongside getItem and updateText.
     */
    String getText(int index);

    void updateText(int index, String text, int x, int y, String extra);
}
