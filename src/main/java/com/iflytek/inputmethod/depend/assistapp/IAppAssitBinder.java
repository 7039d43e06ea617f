/*
 * Defines a Binder interface whose methods, apart from kill, each return another Binder-based
 * interface, so one connection to the remote object gives a caller a set of sub-services. The
 * nested Stub is the receiving side: onTransact reads a transaction code, checks the interface
 * token, calls the matching abstract method and writes the reply. asInterface is the caller's
 * entry point. It returns the object itself when it lives in the same process and otherwise wraps
 * the IBinder in AppAssitBinderProxy. Both sides depend on the same DESCRIPTOR string and the same
 * transaction numbers.
 */
package com.iflytek.inputmethod.depend.assistapp;

import android.os.IInterface;
import android.os.RemoteException;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import app.AppAssitBinderProxy;

public interface IAppAssitBinder extends IInterface {

	/**
	 * Each getter's result travels as a strong binder reference, so the caller gets a live handle
	 * to the object rather than a copy. A null result arrives as a null binder.
	 */
	public IBundleUpdateBinder getBundleUpdate() throws RemoteException;

	public IDownloadBinder getDownload() throws RemoteException;

	public IBlcBinder getBlc() throws RemoteException;

	public IAssistSettingsBinder getSettings() throws RemoteException;

	public INoticeBinder getNotice() throws RemoteException;

	public IAppConfigBinder getAppConfig() throws RemoteException;

	public IBizLogBinder getBizLogger() throws RemoteException;

	public INewUserLogBinder getNewUserLogger() throws RemoteException;

	public IChatMsgLogBinder getChatMsgLogger() throws RemoteException;

	public IILogBinder getIILogger() throws RemoteException;

	public IGrayConfigBinder getGrayConfig() throws RemoteException;

	public IRemoteLogServiceBinder getRemoteLogService() throws RemoteException;
	
	public IMonitorLogBinder getMonitorLogger() throws RemoteException;
	
	/**
	 * The only method with no result, so its reply carries just the no-exception header.
	 */
	public void kill() throws RemoteException;

	/**
	 * Concrete implementations extend this class and supply the fourteen abstract methods;
	 * onTransact does all the unmarshalling for them.
	 */
	public static abstract class Stub extends Binder implements IAppAssitBinder {
		/**
		 * Interface token: enforceInterface rejects any incoming Parcel whose header names a
		 * different interface, so the sending side must write exactly this string.
		 */
		private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IAppAssitBinder";

		/** Construct the stub at attach it to the interface. */
		public Stub() {
			// Registering here is what lets queryLocalInterface hand this object to callers in the
			// same process, bypassing the proxy.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an IAppAssitBinder interface,
		 * generating a proxy if needed.
		 */
		public static IAppAssitBinder asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// Non-null only when obj is a local Binder registered under this descriptor. A binder
			// from another process yields null and falls through to the proxy.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IAppAssitBinder))) {
				return ((IAppAssitBinder) iin);
			}
			return new AppAssitBinderProxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// Answers the framework's descriptor query without enforceInterface, since the caller
			// is asking which interface this is.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}

			case TRANSACTION_getBundleUpdate: {
				// Checks the token header the sender wrote at the start of data; a mismatch ends
				// the call before the implementation runs.
				data.enforceInterface(DESCRIPTOR);
				IBundleUpdateBinder _result = this.getBundleUpdate();
				// The exception header must come before the result, because the reading side
				// consumes it first and only then reads the binder.
				reply.writeNoException();
				// A null implementation result is written as a null binder, which the caller
				// receives as null rather than as an error.
				reply.writeStrongBinder((_result != null ? _result.asBinder() : null));
				return true;
			}

			case TRANSACTION_getDownload: {
				data.enforceInterface(DESCRIPTOR);
				IDownloadBinder _result = this.getDownload();
				reply.writeNoException();
				reply.writeStrongBinder((_result != null ? _result.asBinder() : null));
				return true;
			}

			case TRANSACTION_getBlc: {
				data.enforceInterface(DESCRIPTOR);
				IBlcBinder _result = this.getBlc();
				reply.writeNoException();
				reply.writeStrongBinder((_result != null ? _result.asBinder() : null));
				return true;
			}

