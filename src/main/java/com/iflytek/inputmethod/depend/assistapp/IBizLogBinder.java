/*
 * Sends logs and log-related commands to another process over Binder: crash, error, long-valued,
 * map, JSON-array, speech and use logs, uploads by type or trigger, a save, and notices for the
 * input view, setting app and input-method switch. Stub.onTransact unpacks each call's arguments
 * from the Parcel in parameter order, invokes the abstract method on itself and writes only a
 * success header, since no method returns data. Stub.asInterface returns the in-process
 * implementation when one is attached under the descriptor and otherwise wraps the binder in
 * BizLogBinderProxy.
 */
package com.iflytek.inputmethod.depend.assistapp;

import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.datacollect.entity.AsrUseLog;
import com.iflytek.inputmethod.depend.datacollect.entity.ErrorLog;
import com.iflytek.inputmethod.depend.datacollect.entity.SpeechLog;

import java.util.Map;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import app.BizLogBinderProxy;

public interface IBizLogBinder extends IInterface {

    void collectCrashLog() throws RemoteException;

    /**
     * errorLog may be null: onTransact passes null when the sender's presence flag is 0, and
     * enforce is read only after the optional object.
     */
    void collectErrorLog(ErrorLog errorLog, boolean enforce) throws RemoteException;

    void collectJsonArrayLogList(String tag, String opCode, String jsonArray) throws RemoteException;

    void collectLongLog(int logType, String opCode, long value) throws RemoteException;

    void collectLongLogScene(int logType, String tag, String opCode, long value) throws RemoteException;

    /**
     * The raw Map is rebuilt with readHashMap, so its keys and values must be types a Parcel can
     * write and read back.
     */
    void collectMapLog(int logType, Map map) throws RemoteException;

    void collectMapLogScene(int logType, String tag, Map map) throws RemoteException;

    void collectPluginCrashLog(String packageName) throws RemoteException;

    void collectSpeechLog(int logType, SpeechLog speechLog) throws RemoteException;

    void collectUseLog(int logType, AsrUseLog asrUseLog) throws RemoteException;

    void saveLog() throws RemoteException;

    void startInputView() throws RemoteException;

    void startSettingApp() throws RemoteException;

    void switchInputmethod() throws RemoteException;

    void uploadErrorLog(String opCode) throws RemoteException;

    void uploadLogByAsr() throws RemoteException;

    void uploadLogByType(int logType) throws RemoteException;

    public static abstract class Stub extends Binder implements IBizLogBinder {

        /**
         * Every transaction except the descriptor query is checked against this token with
         * enforceInterface.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IBizLogBinder";
        /**
         * These numbers must match the case labels in onTransact, which use literals; a method's
         * wire code is set by those labels.
         */
        static final int TRANSACTION_collectCrashLog = 2;
        static final int TRANSACTION_collectErrorLog = 11;
        static final int TRANSACTION_collectJsonArrayLogList = 10;
        static final int TRANSACTION_collectLongLog = 6;
        static final int TRANSACTION_collectLongLogScene = 7;
        static final int TRANSACTION_collectMapLog = 8;
        static final int TRANSACTION_collectMapLogScene = 9;
        static final int TRANSACTION_collectPluginCrashLog = 5;
        static final int TRANSACTION_collectSpeechLog = 13;
        static final int TRANSACTION_collectUseLog = 12;
        static final int TRANSACTION_saveLog = 16;
        static final int TRANSACTION_startInputView = 3;
        static final int TRANSACTION_startSettingApp = 4;
        static final int TRANSACTION_switchInputmethod = 17;
        static final int TRANSACTION_uploadErrorLog = 1;
        static final int TRANSACTION_uploadLogByAsr = 14;
        static final int TRANSACTION_uploadLogByType = 15;

