/*
 * Mutable request record holding data, a done flag, request and result codes, an extra object and
 * the update callback.
 */
package app;

public class RequestState<D> {
    public DataUpdateCallback<D> callback;
    public boolean done;
    public D data;
    public int requestCode;
    public int resultCode;
    public Object extra;

}
