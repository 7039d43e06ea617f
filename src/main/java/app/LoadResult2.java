/*
 * Mutable load result holding data, a success flag, an integer code and the listener to notify.
 */
package app;

public class LoadResult2<D> {
    public DataCallback2<D> listener;
    public boolean success;
    public D data;
    public int code;
}
