/*
 * Callback with one method that receives a single string result.
 */
package app;

public interface ResultCallback3 {
    void deliver(String obj);
}
