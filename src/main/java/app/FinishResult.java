/*
 * Mutable result record holding data, a success flag, an extra object and the finish listener to
 * notify.
 */
package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;

public class FinishResult<D>  {
    public OnFinishListener<D> listener;
    public boolean success;
    public D data;
    public Object extra;
}
