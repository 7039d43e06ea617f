/*
 * Client-side binder proxy for IPluginAction. Its only call, preDeletePlugin, writes the interface
 * token and the package name, then transacts synchronously with code FIRST_CALL_TRANSACTION.
 */
package app;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.greenplug.server.service.aidl.IPluginAction;

public class PluginActionProxy implements IPluginAction {
  private IBinder binder;

  public PluginActionProxy(IBinder binder) {
    this.binder = binder;
  }

  @Override
  public IBinder asBinder() {
    return binder;
  }

  @Override
  public void preDeletePlugin(String packageName) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.iflytek.greenplug.server.service.aidl.IPluginAction");
      data.writeString(packageName);
      binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
      // Rethrows an exception written by the remote side; the finally block still recycles both
      // parcels.
      reply.readException();
    } finally {
      reply.recycle();
      data.recycle();
    }
  }
}
