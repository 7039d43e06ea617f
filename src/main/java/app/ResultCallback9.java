/*
 * Receives a ResultParam through its single delivery method.
 */
package app;

public interface ResultCallback9 {
    void deliverResult(ResultParam param);
}
