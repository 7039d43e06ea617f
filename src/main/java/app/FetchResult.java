/*
 * Mutable result record holding fetched data, a success flag, a message, an extra object and the
 * callback to notify.
 */
package app;

public class FetchResult<D> {
    public ResultCallback7<D> callback;
    public boolean success;
    public D data;
    public String message;
    public Object extra;
}
