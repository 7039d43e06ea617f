package com.iflytek.inputmethod.depend.input.aitalk.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.ArrayList;
import app.AitalkListenerProxy;
import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResult;
import java.util.List;

/**
 * Callbacks of the offline speech engine across processes (binder interface).
 */
public interface IAitalkListener extends IInterface {

    void onBind() throws RemoteException;

    void onUnBind() throws RemoteException;

    void onInitFinish(int errorCode) throws RemoteException;

    void onAddLexiconFinish(int errorCode, int lexiconId) throws RemoteException;

    void onBuildFinish(int errorCode, int grammarId) throws RemoteException;

    void onDestroyFinish() throws RemoteException;

    void onBeginOfSpeech() throws RemoteException;

    void onError(int errorCode) throws RemoteException;

    void onResults(List<AitalkResult> results, int resultStatus) throws RemoteException;

    String onGetMark() throws RemoteException;

    /**
     * Receiving side of the IAitalkListener binder interface. Subclasses implement the callbacks, and
     * each incoming transaction code is turned back into the matching call.
     */
    public abstract static class Stub extends Binder implements IAitalkListener {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.aitalk.interfaces.IAitalkListener";
        /**
         * These codes are part of the wire format and must match the ones the sending proxy writes.
         * Renumbering one sends calls to the wrong callback.
         */
        static final int TRANSACTION_onAddLexiconFinish = 4;
        static final int TRANSACTION_onBeginOfSpeech = 7;
        static final int TRANSACTION_onBind = 1;
        static final int TRANSACTION_onBuildFinish = 5;
        static final int TRANSACTION_onDestroyFinish = 6;
        static final int TRANSACTION_onError = 8;
        static final int TRANSACTION_onGetMark = 10;
        static final int TRANSACTION_onInitFinish = 3;
        static final int TRANSACTION_onResults = 9;
        static final int TRANSACTION_onUnBind = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in this process returns the local object so no parceling
         * happens; any other binder is wrapped in AitalkListenerProxy.
         */
        public static IAitalkListener asInterface(IBinder binder) {
            IAitalkListener listener = null;
            if (binder != null) {
                IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
                if (localInterface != null && (localInterface instanceof IAitalkListener)) {
                    listener = (IAitalkListener)localInterface;
                } else {
                    listener = new AitalkListenerProxy(binder);
                }
            }
            return listener;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes not listed here fall through to Binder.onTransact.
            boolean handled = true;
            switch(code) {
                case TRANSACTION_onBind:
                    // Throws SecurityException if the parcel's interface token is not DESCRIPTOR, so
                    // parcels meant for another interface are never decoded.
                    data.enforceInterface(DESCRIPTOR);
                    this.onBind();
                    reply.writeNoException();
                    break;
                case TRANSACTION_onUnBind:
                    data.enforceInterface(DESCRIPTOR);
                    this.onUnBind();
                    reply.writeNoException();
                    break;
                case TRANSACTION_onInitFinish:
                    data.enforceInterface(DESCRIPTOR);
                    int initResult = data.readInt();
                    this.onInitFinish(initResult);
                    reply.writeNoException();
                    break;
                case TRANSACTION_onAddLexiconFinish:
                    data.enforceInterface(DESCRIPTOR);
                    int addLexiconResult = data.readInt();
                    int addLexiconExtra = data.readInt();
                    this.onAddLexiconFinish(addLexiconResult, addLexiconExtra);
                    reply.writeNoException();
                    break;
                case TRANSACTION_onBuildFinish:
                    data.enforceInterface(DESCRIPTOR);
                    int buildResult = data.readInt();
                    int buildExtra = data.readInt();
                    this.onBuildFinish(buildResult, buildExtra);
                    reply.writeNoException();
                    break;
                case TRANSACTION_onDestroyFinish:
                    data.enforceInterface(DESCRIPTOR);
                    this.onDestroyFinish();
                    reply.writeNoException();
                    break;
                case TRANSACTION_onBeginOfSpeech:
                    data.enforceInterface(DESCRIPTOR);
                    this.onBeginOfSpeech();
                    reply.writeNoException();
                    break;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    int errorCode = data.readInt();
                    this.onError(errorCode);
                    reply.writeNoException();
                    break;
                case TRANSACTION_onResults:
                    data.enforceInterface(DESCRIPTOR);
                    // Fields are read in the order the proxy wrote them: the result list, then the
                    // extra int. Swapping the reads decodes garbage.
                    ArrayList<AitalkResult> results = data.createTypedArrayList(AitalkResult.CREATOR);
                    int resultExtra = data.readInt();
                    this.onResults(results, resultExtra);
                    reply.writeNoException();
                    break;
                case TRANSACTION_onGetMark:
                    data.enforceInterface(DESCRIPTOR);
                    String mark = this.onGetMark();
                    // The exception header must be written before the return value, because the caller
                    // reads it first.
                    reply.writeNoException();
                    reply.writeString(mark);
                    break;
                // IBinder.INTERFACE_TRANSACTION
                case 1598968902:
                    // Descriptor queries carry no interface token, so enforceInterface is not called
                    // here.
                    reply.writeString(DESCRIPTOR);
                    break;
                default:
                    handled = super.onTransact(code, data, reply, flags);
            }
            return handled;
        }
    }
}
