/*
 * Mutable holder of data, an extra object and the callback to notify.
 */
package app;

public class ResultHolder<D> {
    public ResultCallback8<D> callback;
    public Object extra;
    public D data;
}
