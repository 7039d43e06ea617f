/*
 * Lets one process read and change notice data served by another process. It fetches NoticeItem
 * values and lists, marks menu notices as previewed, queries superscript and logo highlight state,
 * registers INoticeListener callbacks, and posts or cancels notifications. Stub.asInterface turns
 * an IBinder into the serving object itself when it is in the same process, or into a Proxy
 * otherwise. Each Proxy method writes the DESCRIPTOR token and its arguments into a Parcel and
 * sends them under one TRANSACTION_ code. Stub.onTransact switches on that code, reads the
 * arguments back in the same order, runs the abstract method and writes the reply. Codes, token
 * and argument orders must change together on both sides.
 */
package com.iflytek.inputmethod.depend.assistapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.notice.interfaces.INoticeListener;
import java.util.List;

/**
 * The notices of the assist process across processes.
 */
public interface INoticeBinder extends IInterface {

    /**
     * The listener crosses as a binder object rather than a copy, so the serving side can call
     * back into the caller's process through it. A null listener is sent as a null binder.
     */
    void registerNoticeListener(INoticeListener listener) throws RemoteException;

    /**
     * Carries the listener's binder exactly as registerNoticeListener does, so both calls reach
     * the server with the same underlying IBinder for one listener object.
     */
    void unregisterNoticeListener(INoticeListener listener) throws RemoteException;

    /**
     * Takes and returns nothing. Through a Proxy it still waits for the server's reply before
     * returning, because every call in this interface is sent with flags 0.
     */
    void saveNotice() throws RemoteException;

    /**
     * May return null. The reply carries a leading 0 for no item, or 1 followed by the item, so a
     * null on the server arrives as null on the caller.
     */
    NoticeItem getIconNoticeData() throws RemoteException;

    /**
     * typeIndex is sent as a plain int, and neither side of the transport checks its range. Across
     * processes the list is rebuilt with createTypedArrayList, so a null list from the server
     * arrives as null, not as an empty list.
     */
    List<NoticeItem> getNoticeData(int typeIndex) throws RemoteException;

    /**
     * Uses the same list transport as getNoticeData but takes no argument. Across processes the
     * caller receives its own ArrayList built from the reply.
     */
    List<NoticeItem> getCommonNoticeData() throws RemoteException;

    List<NoticeItem> getToolNoticeData() throws RemoteException;

    List<NoticeItem> getMenuNoticeData() throws RemoteException;

    void setAllMenuTextNoticePreviewed() throws RemoteException;

    void setAllMenuNoticePreviewed() throws RemoteException;

    /**
     * keyCode is passed through unchanged as an int. Any checking of its value is left to the
     * implementation.
     */
    void setMenuNoticePreviewed(int keyCode) throws RemoteException;

    /**
     * The boolean travels as an int, 1 for true and 0 for false. The Proxy treats any non-zero
     * value as true.
     */
    boolean isAllMenuNoticePreviewed() throws RemoteException;

    List<NoticeItem> getSuperScriptData() throws RemoteException;

    NoticeItem getMenuItemDistrictLexicon() throws RemoteException;

    NoticeItem getSuperscriptNoticeData() throws RemoteException;

    void removeMenuDistrictLexiconList() throws RemoteException;

    /**
     * The int parameter named data is written as the only argument. The NoticeItem result may be
     * null and uses the same 0/1 presence flag as getIconNoticeData.
     */
    NoticeItem getlNoticeDataByType(int data) throws RemoteException;

    void removeNoticeByType(int type) throws RemoteException;

    boolean isNoticeNeedSuperScript(int type) throws RemoteException;

    /**
     * Through a Proxy, the server gets a new NoticeItem built from the parcel, so changes the
     * server later makes to it are not seen by the caller. In the same process, asInterface
     * returns the server object and the caller's own item is passed. A null item is allowed and is
     * sent as a 0 flag.
     */
    boolean addNoticeData(NoticeItem data) throws RemoteException;

    boolean isLogoHasHighLight() throws RemoteException;

    void resetLogoHighLight() throws RemoteException;

    boolean isNeedSuperScript(int noticeType) throws RemoteException;

    NoticeItem getNoticeByKeyCode(int keyCode) throws RemoteException;

    boolean isMenuItemExist(int id) throws RemoteException;

