/*
 * Defines a Binder interface for reading device, network, version and account values and for
 * setting two boolean flags across a process boundary. The nested Stub unmarshals each call in
 * onTransact. It checks the interface token, reads any boolean argument as an int, calls the
 * abstract method, and writes the result as a string, int, 0/1 int or typed list. asInterface
 * returns a same-process implementation directly and otherwise wraps the IBinder in
 * AppConfigBinderProxy. Both sides must agree on DESCRIPTOR, on every transaction number and on
 * the reply layout of each case.
 */
package com.iflytek.inputmethod.depend.assistapp;

import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.blc.entity.ServerHostInfo;

import java.util.List;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import app.AppConfigBinderProxy;

/**
 * Each of the twenty-two methods is matched by exactly one case in Stub.onTransact and one code
 * constant.
 */
public interface IAppConfigBinder extends IInterface {

	public String getApnType() throws RemoteException;

	public String getVersion() throws RemoteException;

	public String getAllApnType() throws RemoteException;

	public int getNetSubType() throws RemoteException;

	public String getNetSubName() throws RemoteException;

	public int getVersionCode() throws RemoteException;

	public String getIMSI() throws RemoteException;

	public String getIMEI() throws RemoteException;

	public String getUid() throws RemoteException;

	public String getUserAgent() throws RemoteException;

	public String getUUid() throws RemoteException;

	public String getCaller() throws RemoteException;

	public String getSid() throws RemoteException;

	/**
	 * The only list-valued method. Its elements cross the boundary through writeTypedList, so
	 * ServerHostInfo has to be Parcelable.
	 */
	public List<ServerHostInfo> getIpLists() throws RemoteException;
	
	public String getLoginSid() throws RemoteException;

	public String getChannelId() throws RemoteException;

	public String getUserName() throws RemoteException;

	public String getUserId() throws RemoteException;

	public String getSymResolution() throws RemoteException;

	public boolean isBlcBackground() throws RemoteException;

	/**
	 * Booleans in either direction travel as an int: 1 for true, 0 for false.
	 */
	public void setBlcBackground(boolean isBackground) throws RemoteException;

	public void setDebugLogging(boolean enable) throws RemoteException;

	/**
	 * Receiving side: subclasses implement the methods, and this class turns each incoming Parcel
	 * into a single call.
	 */
	public static abstract class Stub extends Binder implements IAppConfigBinder {
		/**
		 * Interface token checked by enforceInterface on every call; it must match the string the
		 * sending side writes, character for character.
		 */
		private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IAppConfigBinder";

		/** Construct the stub at attach it to the interface. */
		public Stub() {
			// Registering under DESCRIPTOR lets queryLocalInterface return this object to
			// same-process callers without a proxy.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an IAppConfigBinder interface,
		 * generating a proxy if needed.
		 */
		public static IAppConfigBinder asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// Non-null only for a local Binder registered under this descriptor; otherwise the
			// proxy is built.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IAppConfigBinder))) {
				return ((IAppConfigBinder) iin);
			}
			return new AppConfigBinderProxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}

