/*
 * Supplies the symbol sets for a landscape or portrait layout.
 */
package app;

import java.util.ArrayList;

/**
 * 加载符号资源
 * 
 */
public interface SymbolSource {
    public abstract ArrayList<ShareAppItem> loadSymbols(boolean isLandscape);
}