    /**
     * Returns the server's int unchanged. The transport enforces no count or range.
     */
    int checkNoticeDataCntRealTime() throws RemoteException;

    /**
     * attr may be null. It is sent with a presence flag and rebuilt through EditorInfo.CREATOR on
     * the server.
     */
    void checkNoticeOnInputStartView(EditorInfo attr) throws RemoteException;

    void checkNoticeOnInputStart(EditorInfo attr) throws RemoteException;

    /**
     * Returns a NoticeItem or null, using the 0/1 presence flag written after the exception
     * header.
     */
    NoticeItem checkNoticeForDialog() throws RemoteException;

    void removeNoticeListMenuItem(int noticeType) throws RemoteException;

    void removeMsgListMenuItem(int noticeType) throws RemoteException;

    void removeNoticeMenuItem(int id) throws RemoteException;

    /**
     * Arguments are packed in a fixed order: the long id, a flag and body for each of the two
     * Intents, title, content, then status as an int. Either Intent and either string may be null.
     */
    void postNotification(long id, Intent intent, Intent secondintent, String title, String content, boolean status) throws RemoteException;

    /**
     * Same layout as postNotification, with tabTitle written as a third string between content and
     * status. It has its own transaction code, so the server never mixes the two layouts up.
     */
    void postNotification2(long id, Intent intent, Intent secondintent, String title, String content, String tabTitle, boolean status) throws RemoteException;

    /**
     * Sends only the long id, written with writeLong just as the two posting calls write theirs.
     */
    void cancelNotification(long id) throws RemoteException;

    /**
     * noticeItem may be null and is sent with the same presence flag as addNoticeData. There is no
     * return value, yet a Proxy still waits for the reply.
     */
    void postNotifyFloatWindow(NoticeItem noticeItem) throws RemoteException;

    /**
     * Local side: the process that serves INoticeBinder extends this.
     */
    abstract class Stub extends Binder implements INoticeBinder {
        /**
         * Every Proxy call writes this token first, and every dispatched case checks it with
         * enforceInterface. It is also the key that attachInterface and queryLocalInterface use to
         * find a same-process object, and the answer to INTERFACE_TRANSACTION. Both ends must hold
         * the same string.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.INoticeBinder";
        /**
         * Codes are consecutive offsets from IBinder.FIRST_CALL_TRANSACTION, which is 1. So this
         * code is 1, and getNoticeData at offset 4 is 5. A peer built with a different numbering
         * would run the wrong method for the same code, so existing offsets must not move; a new
         * method takes the next free offset.
         */
        static final int TRANSACTION_registerNoticeListener = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_unregisterNoticeListener = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_saveNotice = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getIconNoticeData = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getNoticeData = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getCommonNoticeData = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getToolNoticeData = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getMenuNoticeData = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setAllMenuTextNoticePreviewed = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setAllMenuNoticePreviewed = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setMenuNoticePreviewed = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_isAllMenuNoticePreviewed = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getSuperScriptData = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getMenuItemDistrictLexicon = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getSuperscriptNoticeData = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_removeMenuDistrictLexiconList = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_getlNoticeDataByType = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_removeNoticeByType = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_isNoticeNeedSuperScript = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_addNoticeData = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_isLogoHasHighLight = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_resetLogoHighLight = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_isNeedSuperScript = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_getNoticeByKeyCode = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_isMenuItemExist = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_checkNoticeDataCntRealTime = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_checkNoticeOnInputStartView = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_checkNoticeOnInputStart = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_checkNoticeForDialog = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_removeNoticeListMenuItem = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_removeMsgListMenuItem = IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_removeNoticeMenuItem = IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_postNotification = IBinder.FIRST_CALL_TRANSACTION + 32;
        static final int TRANSACTION_postNotification2 = IBinder.FIRST_CALL_TRANSACTION + 33;
        static final int TRANSACTION_cancelNotification = IBinder.FIRST_CALL_TRANSACTION + 34;
        /**
         * The highest code in use: offset 35, so 36. Any code not matched in onTransact falls
         * through to Binder's own handling.
         */
        static final int TRANSACTION_postNotifyFloatWindow = IBinder.FIRST_CALL_TRANSACTION + 35;

