package com.iflytek.inputmethod.depend.notice.interfaces;

import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import app.RemoteNoticeListenerProxy;

/**
 * Remote listener of notices: told of a new notice to show (or, with a null item, that the
 * stored notices changed).
 */
public interface INoticeListener extends IInterface {

    void onNotice(NoticeItem item, boolean flag) throws RemoteException;

    /**
     * Receiving side of the INoticeListener binder interface. Subclasses implement onNotice, and
     * incoming transactions are unpacked here before that call.
     */
    public static abstract class Stub extends Binder implements INoticeListener
    {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.notice.interfaces.INoticeListener";
        static final int TRANSACTION_onNotice = 1;

        public Stub()
        {
            attachInterface(this, "com.iflytek.inputmethod.depend.notice.interfaces.INoticeListener");
        }

        /**
         * In the same process the local object is returned, so calls skip parceling. Otherwise the
         * binder is wrapped in a proxy. A null binder gives null.
         */
        public static INoticeListener asInterface(IBinder binder)
        {
            if (binder == null)
                return null;
            IInterface itf = binder.queryLocalInterface("com.iflytek.inputmethod.depend.notice.interfaces.INoticeListener");
            if ((itf != null) && ((itf instanceof INoticeListener)))
                return (INoticeListener)itf;
            return new RemoteNoticeListenerProxy(binder);
        }

        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Codes not handled here go to Binder, so the platform's own transactions still work.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
        {
            switch (code)
            {
            default:
            	return super.onTransact(code, data, reply, flags);
            case TRANSACTION_onNotice: // '\001'
                data.enforceInterface("com.iflytek.inputmethod.depend.notice.interfaces.INoticeListener");
                NoticeItem noticeitem;
                // A leading int says whether a NoticeItem follows, and zero means null was sent. Reads
                // must match the sender's write order: flag, item, then the boolean.
                if (data.readInt() != 0)
                {
                    noticeitem = NoticeItem.CREATOR.createFromParcel(data);
                } else
                {
                    noticeitem = null;
                }
                // The boolean travels as an int, and any non-zero value means true.
                onNotice(noticeitem, data.readInt() != 0);
                reply.writeNoException();
                return true;
            // This is IBinder.INTERFACE_TRANSACTION. It replies with the descriptor so a caller can
            // check which interface this binder serves.
            case 1598968902: // 0x5f4e5446
                reply.writeString("com.iflytek.inputmethod.depend.notice.interfaces.INoticeListener");
                return true;
            }
        }
    }
}
