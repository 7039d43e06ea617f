/*
 * Reports one result made of an int id, a new boolean state and data of type T.
 */
package app;

public interface DataCallback2<T> {
    void onResult(int id, boolean newState, T data);
}
