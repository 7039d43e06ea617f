/*
 * Supplies the shared LogCollector; BusinessHub implements it.
 */
package app;

public interface LogCollectorProvider {
    LogCollector getLogCollector();
}
