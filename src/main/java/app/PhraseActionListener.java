/*
 * Receives the chosen phrase text for insert, copy or share actions.
 */
package app;

public interface PhraseActionListener {

    public void onInsert(String phraseText);

    public void onCopy(String phraseText);

    public void onShare(String phraseText);

}
