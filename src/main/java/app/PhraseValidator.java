package app;

/**
 * Checks a phrase field: give the text with setInput, then ask isValid.
 */
public interface PhraseValidator {

    void setInput(String input);

    boolean isValid();
}
