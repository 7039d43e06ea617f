/*
 * Supplies a delay in milliseconds, which ConnectivityReceiver uses to debounce connectivity
 * changes.
 */
package app;

public interface DelayProvider {
    long getDelayMs();
}