        public Stub() {
            // Attaching under DESCRIPTOR is what lets asInterface return this object directly to
            // same-process callers.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out; a local IBizLogBinder is returned as is, and any other binder
         * becomes a BizLogBinderProxy.
         */
        public static IBizLogBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IBizLogBinder)) {
                return new BizLogBinderProxy(obj);
            }
            return (IBizLogBinder) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // This code replies with the descriptor alone, skipping the interface check and
                // the exception header.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    // No value comes back, but the success header still tells a caller that waits
                    // for the reply that the method finished without throwing.
                    uploadErrorLog(data.readString());
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    collectCrashLog();
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    startInputView();
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    startSettingApp();
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    collectPluginCrashLog(data.readString());
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads go into locals in parameter order, logType, then opCode, then the
                    // long, because Parcel reads are positional.
                    int logType = data.readInt();
                    String name = data.readString();
                    collectLongLog(logType, name, data.readLong());
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface(DESCRIPTOR);
                    logType = data.readInt();
                    name = data.readString();
                    String extra = data.readString();
                    // Local names differ from the interface's: name becomes tag and extra becomes
                    // opCode, so position alone decides each argument, e.g. [3, "a", "b", 9] gives
                    // collectLongLogScene(3, "a", "b", 9).
                    collectLongLogScene(logType, name, extra, data.readLong());
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface(DESCRIPTOR);
                    int type = data.readInt();
                    // The class loader of the running Stub subclass resolves custom classes stored
                    // in the map's values.
                    Map map = data.readHashMap(getClass().getClassLoader());
                    collectMapLog(type, map);
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface(DESCRIPTOR);
                    type = data.readInt();
                    String scene = data.readString();
                    // The scene string sits between the type int and the map, so the sender must
                    // write all three in that order.
                    Map sceneMap = data.readHashMap(getClass().getClassLoader());
                    collectMapLogScene(type, scene, sceneMap);
                    reply.writeNoException();
                    return true;
                case 10:
                    data.enforceInterface(DESCRIPTOR);
                    String tag = data.readString();
                    name = data.readString();
                    // The tag, the opCode and the JSON array text are read as three strings in
                    // that order.
                    collectJsonArrayLogList(tag, name, data.readString());
                    reply.writeNoException();
                    return true;
                case 11:
                    // Starting at null lets a zero presence flag pass null on; a nonzero flag
                    // means an ErrorLog follows and its CREATOR builds it.
                    ErrorLog errorLog = null;
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        errorLog = ErrorLog.CREATOR.createFromParcel(data);
                    }
                    // The enforce flag follows the optional ErrorLog body, so it is the last value
                    // the sender writes.
                    collectErrorLog(errorLog, data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 12:
                    AsrUseLog asrUseLog = null;
                    data.enforceInterface(DESCRIPTOR);
                    // For use and speech logs the type int comes before the presence flag, unlike
                    // case 11 where the flag is first; a parcel of [type, 0] yields
                    // collectUseLog(type, null).
                    type = data.readInt();
                    if (data.readInt() != 0) {
                        asrUseLog = AsrUseLog.CREATOR.createFromParcel(data);
                    }
                    collectUseLog(type, asrUseLog);
                    reply.writeNoException();
                    return true;
                case 13:
                    SpeechLog speechLog = null;
                    data.enforceInterface(DESCRIPTOR);
                    type = data.readInt();
                    if (data.readInt() != 0) {
                        speechLog = SpeechLog.CREATOR.createFromParcel(data);
                    }
                    collectSpeechLog(type, speechLog);
                    reply.writeNoException();
                    return true;
                case 14:
                    data.enforceInterface(DESCRIPTOR);
                    uploadLogByAsr();
                    reply.writeNoException();
                    return true;
                case 15:
                    data.enforceInterface(DESCRIPTOR);
                    // The log type is a bare int handed through unchecked, so any range rules
                    // belong to the implementation.
                    uploadLogByType(data.readInt());
                    reply.writeNoException();
                    return true;
                case 16:
                    data.enforceInterface(DESCRIPTOR);
                    saveLog();
                    reply.writeNoException();
                    return true;
                case 17:
                    data.enforceInterface(DESCRIPTOR);
                    switchInputmethod();
                    reply.writeNoException();
                    return true;
                default:
                    // Codes outside 1 to 17 and the descriptor query go to Binder's own
                    // onTransact.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
