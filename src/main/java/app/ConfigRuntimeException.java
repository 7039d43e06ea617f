/*
 * Unchecked exception that carries only a message.
 */
package app;

public class ConfigRuntimeException extends RuntimeException {
    public ConfigRuntimeException(String message) {
        super(message);
    }
}
