/*
 * Thrown by FlyConfigs on a null context or when no accessor is ready.
 */
package app;

public class ConfigInitException extends RuntimeException {
    public ConfigInitException(String message) {
        super(message);
    }
}
