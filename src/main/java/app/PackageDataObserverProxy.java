/*
 * Client-side binder proxy for IPackageDataObserver. onRemoveCompleted marshals the interface
 * token, the package name and the result into a Parcel and sends it with transaction code
 * FIRST_CALL_TRANSACTION on the wrapped binder.
 */
package app;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.greenplug.server.service.aidl.IPackageDataObserver;

public class PackageDataObserverProxy implements IPackageDataObserver {
  private IBinder binder;

  public PackageDataObserverProxy(IBinder binder) {
    this.binder = binder;
  }

  @Override
  public IBinder asBinder() {
    return binder;
  }

  @Override
  public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.iflytek.greenplug.server.service.aidl.IPackageDataObserver");
      data.writeString(packageName);
      // The boolean is written as an int, 1 for true and 0 for false, so the receiving side must
      // read an int at this position.
      data.writeInt(succeeded ? 1 : 0);
      binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
      reply.readException();
    } finally {
      reply.recycle();
      data.recycle();
    }
  }
}
