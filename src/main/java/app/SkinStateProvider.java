/*
 * Declares the skin-enabled check and the symbol list status.
 */
package app;

/**
 * 检查是否启用
 */
public interface SkinStateProvider {
    boolean isSkinEnabled();
    CustomSymbolList getStatus();
}
