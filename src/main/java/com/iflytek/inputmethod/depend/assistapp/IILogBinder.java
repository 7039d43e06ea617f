/*
 * Carries logging events, each under a short method name, from one process to the process that
 * serves IILogBinder, over Android Binder. A caller obtains the interface with Stub.asInterface.
 * It gets the serving object itself when that object lives in the same process, or otherwise a
 * Proxy that writes the interface token and each argument into a Parcel and sends it under that
 * method's transaction number. Stub.onTransact in the serving process matches the number, checks
 * the token, reads the arguments back in the same order and types, and calls the implementing
 * method. Every call is a blocking two-way transaction, and iilc is the only method that returns a
 * value.
 */
package com.iflytek.inputmethod.depend.assistapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.iflytek.inputmethod.depend.datacollect.interfaces.IILCb;

/**
 * The input logger of the assist process across processes (events under short names).
 */
public interface IILogBinder extends IInterface {

    /**
     * The callback crosses as a binder reference, and the serving side wraps what it receives with
     * IILCb.Stub.asInterface before this method runs.
     */
    void sick(IILCb callback) throws RemoteException;

    /**
     * Takes no arguments, so the Parcel carries only the interface token, yet the caller still
     * blocks until the serving side replies.
     */
    void rick() throws RemoteException;

    /**
     * Arguments cross in declared order, a string then two ints, and onTransact reads them back in
     * exactly that sequence.
     */
    void iece(String id, int type, int count) throws RemoteException;

    /**
     * The only method with a return value: the serving side writes it as an int after the
     * no-exception marker, and the Proxy reads any non-zero int as true.
     */
    boolean iilc() throws RemoteException;

    void icce(int mode, int iCount, String content) throws RemoteException;

    void it(String content, int length) throws RemoteException;

    /**
     * startTime is the only long here and is written with writeLong between three ints; reading it
     * with readInt on either side would misalign every later field.
     */
    void ip(int inputType, int startLevel, long startTime, int inputMethod) throws RemoteException;

    void ic(int inputType, int offset, int remove) throws RemoteException;

    /**
     * writeString and readString carry null through, so content and jsonParam can arrive on the
     * serving side as null.
     */
    void chse(int id, String content, int position, String jsonParam) throws RemoteException;

    /**
     * Eight arguments, the last five of them strings; the wire carries no field names, so
     * reordering parameters on one side changes which value lands in which slot on the other.
     */
    void chseext(int id, String content, int position, String cellInfo, String ext, String clickArea, String anchorInfo, String minorType) throws RemoteException;

    void shpt() throws RemoteException;

    void pret(String e) throws RemoteException;

    void hpcrt(String key, long value) throws RemoteException;

    /**
     * Mixes strings, ints and a trailing long; the serving side relies only on the position and
     * type of each value, not on any tag.
     */
    void pcst(String key, int type, String content, int count, int position, long time) throws RemoteException;

    void pced(String key) throws RemoteException;

    void pcer(int type, String content) throws RemoteException;

    /**
     * isEnable travels as the int 1 or 0 and is turned back into a boolean by testing for
     * non-zero.
     */
    void spcrt(String content, boolean isEnable, int value) throws RemoteException;

    void auwd(String word) throws RemoteException;

    /**
     * Two strings are followed by two longs and an int, and value1 and value2 each take 8 bytes on
     * the wire.
     */
    void sssn(String key, String val, long value1, long value2, int type) throws RemoteException;

    void asv(String content, int length) throws RemoteException;

    void fsn() throws RemoteException;

    /**
     * Carries a single long, while eshpcd below carries no arguments at all.
     */
    void sshpcd(long value) throws RemoteException;

    void eshpcd() throws RemoteException;

    void hhrcd() throws RemoteException;

    void shrcd(String content, int length, int count) throws RemoteException;

    void chcd() throws RemoteException;

