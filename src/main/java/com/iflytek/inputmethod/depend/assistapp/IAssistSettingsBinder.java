/*
 * Provides a settings store that another process reaches over Binder, with getters and setters
 * keyed by string, a save call, a sync-complete notice and one boolean query. A service extends
 * the nested Stub. Its onTransact reads the arguments from the incoming Parcel, calls the matching
 * abstract method on itself, and writes an exception header followed by any result. Clients get an
 * IAssistSettingsBinder from Stub.asInterface, which returns the local object inside one process
 * and otherwise wraps the binder in AssistSettingsBinderProxy.
 */
package com.iflytek.inputmethod.depend.assistapp;

import android.os.IInterface;
import android.os.RemoteException;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import app.AssistSettingsBinderProxy;

public interface IAssistSettingsBinder extends IInterface {

    /**
     * Only getBoolean takes a caller default; the int, long and string getters take just the key,
     * so the implementation decides what a missing key yields.
     */
    boolean getBoolean(String key, boolean defaultValue) throws RemoteException;

    int getInt(String key) throws RemoteException;

    long getLong(String key) throws RemoteException;

    String getString(String key) throws RemoteException;

    boolean isOemNotShowPromptDialog() throws RemoteException;

    /**
     * saveSettings and syncSettingsComplete carry no arguments, so their reply holds only the
     * success header.
     */
    void saveSettings() throws RemoteException;

    void setBoolean(String key, boolean value) throws RemoteException;

    void setInt(String key, int value) throws RemoteException;

    void setLong(String key, long value) throws RemoteException;

    void setString(String key, String value) throws RemoteException;

    void syncSettingsComplete() throws RemoteException;

    public static abstract class Stub extends Binder implements IAssistSettingsBinder {

        /**
         * attachInterface and every enforceInterface check use this string, so it must match the
         * interface token the sending side writes.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IAssistSettingsBinder";
        /**
         * onTransact switches on numeric literals rather than these names, so renumbering a method
         * means changing both places in step with the sender.
         */
        static final int TRANSACTION_getBoolean = 1;
        static final int TRANSACTION_getInt = 4;
        static final int TRANSACTION_getLong = 3;
        static final int TRANSACTION_getString = 2;
        static final int TRANSACTION_isOemNotShowPromptDialog = 11;
        static final int TRANSACTION_saveSettings = 9;
        static final int TRANSACTION_setBoolean = 5;
        static final int TRANSACTION_setInt = 8;
        static final int TRANSACTION_setLong = 7;
        static final int TRANSACTION_setString = 6;
        static final int TRANSACTION_syncSettingsComplete = 10;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in asInterface find this
            // object when the caller is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Yields null for a null binder and the attached local implementation when there is one,
         * so same-process calls skip parceling; any other binder is wrapped in
         * AssistSettingsBinderProxy.
         */
        public static IAssistSettingsBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IAssistSettingsBinder)) {
                return new AssistSettingsBinderProxy(obj);
            }
            return (IAssistSettingsBinder) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String key;
            switch (code) {
                // This code gets the descriptor string back with no interface check and no
                // exception header.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    key = data.readString();
                    // The key is read before the default because Parcel reads are positional; the
                    // default arrives as an int where any nonzero value means true, and the result
                    // goes back as 1 or 0.
                    boolean result = getBoolean(key, data.readInt() != 0);
                    // The exception header precedes every result so the reader checks it first; a
                    // method that throws never reaches this line.
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    // A null string written by the sender reads back as null, and a null result is
                    // written back as null.
                    String stringValue = getString(data.readString());
                    reply.writeNoException();
                    reply.writeString(stringValue);
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    long longValue = getLong(data.readString());
                    reply.writeNoException();
                    reply.writeLong(longValue);
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    int intValue = getInt(data.readString());
                    reply.writeNoException();
                    reply.writeInt(intValue);
                    return true;
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    setBoolean(data.readString(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    key = data.readString();
                    setString(key, data.readString());
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface(DESCRIPTOR);
                    key = data.readString();
                    setLong(key, data.readLong());
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface(DESCRIPTOR);
                    key = data.readString();
                    setInt(key, data.readInt());
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface(DESCRIPTOR);
                    saveSettings();
                    reply.writeNoException();
                    return true;
                case 10:
                    data.enforceInterface(DESCRIPTOR);
                    syncSettingsComplete();
                    reply.writeNoException();
                    return true;
                case 11:
                    data.enforceInterface(DESCRIPTOR);
                    boolean notShowPromptDialog = isOemNotShowPromptDialog();
                    reply.writeNoException();
                    reply.writeInt(notShowPromptDialog ? 1 : 0);
                    return true;
                default:
                    // Any code not listed falls through to Binder's own onTransact.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
