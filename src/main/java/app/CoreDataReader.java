package app;

/**
 * The user's symbol definitions that the keyboard shows on its symbol keys.
 */
public interface CoreDataReader {
    CustomSymbolList getSymbolData();

    void addSymbol(String key, String title, String icon);

    void clearSymbols();

    void setCallback(SymbolCallback callback);
}
