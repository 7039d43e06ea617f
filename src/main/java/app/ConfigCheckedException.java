/*
 * Checked exception that carries only a message about configuration errors.
 */
package app;

/**
 * Flyconfig 配置Exception
 */
public class ConfigCheckedException extends Exception {
    public ConfigCheckedException(final String message) {
        super(message);
    }
}
