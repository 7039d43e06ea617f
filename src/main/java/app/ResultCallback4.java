/*
 * Declares a generic one-method callback that receives a single result of type T.
 */
package app;

public interface ResultCallback4<T> {
    void onResult(T result);
}