			case TRANSACTION_getSettings: {
				data.enforceInterface(DESCRIPTOR);
				IAssistSettingsBinder _result = this.getSettings();
				reply.writeNoException();
				reply.writeStrongBinder((_result != null ? _result.asBinder() : null));
				return true;
			}
			case TRANSACTION_getNotice: {
				data.enforceInterface(DESCRIPTOR);
				INoticeBinder _result = this.getNotice();
				reply.writeNoException();
				reply.writeStrongBinder((_result != null ? _result.asBinder() : null));
				return true;
			}

			case TRANSACTION_getAppConfig: {
				data.enforceInterface(DESCRIPTOR);
				IAppConfigBinder _result = this.getAppConfig();
				reply.writeNoException();
				reply.writeStrongBinder((_result != null ? _result.asBinder() : null));
				return true;
			}

			case TRANSACTION_getBizLogger: {
				data.enforceInterface(DESCRIPTOR);
				IBizLogBinder _result = this.getBizLogger();
				reply.writeNoException();
				reply.writeStrongBinder((_result != null ? _result.asBinder() : null));
				return true;
			}

			case TRANSACTION_getNewUserLogger: {
				data.enforceInterface(DESCRIPTOR);
				INewUserLogBinder _result = this.getNewUserLogger();
				reply.writeNoException();
				reply.writeStrongBinder((_result != null ? _result.asBinder() : null));
				return true;
			}

			case TRANSACTION_getChatMsgLogger: {
				data.enforceInterface(DESCRIPTOR);
				IChatMsgLogBinder _result = this.getChatMsgLogger();
				reply.writeNoException();
				reply.writeStrongBinder((_result != null ? _result.asBinder() : null));
				return true;
			}

			case TRANSACTION_getIILogger: {
				data.enforceInterface(DESCRIPTOR);
				IILogBinder _result = this.getIILogger();
				reply.writeNoException();
				reply.writeStrongBinder((_result != null ? _result.asBinder() : null));
				return true;
			}

			case TRANSACTION_getGrayConfig: {
				data.enforceInterface(DESCRIPTOR);
				IGrayConfigBinder _result = this.getGrayConfig();
				reply.writeNoException();
				reply.writeStrongBinder((_result != null ? _result.asBinder() : null));
				return true;
			}

			case TRANSACTION_kill: {
				data.enforceInterface(DESCRIPTOR);
				this.kill();
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_getMonitorLogger: {
				data.enforceInterface(DESCRIPTOR);
				IMonitorLogBinder _result = this.getMonitorLogger();
				reply.writeNoException();
				reply.writeStrongBinder((_result != null ? _result.asBinder() : null));
				return true;
			}

			case TRANSACTION_getRemoteLogService: {
				data.enforceInterface(DESCRIPTOR);
				IRemoteLogServiceBinder _result = this.getRemoteLogService();
				reply.writeNoException();
				reply.writeStrongBinder((_result != null ? _result.asBinder() : null));
				return true;
			}
			}

			// Codes not matched above, including other framework codes, go to Binder's default
			// handling, which returns false for an unknown user code.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Codes run contiguously from FIRST_CALL_TRANSACTION (1) plus 0 through plus 13, one per
		 * method, so getBundleUpdate is 1 and getRemoteLogService is 14. Changing a number on this
		 * side without the sender routes calls to the wrong method.
		 */
		static final int TRANSACTION_getBundleUpdate = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_getDownload = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_getBlc = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_getSettings = (IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_getAppConfig = (IBinder.FIRST_CALL_TRANSACTION + 5);
		static final int TRANSACTION_getBizLogger = (IBinder.FIRST_CALL_TRANSACTION + 6);
		static final int TRANSACTION_getNewUserLogger = (IBinder.FIRST_CALL_TRANSACTION + 7);
		static final int TRANSACTION_getChatMsgLogger = (IBinder.FIRST_CALL_TRANSACTION + 8);
		static final int TRANSACTION_getIILogger = (IBinder.FIRST_CALL_TRANSACTION + 9);
		/**
		 * Declared out of textual order, but it owns offset 4, the gap between getSettings (3) and
		 * getAppConfig (5).
		 */
		static final int TRANSACTION_getNotice = (IBinder.FIRST_CALL_TRANSACTION + 4);
		static final int TRANSACTION_getGrayConfig = (IBinder.FIRST_CALL_TRANSACTION + 10);
		static final int TRANSACTION_kill = (IBinder.FIRST_CALL_TRANSACTION + 11);
		static final int TRANSACTION_getMonitorLogger = (IBinder.FIRST_CALL_TRANSACTION + 12);
		static final int TRANSACTION_getRemoteLogService = (IBinder.FIRST_CALL_TRANSACTION + 13);
	}
}
