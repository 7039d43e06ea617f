package app;

import android.text.TextUtils;

/**
 * A symbol the user redefined: the original symbol, the name shown on its key and the text it
 * inputs.
 */
public class CustomSymbol {

    private final String originalSymbol;
    private final String showName;
    private final String inputContent;

    public CustomSymbol(String originalSymbol, String showName, String inputContent) {
        this.originalSymbol = originalSymbol;
        this.showName = showName;
        this.inputContent = inputContent;
    }

    public String getOriginalSymbol() {
        return originalSymbol;
    }

    public String getShowName() {
        return showName;
    }

    public String getInputContent() {
        return inputContent;
    }

    /**
     * Whether other defines the same symbol with the same name and input; null never does.
     */
    public boolean isSameAs(CustomSymbol other) {
        return other != null && TextUtils.equals(originalSymbol, other.originalSymbol)
                && TextUtils.equals(showName, other.showName)
                && TextUtils.equals(inputContent, other.inputContent);
    }
}