        /**
         * attachInterface ties this object to DESCRIPTOR so that queryLocalInterface in the owning
         * process returns it. That is how asInterface avoids building a Proxy for same-process
         * callers.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object in its own process, else a proxy that parcels each call.
         */
        public static INoticeBinder asInterface(IBinder obj) {
            // A null binder yields null, so callers must check the result before use.
            if (obj == null) {
                return null;
            }
            // queryLocalInterface finds an object only when the binder belongs to this process and
            // was attached under DESCRIPTOR. For a remote binder it gives null, and the instanceof
            // check fails.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof INoticeBinder) {
                return (INoticeBinder) iin;
            }
            // A new Proxy is built on each call and nothing is cached. Two calls with the same
            // binder give two Proxy objects over one remote object.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, so handing it to another process sends this object.
            return this;
        }

        /**
         * Each case checks the token first, then reads arguments in exactly the order the matching
         * Proxy method wrote them. It then calls the abstract method and writes writeNoException
         * before any result. The Proxy reads the exception header first, so writing a result ahead
         * of it would misalign the reply. Returning true marks the code as handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The framework's interface query code. It is answered with DESCRIPTOR alone, with
                // no token check and no exception header.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerNoticeListener: {
                    // enforceInterface reads the token and throws if it is not DESCRIPTOR, so a
                    // parcel meant for another interface never reaches registerNoticeListener.
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a raw binder and is wrapped with
                    // INoticeListener.Stub.asInterface before use.
                    INoticeListener arg0 = INoticeListener.Stub.asInterface(data.readStrongBinder());
                    registerNoticeListener(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterNoticeListener: {
                    data.enforceInterface(DESCRIPTOR);
                    INoticeListener arg0 = INoticeListener.Stub.asInterface(data.readStrongBinder());
                    unregisterNoticeListener(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_saveNotice: {
                    data.enforceInterface(DESCRIPTOR);
                    saveNotice();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getIconNoticeData: {
                    data.enforceInterface(DESCRIPTOR);
                    NoticeItem result = getIconNoticeData();
                    reply.writeNoException();
                    // Presence flag: 1 followed by the item's fields, or 0 alone for null. The
                    // Proxy reads this int before deciding whether to call NoticeItem.CREATOR.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getNoticeData: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    List<NoticeItem> result = getNoticeData(arg0);
                    reply.writeNoException();
                    // writeTypedList writes the element count and then each element, or -1 for a
                    // null list. createTypedArrayList in the Proxy reverses this.
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getCommonNoticeData: {
                    data.enforceInterface(DESCRIPTOR);
                    List<NoticeItem> result = getCommonNoticeData();
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getToolNoticeData: {
                    data.enforceInterface(DESCRIPTOR);
                    List<NoticeItem> result = getToolNoticeData();
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getMenuNoticeData: {
                    data.enforceInterface(DESCRIPTOR);
                    List<NoticeItem> result = getMenuNoticeData();
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_setAllMenuTextNoticePreviewed: {
                    data.enforceInterface(DESCRIPTOR);
                    setAllMenuTextNoticePreviewed();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAllMenuNoticePreviewed: {
                    data.enforceInterface(DESCRIPTOR);
                    setAllMenuNoticePreviewed();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMenuNoticePreviewed: {
                    data.enforceInterface(DESCRIPTOR);
                    // keyCode is read as the single int the Proxy wrote after the token.
                    int arg0 = data.readInt();
                    setMenuNoticePreviewed(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isAllMenuNoticePreviewed: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isAllMenuNoticePreviewed();
                    reply.writeNoException();
                    // Booleans cross as ints, with true written as 1 and false as 0.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getSuperScriptData: {
                    data.enforceInterface(DESCRIPTOR);
                    List<NoticeItem> result = getSuperScriptData();
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getMenuItemDistrictLexicon: {
                    data.enforceInterface(DESCRIPTOR);
                    NoticeItem result = getMenuItemDistrictLexicon();
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getSuperscriptNoticeData: {
                    data.enforceInterface(DESCRIPTOR);
                    NoticeItem result = getSuperscriptNoticeData();
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_removeMenuDistrictLexiconList: {
                    data.enforceInterface(DESCRIPTOR);
                    removeMenuDistrictLexiconList();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getlNoticeDataByType: {
                    data.enforceInterface(DESCRIPTOR);
                    // This is the int the Proxy wrote from its parameter named data.
                    int arg0 = data.readInt();
                    NoticeItem result = getlNoticeDataByType(arg0);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_removeNoticeByType: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    removeNoticeByType(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isNoticeNeedSuperScript: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    boolean result = isNoticeNeedSuperScript(arg0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_addNoticeData: {
                    data.enforceInterface(DESCRIPTOR);
                    // Mirrors the Proxy's presence flag. A 0 gives a null argument; anything else
                    // rebuilds the item with NoticeItem.CREATOR from the bytes that follow.
                    NoticeItem arg0 = (data.readInt() != 0 ? NoticeItem.CREATOR.createFromParcel(data) : null);
                    boolean result = addNoticeData(arg0);
                    reply.writeNoException();
                    // The add result goes back as 1 or 0.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isLogoHasHighLight: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isLogoHasHighLight();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_resetLogoHighLight: {
                    data.enforceInterface(DESCRIPTOR);
                    resetLogoHighLight();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isNeedSuperScript: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    boolean result = isNeedSuperScript(arg0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getNoticeByKeyCode: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    NoticeItem result = getNoticeByKeyCode(arg0);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_isMenuItemExist: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    boolean result = isMenuItemExist(arg0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_checkNoticeDataCntRealTime: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = checkNoticeDataCntRealTime();
                    reply.writeNoException();
                    // The count is written as-is, so zero or negative values pass unchanged.
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_checkNoticeOnInputStartView: {
                    data.enforceInterface(DESCRIPTOR);
                    // EditorInfo arrives with the same 0/1 presence flag and is rebuilt by
                    // EditorInfo.CREATOR.
                    EditorInfo arg0 = (data.readInt() != 0 ? EditorInfo.CREATOR.createFromParcel(data) : null);
                    checkNoticeOnInputStartView(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_checkNoticeOnInputStart: {
                    data.enforceInterface(DESCRIPTOR);
                    EditorInfo arg0 = (data.readInt() != 0 ? EditorInfo.CREATOR.createFromParcel(data) : null);
                    checkNoticeOnInputStart(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_checkNoticeForDialog: {
                    data.enforceInterface(DESCRIPTOR);
                    NoticeItem result = checkNoticeForDialog();
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_removeNoticeListMenuItem: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    removeNoticeListMenuItem(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeMsgListMenuItem: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    removeMsgListMenuItem(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeNoticeMenuItem: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    removeNoticeMenuItem(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_postNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads follow Proxy.postNotification's writes: long, flag plus first Intent,
                    // flag plus second Intent, title, content, status. For example, a null intent
                    // with a non-null secondintent arrives as 0, then 1 and the second Intent's
                    // body. So arg1 is null and arg2 is rebuilt.
                    long arg0 = data.readLong();
                    Intent arg1 = (data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
                    Intent arg2 = (data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
                    String arg3 = data.readString();
                    String arg4 = data.readString();
                    // Any non-zero int becomes true.
                    boolean arg5 = (data.readInt() != 0);
                    postNotification(arg0, arg1, arg2, arg3, arg4, arg5);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_postNotification2: {
                    data.enforceInterface(DESCRIPTOR);
                    long arg0 = data.readLong();
                    Intent arg1 = (data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
                    Intent arg2 = (data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
                    String arg3 = data.readString();
                    String arg4 = data.readString();
                    // tabTitle is the third string, read after content and before the status int.
                    String arg5 = data.readString();
                    boolean arg6 = (data.readInt() != 0);
                    postNotification2(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    // The id is read with readLong to match the Proxy's writeLong.
                    long arg0 = data.readLong();
                    cancelNotification(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_postNotifyFloatWindow: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same presence-flag pattern as addNoticeData, so a null noticeItem reaches
                    // postNotifyFloatWindow as null.
                    NoticeItem arg0 = (data.readInt() != 0 ? NoticeItem.CREATOR.createFromParcel(data) : null);
                    postNotifyFloatWindow(arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Caller-side implementation that turns each method call into one synchronous transaction
         * on mRemote and decodes the reply.
         */
        private static class Proxy implements INoticeBinder {
            /**
             * The remote binder every call is sent through; asBinder also returns it.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not this Proxy, so passing the Proxy on to another
                // process sends the server's binder.
                return mRemote;
            }

            @Override
            public void registerNoticeListener(INoticeListener listener) throws RemoteException {
                // Both parcels come from Parcel's pool and go back to it in finally, including
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener becomes a null binder. Otherwise the listener's own binder
                    // goes across so callbacks can reach it.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Flags 0 make this a two-way call: the calling thread blocks until the
                    // server's onTransact returns. A failed transaction, such as one to a dead
                    // server process, surfaces as RemoteException.
                    mRemote.transact(TRANSACTION_registerNoticeListener, _data, _reply, 0);
                    // Rethrows an exception the server wrote into the reply. When the server wrote
                    // writeNoException, this consumes that header so any result can be read next.
                    _reply.readException();
                } finally {
                    // The reply is recycled before data. Both are released whatever happened
                    // above, and neither may be used afterward.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterNoticeListener(INoticeListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(TRANSACTION_unregisterNoticeListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void saveNotice() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments, so the parcel carries only the token.
                    mRemote.transact(TRANSACTION_saveNotice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public NoticeItem getIconNoticeData() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                NoticeItem _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getIconNoticeData, _data, _reply, 0);
                    _reply.readException();
                    // A 0 means the server returned null; otherwise CREATOR reads the item fields
                    // that follow. _result is assigned inside try because the reply is recycled in
                    // finally.
                    _result = (_reply.readInt() != 0 ? NoticeItem.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<NoticeItem> getNoticeData(int typeIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<NoticeItem> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // typeIndex is written right after the token, where onTransact reads it.
                    _data.writeInt(typeIndex);
                    mRemote.transact(TRANSACTION_getNoticeData, _data, _reply, 0);
                    _reply.readException();
                    // Builds a new ArrayList from the count and elements, or returns null when the
                    // server sent a null list.
                    _result = _reply.createTypedArrayList(NoticeItem.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<NoticeItem> getCommonNoticeData() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<NoticeItem> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCommonNoticeData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(NoticeItem.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<NoticeItem> getToolNoticeData() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<NoticeItem> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getToolNoticeData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(NoticeItem.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<NoticeItem> getMenuNoticeData() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<NoticeItem> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getMenuNoticeData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(NoticeItem.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setAllMenuTextNoticePreviewed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_setAllMenuTextNoticePreviewed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAllMenuNoticePreviewed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_setAllMenuNoticePreviewed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMenuNoticePreviewed(int keyCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // keyCode is the only argument after the token.
                    _data.writeInt(keyCode);
                    mRemote.transact(TRANSACTION_setMenuNoticePreviewed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isAllMenuNoticePreviewed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isAllMenuNoticePreviewed, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int from the server counts as true.
                    _result = (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<NoticeItem> getSuperScriptData() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<NoticeItem> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getSuperScriptData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(NoticeItem.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public NoticeItem getMenuItemDistrictLexicon() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                NoticeItem _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getMenuItemDistrictLexicon, _data, _reply, 0);
                    _reply.readException();
                    // Same 0/1 presence read as getIconNoticeData. The item is decoded before the
                    // reply is recycled.
                    _result = (_reply.readInt() != 0 ? NoticeItem.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public NoticeItem getSuperscriptNoticeData() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                NoticeItem _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getSuperscriptNoticeData, _data, _reply, 0);
                    _reply.readException();
                    _result = (_reply.readInt() != 0 ? NoticeItem.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void removeMenuDistrictLexiconList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_removeMenuDistrictLexiconList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public NoticeItem getlNoticeDataByType(int data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                NoticeItem _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The int parameter named data is unrelated to the _data parcel it is written
                    // into.
                    _data.writeInt(data);
                    mRemote.transact(TRANSACTION_getlNoticeDataByType, _data, _reply, 0);
                    _reply.readException();
                    _result = (_reply.readInt() != 0 ? NoticeItem.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void removeNoticeByType(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    mRemote.transact(TRANSACTION_removeNoticeByType, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isNoticeNeedSuperScript(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    mRemote.transact(TRANSACTION_isNoticeNeedSuperScript, _data, _reply, 0);
                    _reply.readException();
                    _result = (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean addNoticeData(NoticeItem data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes a presence flag before the item: 1 followed by the fields
                    // writeToParcel writes, or just 0 for null. onTransact reads the same flag
                    // back.
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_addNoticeData, _data, _reply, 0);
                    _reply.readException();
                    // The server's add result, with 1 meaning true.
                    _result = (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isLogoHasHighLight() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isLogoHasHighLight, _data, _reply, 0);
                    _reply.readException();
                    _result = (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void resetLogoHighLight() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_resetLogoHighLight, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isNeedSuperScript(int noticeType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(noticeType);
                    mRemote.transact(TRANSACTION_isNeedSuperScript, _data, _reply, 0);
                    _reply.readException();
                    _result = (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public NoticeItem getNoticeByKeyCode(int keyCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                NoticeItem _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyCode);
                    mRemote.transact(TRANSACTION_getNoticeByKeyCode, _data, _reply, 0);
                    _reply.readException();
                    _result = (_reply.readInt() != 0 ? NoticeItem.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isMenuItemExist(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_isMenuItemExist, _data, _reply, 0);
                    _reply.readException();
                    _result = (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int checkNoticeDataCntRealTime() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_checkNoticeDataCntRealTime, _data, _reply, 0);
                    _reply.readException();
                    // The count comes back as the raw int the server wrote.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void checkNoticeOnInputStartView(EditorInfo attr) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // EditorInfo uses the same presence-flag pattern, so a null attr is legal.
                    if (attr != null) {
                        _data.writeInt(1);
                        attr.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_checkNoticeOnInputStartView, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void checkNoticeOnInputStart(EditorInfo attr) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (attr != null) {
                        _data.writeInt(1);
                        attr.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_checkNoticeOnInputStart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public NoticeItem checkNoticeForDialog() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                NoticeItem _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_checkNoticeForDialog, _data, _reply, 0);
                    _reply.readException();
                    // A dialog item is decoded only when the server's flag is non-zero; otherwise
                    // the caller gets null.
                    _result = (_reply.readInt() != 0 ? NoticeItem.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void removeNoticeListMenuItem(int noticeType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // noticeType is written as the single int argument.
                    _data.writeInt(noticeType);
                    mRemote.transact(TRANSACTION_removeNoticeListMenuItem, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeMsgListMenuItem(int noticeType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(noticeType);
                    mRemote.transact(TRANSACTION_removeMsgListMenuItem, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeNoticeMenuItem(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_removeNoticeMenuItem, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void postNotification(long id, Intent intent, Intent secondintent, String title, String content, boolean status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // This layout must match onTransact's reads: long id, flag and intent, flag
                    // and secondintent, title, content, status. Reordering any write here without
                    // the matching read would shift every later field.
                    _data.writeLong(id);
                    if (intent != null) {
                        _data.writeInt(1);
                        intent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (secondintent != null) {
                        _data.writeInt(1);
                        secondintent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // writeString accepts null, and the server reads a null title or content back
                    // as null.
                    _data.writeString(title);
                    _data.writeString(content);
                    // status crosses as 1 or 0.
                    _data.writeInt(status ? 1 : 0);
                    mRemote.transact(TRANSACTION_postNotification, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void postNotification2(long id, Intent intent, Intent secondintent, String title, String content, String tabTitle, boolean status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(id);
                    if (intent != null) {
                        _data.writeInt(1);
                        intent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (secondintent != null) {
                        _data.writeInt(1);
                        secondintent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(title);
                    _data.writeString(content);
                    // tabTitle goes between content and status. This is the only difference from
                    // postNotification's layout.
                    _data.writeString(tabTitle);
                    _data.writeInt(status ? 1 : 0);
                    mRemote.transact(TRANSACTION_postNotification2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancelNotification(long id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The id is the only argument after the token.
                    _data.writeLong(id);
                    mRemote.transact(TRANSACTION_cancelNotification, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void postNotifyFloatWindow(NoticeItem noticeItem) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null noticeItem is sent as a 0 with no body after it.
                    if (noticeItem != null) {
                        _data.writeInt(1);
                        noticeItem.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_postNotifyFloatWindow, _data, _reply, 0);
                    // Even with no return value, this waits for the reply and rethrows any
                    // exception the server reported.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
