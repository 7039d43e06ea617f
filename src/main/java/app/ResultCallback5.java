/*
 * Callback that receives a single result message string.
 */
package app;

public interface ResultCallback5 {
    public void onResult(String msg);
}
