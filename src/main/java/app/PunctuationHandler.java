package app;

/**
 * Punctuation of the hardware keyboard: whether ASCII punctuation is turned into full-width
 * forms, the input and output modes, and the key-mapping config of the device.
 */
public interface PunctuationHandler {

    KeyboardConfig getConfig();

    int getInputMode();

    void setInputMode(int mode);

    int getOutputMode();

    void setOutputMode(int mode);

    boolean isPunctuationEnabled();

    void setPunctuationEnabled(boolean enabled);

    boolean isAutoPunctuation();

    void setAutoPunctuation(boolean enabled);
}
