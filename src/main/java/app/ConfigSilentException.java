/*
 * Unchecked exception with no message of its own.
 */
package app;

public class ConfigSilentException extends RuntimeException {
}