    /**
     * The single int crosses unchanged; no range is checked on either side of the transaction.
     */
    void hrer(int i) throws RemoteException;

    void hrcdre() throws RemoteException;

    void hrlocres(long localRecognizeCost) throws RemoteException;

    void ickt(int type, int length, int result, int size, int count) throws RemoteException;

    /**
     * Nine ints with nothing between them, so both sides must agree on all nine positions;
     * swapping two of them would deliver each value under the other's name.
     */
    void skp(int indexLength, int indexWidth, int maxScore, int maxDepth, int totalCount, int nonNaturalEdgCount, int nbestLen, int realtimeTopLen, int skipThresh) throws RemoteException;

    void cmt(String data) throws RemoteException;

    /**
     * Last method, mapped to the highest number, FIRST_CALL_TRANSACTION + 32.
     */
    void precmt() throws RemoteException;

    /**
     * Local side: the process that serves IILogBinder extends this.
     */
    abstract class Stub extends Binder implements IILogBinder {
        /**
         * Serves both as the token each Proxy call writes first and as the key for attachInterface
         * and queryLocalInterface, so both sides must hold the same text.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IILogBinder";
        /**
         * Codes are consecutive offsets from FIRST_CALL_TRANSACTION, which is 1, so sick is 1,
         * iilc at offset 3 is 4 and precmt at offset 32 is 33.
         */
        static final int TRANSACTION_sick = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_rick = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_iece = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_iilc = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_icce = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_it = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_ip = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_ic = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_chse = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_chseext = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_shpt = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_pret = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_hpcrt = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_pcst = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_pced = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_pcer = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_spcrt = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_auwd = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_sssn = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_asv = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_fsn = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_sshpcd = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_eshpcd = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_hhrcd = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_shrcd = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_chcd = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_hrer = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_hrcdre = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_hrlocres = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_ickt = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_skp = IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_cmt = IBinder.FIRST_CALL_TRANSACTION + 31;
        /**
         * onTransact and the Proxy both read these constants; a peer process that numbers the
         * methods differently would have its calls dispatched to the wrong case.
         */
        static final int TRANSACTION_precmt = IBinder.FIRST_CALL_TRANSACTION + 32;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, so
            // callers in the same process call it directly.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object in its own process, else a proxy that parcels each call.
         */
        public static IILogBinder asInterface(IBinder obj) {
            // A null binder yields a null interface rather than a Proxy, so callers must check
            // before use.
            if (obj == null) {
                return null;
            }
            // For a binder from another process queryLocalInterface returns null, which fails the
            // instanceof test below and leads to a new Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IILogBinder) {
                return (IILogBinder) iin;
            }
            // Each call builds a fresh Proxy, so two calls with one binder give two Proxy objects
            // sharing the same remote.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, which is what gets handed to other processes so their
            // transactions reach onTransact.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without a token check; every other
                // handled code checks the token first.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_sick: {
                    // Throws when the leading token is not DESCRIPTOR, so data aimed at another
                    // interface is never read as these arguments.
                    data.enforceInterface(DESCRIPTOR);
                    // The incoming binder is wrapped before sick runs; the serving side receives
                    // whatever asInterface returns for it.
                    IILCb arg0 = IILCb.Stub.asInterface(data.readStrongBinder());
                    sick(arg0);
                    // Written only after sick returns; if the method throws, this line is not
                    // reached.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_rick: {
                    // Argument-free calls still check the token before running.
                    data.enforceInterface(DESCRIPTOR);
                    rick();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_iece: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    int arg1 = data.readInt();
                    int arg2 = data.readInt();
                    iece(arg0, arg1, arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_iilc: {
                    data.enforceInterface(DESCRIPTOR);
                    // iilc runs first, then the marker, then the result, matching the Proxy's
                    // readException followed by readInt.
                    boolean result = iilc();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_icce: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    int arg1 = data.readInt();
                    String arg2 = data.readString();
                    icce(arg0, arg1, arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_it: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    int arg1 = data.readInt();
                    it(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ip: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    int arg1 = data.readInt();
                    // This readLong faces the Proxy's writeLong of startTime, and the int after it
                    // comes back as inputMethod.
                    long arg2 = data.readLong();
                    int arg3 = data.readInt();
                    ip(arg0, arg1, arg2, arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ic: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    int arg1 = data.readInt();
                    int arg2 = data.readInt();
                    ic(arg0, arg1, arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_chse: {
                    data.enforceInterface(DESCRIPTOR);
                    // The reads alternate int, string, int, string, mirroring the four writes in
                    // the Proxy's chse.
                    int arg0 = data.readInt();
                    String arg1 = data.readString();
                    int arg2 = data.readInt();
                    String arg3 = data.readString();
                    chse(arg0, arg1, arg2, arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_chseext: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    String arg1 = data.readString();
                    int arg2 = data.readInt();
                    String arg3 = data.readString();
                    String arg4 = data.readString();
                    String arg5 = data.readString();
                    String arg6 = data.readString();
                    String arg7 = data.readString();
                    // The eight locals come back strictly in write order: id, content, position,
                    // then cellInfo, ext, clickArea, anchorInfo and minorType.
                    chseext(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_shpt: {
                    data.enforceInterface(DESCRIPTOR);
                    shpt();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pret: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    pret(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_hpcrt: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    long arg1 = data.readLong();
                    hpcrt(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pcst: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    int arg1 = data.readInt();
                    String arg2 = data.readString();
                    int arg3 = data.readInt();
                    int arg4 = data.readInt();
                    // The long is read last, after key, type, content, count and position, because
                    // the Proxy writes time last.
                    long arg5 = data.readLong();
                    pcst(arg0, arg1, arg2, arg3, arg4, arg5);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pced: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    pced(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pcer: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    String arg1 = data.readString();
                    pcer(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_spcrt: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    // Any non-zero int becomes true; the Proxy only ever writes 1 or 0 here.
                    boolean arg1 = (data.readInt() != 0);
                    int arg2 = data.readInt();
                    spcrt(arg0, arg1, arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_auwd: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    auwd(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sssn: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    // value1 and value2 are read as longs after the two strings, and the int type
                    // comes last.
                    long arg2 = data.readLong();
                    long arg3 = data.readLong();
                    int arg4 = data.readInt();
                    sssn(arg0, arg1, arg2, arg3, arg4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_asv: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    int arg1 = data.readInt();
                    asv(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_fsn: {
                    data.enforceInterface(DESCRIPTOR);
                    fsn();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sshpcd: {
                    data.enforceInterface(DESCRIPTOR);
                    // sshpcd's only argument is a long, matching the Proxy's writeLong.
                    long arg0 = data.readLong();
                    sshpcd(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_eshpcd: {
                    data.enforceInterface(DESCRIPTOR);
                    eshpcd();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_hhrcd: {
                    data.enforceInterface(DESCRIPTOR);
                    hhrcd();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_shrcd: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    int arg1 = data.readInt();
                    // Two ints follow the string, as length and then count on the Proxy side.
                    int arg2 = data.readInt();
                    shrcd(arg0, arg1, arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_chcd: {
                    data.enforceInterface(DESCRIPTOR);
                    chcd();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_hrer: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    hrer(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_hrcdre: {
                    data.enforceInterface(DESCRIPTOR);
                    hrcdre();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_hrlocres: {
                    data.enforceInterface(DESCRIPTOR);
                    // localRecognizeCost arrives as a long, matching the Proxy's writeLong.
                    long arg0 = data.readLong();
                    hrlocres(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ickt: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    int arg1 = data.readInt();
                    int arg2 = data.readInt();
                    int arg3 = data.readInt();
                    int arg4 = data.readInt();
                    // Five ints are read in order and passed as type, length, result, size and
                    // count.
                    ickt(arg0, arg1, arg2, arg3, arg4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_skp: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    int arg1 = data.readInt();
                    int arg2 = data.readInt();
                    int arg3 = data.readInt();
                    int arg4 = data.readInt();
                    int arg5 = data.readInt();
                    int arg6 = data.readInt();
                    int arg7 = data.readInt();
                    int arg8 = data.readInt();
                    // Nine ints are read in order, so arg8 is the value the Proxy wrote as
                    // skipThresh.
                    skp(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cmt: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    cmt(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_precmt: {
                    data.enforceInterface(DESCRIPTOR);
                    precmt();
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes with no matching case, including any number above precmt's, go to Binder's
            // default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side: turns each interface call into one transaction on mRemote, with the
         * arguments in declared order.
         */
        private static class Proxy implements IILogBinder {
            /**
             * The serving process's binder, set once in the constructor; each call only transacts
             * on it and keeps nothing else.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this object, so passing the Proxy on hands
                // out the serving process's binder.
                return mRemote;
            }

            @Override
            public void sick(IILCb callback) throws RemoteException {
                // Parcels come from a pool via obtain and go back through recycle in the finally
                // block, so they are returned even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback becomes a null binder in the Parcel instead of a failure
                    // here.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 mean a two-way call: this thread blocks until the serving process
                    // has run sick and filled _reply.
                    mRemote.transact(TRANSACTION_sick, _data, _reply, 0);
                    // Rethrows any exception the serving side recorded in the reply; on success it
                    // only consumes the no-exception marker.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void rick() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Even with no arguments the call waits for the reply before returning.
                    mRemote.transact(TRANSACTION_rick, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void iece(String id, int type, int count) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    _data.writeInt(type);
                    _data.writeInt(count);
                    mRemote.transact(TRANSACTION_iece, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean iilc() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_iilc, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException has consumed the marker; 1 gives true and 0
                    // gives false.
                    _result = (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void icce(int mode, int iCount, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    _data.writeInt(iCount);
                    // content is written after the two ints, so the serving side gets mode, iCount
                    // and then content.
                    _data.writeString(content);
                    mRemote.transact(TRANSACTION_icce, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void it(String content, int length) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(content);
                    _data.writeInt(length);
                    mRemote.transact(TRANSACTION_it, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void ip(int inputType, int startLevel, long startTime, int inputMethod) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(inputType);
                    _data.writeInt(startLevel);
                    // writeLong takes 8 bytes where writeInt takes 4, so startTime sits between
                    // the ints exactly where onTransact expects a long.
                    _data.writeLong(startTime);
                    _data.writeInt(inputMethod);
                    mRemote.transact(TRANSACTION_ip, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void ic(int inputType, int offset, int remove) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(inputType);
                    _data.writeInt(offset);
                    _data.writeInt(remove);
                    // inputType, offset and remove are written as three ints in that order.
                    mRemote.transact(TRANSACTION_ic, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void chse(int id, String content, int position, String jsonParam) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeString(content);
                    _data.writeInt(position);
                    // jsonParam goes as a plain string; nothing here parses or checks it as JSON.
                    _data.writeString(jsonParam);
                    mRemote.transact(TRANSACTION_chse, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void chseext(int id, String content, int position, String cellInfo, String ext, String clickArea, String anchorInfo, String minorType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeString(content);
                    _data.writeInt(position);
                    _data.writeString(cellInfo);
                    _data.writeString(ext);
                    _data.writeString(clickArea);
                    _data.writeString(anchorInfo);
                    // minorType is the eighth and last value written, and onTransact reads it
                    // last.
                    _data.writeString(minorType);
                    mRemote.transact(TRANSACTION_chseext, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void shpt() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_shpt, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pret(String e) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A single string is the whole payload after the token.
                    _data.writeString(e);
                    mRemote.transact(TRANSACTION_pret, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void hpcrt(String key, long value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    // value is a long written after the key string.
                    _data.writeLong(value);
                    mRemote.transact(TRANSACTION_hpcrt, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pcst(String key, int type, String content, int count, int position, long time) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeInt(type);
                    _data.writeString(content);
                    _data.writeInt(count);
                    _data.writeInt(position);
                    // time is the only long and comes last, after key, type, content, count and
                    // position.
                    _data.writeLong(time);
                    mRemote.transact(TRANSACTION_pcst, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pced(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    mRemote.transact(TRANSACTION_pced, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pcer(int type, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    // type is written before content, the reverse of the string-first order used
                    // by spcrt.
                    _data.writeString(content);
                    mRemote.transact(TRANSACTION_pcer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void spcrt(String content, boolean isEnable, int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(content);
                    // isEnable is sent as the int 1 or 0 because a Parcel field here is an int.
                    _data.writeInt(isEnable ? 1 : 0);
                    _data.writeInt(value);
                    mRemote.transact(TRANSACTION_spcrt, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void auwd(String word) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(word);
                    mRemote.transact(TRANSACTION_auwd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sssn(String key, String val, long value1, long value2, int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeString(val);
                    _data.writeLong(value1);
                    // value2 follows value1 as a second long, then type as an int.
                    _data.writeLong(value2);
                    _data.writeInt(type);
                    mRemote.transact(TRANSACTION_sssn, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void asv(String content, int length) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(content);
                    _data.writeInt(length);
                    mRemote.transact(TRANSACTION_asv, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void fsn() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // fsn sends only the token, but the caller still waits for the serving side to
                    // finish.
                    mRemote.transact(TRANSACTION_fsn, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sshpcd(long value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The single long for sshpcd; eshpcd below sends none.
                    _data.writeLong(value);
                    mRemote.transact(TRANSACTION_sshpcd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void eshpcd() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_eshpcd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void hhrcd() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_hhrcd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void shrcd(String content, int length, int count) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(content);
                    _data.writeInt(length);
                    _data.writeInt(count);
                    // content is followed by length and count, in the order onTransact reads them.
                    mRemote.transact(TRANSACTION_shrcd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void chcd() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_chcd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void hrer(int i) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The single int is passed through unchanged.
                    _data.writeInt(i);
                    mRemote.transact(TRANSACTION_hrer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void hrcdre() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_hrcdre, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void hrlocres(long localRecognizeCost) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The cost value goes as a long, so large values are not truncated to 32 bits.
                    _data.writeLong(localRecognizeCost);
                    mRemote.transact(TRANSACTION_hrlocres, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void ickt(int type, int length, int result, int size, int count) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(length);
                    _data.writeInt(result);
                    _data.writeInt(size);
                    _data.writeInt(count);
                    // Five ints precede this transact, written in declared order.
                    mRemote.transact(TRANSACTION_ickt, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void skp(int indexLength, int indexWidth, int maxScore, int maxDepth, int totalCount, int nonNaturalEdgCount, int nbestLen, int realtimeTopLen, int skipThresh) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(indexLength);
                    _data.writeInt(indexWidth);
                    _data.writeInt(maxScore);
                    _data.writeInt(maxDepth);
                    _data.writeInt(totalCount);
                    _data.writeInt(nonNaturalEdgCount);
                    _data.writeInt(nbestLen);
                    _data.writeInt(realtimeTopLen);
                    // skipThresh is the ninth and last int, and onTransact reads it into arg8.
                    _data.writeInt(skipThresh);
                    mRemote.transact(TRANSACTION_skp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cmt(String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The parameter data is the string payload, and _data is the outgoing Parcel
                    // that carries it.
                    _data.writeString(data);
                    mRemote.transact(TRANSACTION_cmt, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void precmt() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_precmt, _data, _reply, 0);
                    // Like every void call here, this returns only after the serving side's precmt
                    // finishes, so a slow handler delays the caller.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