			// Every getter below follows the same steps: check the token, call the method, write
			// the no-exception header, then the value. The header goes first because the reader
			// consumes it before the result.
			case TRANSACTION_getApnType: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getApnType();
				reply.writeNoException();
				// writeString accepts null, so a getter that returns null reaches the caller as
				// null.
				reply.writeString(_result);
				return true;
			}

			case TRANSACTION_getVersion: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getVersion();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}

			case TRANSACTION_getAllApnType: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getAllApnType();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}

			case TRANSACTION_getNetSubType: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getNetSubType();
				reply.writeNoException();
				// Int results are written as they are; nothing here checks a range, so any value
				// the implementation returns, negatives included, passes through.
				reply.writeInt(_result);
				return true;
			}

			case TRANSACTION_getNetSubName: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getNetSubName();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}

			case TRANSACTION_getVersionCode: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getVersionCode();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}

			case TRANSACTION_getIMSI: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getIMSI();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}

			case TRANSACTION_getIMEI: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getIMEI();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}

			case TRANSACTION_getUid: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getUid();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}

			case TRANSACTION_getUserAgent: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getUserAgent();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}

			case TRANSACTION_getUUid: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getUUid();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}

			case TRANSACTION_getCaller: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getCaller();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}

			case TRANSACTION_getSid: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getSid();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}

			case TRANSACTION_getLoginSid: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getLoginSid();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}

			case TRANSACTION_getIpLists: {
				data.enforceInterface(DESCRIPTOR);
				List<ServerHostInfo>  _result = this.getIpLists();
				reply.writeNoException();
				// writeTypedList writes the element count and then each element's parcel form. A
				// null list is written as count -1, so the reader can tell it apart from an empty
				// list.
				reply.writeTypedList(_result);
				return true;
			}

			case TRANSACTION_getChannelId: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getChannelId();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}

			case TRANSACTION_getUserName: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getUserName();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}

			case TRANSACTION_getUserId: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getUserId();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}

			case TRANSACTION_getSymResolution: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getSymResolution();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}

			case TRANSACTION_isBlcBackground: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isBlcBackground();
				reply.writeNoException();
				// true becomes 1 and false becomes 0 in the reply.
				reply.writeInt(((_result) ? (1) : (0)));
				return true;
			}

			case TRANSACTION_setBlcBackground: {
				data.enforceInterface(DESCRIPTOR);
				boolean _arg0;
				// Any nonzero int counts as true, so a sender writing 2 still sets the flag; only
				// 0 means false.
				_arg0 = (0 != data.readInt());
				this.setBlcBackground(_arg0);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_setDebugLogging: {
				data.enforceInterface(DESCRIPTOR);
				boolean _arg0;
				_arg0 = (0 != data.readInt());
				this.setDebugLogging(_arg0);
				// Setters write only the exception header, since they return nothing.
				reply.writeNoException();
				return true;
			}
			}
			// Codes not matched above fall back to Binder's default handling, which returns false
			// for an unknown user code.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Offsets 0 to 21 are each used once. With FIRST_CALL_TRANSACTION equal to 1, getApnType
		 * is 1 and getIpLists is 22. Declaration order here differs from numeric order, so go by
		 * the offsets, not the line order, when adding a method; the next free offset is 22.
		 */
		static final int TRANSACTION_getApnType = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_getVersion = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_getAllApnType = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_getNetSubType = (IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_getNetSubName = (IBinder.FIRST_CALL_TRANSACTION + 4);
		static final int TRANSACTION_getVersionCode = (IBinder.FIRST_CALL_TRANSACTION + 5);
		static final int TRANSACTION_getIMSI = (IBinder.FIRST_CALL_TRANSACTION + 6);
		static final int TRANSACTION_getIMEI = (IBinder.FIRST_CALL_TRANSACTION + 7);
		static final int TRANSACTION_getUid = (IBinder.FIRST_CALL_TRANSACTION + 8);
		/**
		 * getUUid takes 10 and getUserAgent takes 9, the reverse of their textual order.
		 */
		static final int TRANSACTION_getUUid = (IBinder.FIRST_CALL_TRANSACTION + 10);
		static final int TRANSACTION_getUserAgent = (IBinder.FIRST_CALL_TRANSACTION + 9);
		static final int TRANSACTION_getCaller = (IBinder.FIRST_CALL_TRANSACTION + 11);
		static final int TRANSACTION_getSid = (IBinder.FIRST_CALL_TRANSACTION + 12);
		/**
		 * getIpLists holds the highest offset, 21, although it sits among the lower ones in the
		 * list.
		 */
		static final int TRANSACTION_getIpLists = (IBinder.FIRST_CALL_TRANSACTION + 21);
		static final int TRANSACTION_getLoginSid = (IBinder.FIRST_CALL_TRANSACTION + 13);
		static final int TRANSACTION_getChannelId = (IBinder.FIRST_CALL_TRANSACTION + 14);
		static final int TRANSACTION_getUserName = (IBinder.FIRST_CALL_TRANSACTION + 15);
		static final int TRANSACTION_getUserId = (IBinder.FIRST_CALL_TRANSACTION + 16);
		static final int TRANSACTION_getSymResolution = (IBinder.FIRST_CALL_TRANSACTION + 17);
		static final int TRANSACTION_isBlcBackground = (IBinder.FIRST_CALL_TRANSACTION + 18);
		static final int TRANSACTION_setBlcBackground = (IBinder.FIRST_CALL_TRANSACTION + 19);
		static final int TRANSACTION_setDebugLogging = (IBinder.FIRST_CALL_TRANSACTION + 20);
	}
}
