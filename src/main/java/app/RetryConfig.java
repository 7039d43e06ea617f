/*
 * Supplies a retry count and an interval between retries.
 */
package app;

public interface RetryConfig {
    int getRetryCount();
    
    int getRetryInterval();
}
