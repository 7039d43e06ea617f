/*
 * Sends IBlcBinder calls to a binder in another process. Each method takes a request and a reply
 * Parcel from the pool, writes the interface token and then its arguments in a fixed order, and
 * runs a synchronous transact under that method's code. It then checks the reply for a remote
 * exception. Methods returning long read that long next, and both parcels are recycled in a
 * finally block. The order of writes in each method is the contract with the remote stub:
 * reordering, adding or dropping one write misreads every argument after it. Listener and callback
 * methods send binders, so the remote side can call back into this process.
 */
package app;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.inputmethod.blc.entity.UploadFileDataInfo;
import com.iflytek.inputmethod.blc.interfaces.IAssistCallback;
import com.iflytek.inputmethod.blc.interfaces.IBlcOperationResultListener;
import java.util.List;
import com.iflytek.inputmethod.depend.assistapp.IBlcBinder;

/**
 * Caller side of IBlcBinder in another process: each call is parcelled in the order
 * IBlcBinder.Stub reads it and sent under the code its onTransact gives the method.
 */
public class BlcBinderProxy implements IBlcBinder {

    /**
     * Every request starts with this token. The stub's interface check compares it with its own
     * descriptor and refuses the call on any difference.
     */
    private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IBlcBinder";

    /**
     * The binder that all calls go through. It is never reassigned, and it must be non-null
     * because each method calls transact on it.
     */
    private final IBinder mRemote;

    public BlcBinderProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        // Exposes the binder this proxy wraps, without any copy or check.
        return mRemote;
    }

    /**
     * The id goes out as a 64-bit long under code 53, so the remote side must read a long at this
     * position, not an int.
     */
    @Override
    public void cancel(long requestId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeLong(requestId);
            // Flag 0 means the call is synchronous: the caller waits for the remote cancel to
            // return and for its exception header.
            mRemote.transact(53, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void checkBlcFrequently() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Sends only the token, under code 54. Nothing is read from the reply except the
            // exception header.
            mRemote.transact(54, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void checkOnlineEmoticon() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // checkOnlineEmoticon and checkOnlineFastReply send the same token-only request. Only
            // codes 61 and 63 tell them apart, so swapping the codes would run the other remote
            // method.
            mRemote.transact(61, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void checkOnlineFastReply() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(63, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public long checkVersion(boolean manual) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // The boolean is encoded as 1 or 0. checkVersion(true) writes the token followed by
            // the int 1.
            _data.writeInt(manual ? 1 : 0);
            mRemote.transact(11, _data, _reply, 0);
            _reply.readException();
            // The reply holds an exception header followed by one long. readLong must come after
            // readException, or it would consume the header instead of the result.
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        // _result is assigned only inside the try. If anything there throws, the exception passes
        // through finally and this return is never reached, so an unset value never escapes.
        return _result;
    }

    @Override
    public long feedBack1(int type, String content, String contact) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // The layout is the int type, then the content and contact strings. A null string is
            // written with length -1, so the stub can tell it apart from an empty one.
            _data.writeInt(type);
            _data.writeString(content);
            _data.writeString(contact);
            mRemote.transact(13, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * feedBack2 keeps feedBack1's first three positions and appends title, category and extra,
     * sent under its own code 14 rather than 13.
     */
    @Override
    public long feedBack2(int type, String content, String contact, String title, String category, String extra) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(type);
            _data.writeString(content);
            _data.writeString(contact);
            _data.writeString(title);
            _data.writeString(category);
            _data.writeString(extra);
            mRemote.transact(14, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long feedBackMultiPart(String content, String contact, String title, String category, List files, int[] fileTypes) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(content);
            _data.writeString(contact);
            _data.writeString(title);
            _data.writeString(category);
            // writeList writes a count, then each element with a type tag, so the list may hold
            // any values Parcel can write. An element of another type throws before transact, and
            // a null list is sent as -1.
            _data.writeList(files);
            // The array has its own length prefix, separate from the list's count. A null array is
            // written as length -1.
            _data.writeIntArray(fileTypes);
            mRemote.transact(15, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public void feedBackWdjAdView(String url) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(url);
            // This is void, under code 42: only the exception header is read back, even though the
            // request carries a URL string.
            mRemote.transact(42, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public long forwardFriends(String content) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(content);
            // The single content string goes out under code 20. The stub's answer is the one long
            // that follows the exception header.
            mRemote.transact(20, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * getAboutInfo, getCustomizeInfo, getPrivacyInfo and getUserExperInfo all send the same pair
     * of type and version strings. Only codes 29, 28, 31 and 30 tell them apart.
     */
    @Override
    public long getAboutInfo(String type, String version) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(type);
            _data.writeString(version);
            mRemote.transact(29, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Sends eleven arguments in call order, with strings and ints interleaved: adId, position,
     * width, height, count, packageName, netType, keyword, appName, extra, flag. The stub reads
     * them by position, so a wrong type at any slot misreads all later ones.
     */
    @Override
    public long getAd(String adId, String position, int width, int height, int count, String packageName, int netType, String keyword, String appName, String extra, int flag) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(adId);
            _data.writeString(position);
            _data.writeInt(width);
            _data.writeInt(height);
            _data.writeInt(count);
            _data.writeString(packageName);
            _data.writeInt(netType);
            _data.writeString(keyword);
            _data.writeString(appName);
            _data.writeString(extra);
            _data.writeInt(flag);
            // This is the largest request here, yet it is still a single synchronous transaction
            // under code 44. Its result is read exactly like the one-argument calls.
            mRemote.transact(44, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long getBackupFile(int type) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // The only argument is the int type, under code 57.
            _data.writeInt(type);
            mRemote.transact(57, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long getBackupInfo(int[] types, int backupType, List<String> names) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // The int array and the string list each carry their own length prefix, with -1 for
            // null. types and names may differ in length, and backupType sits between them.
            _data.writeIntArray(types);
            _data.writeInt(backupType);
            _data.writeStringList(names);
            mRemote.transact(58, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long getBannerRecommendInfo(String type, String clientId, int start, int count, String extra) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(type);
            _data.writeString(clientId);
            // start and count are written as raw ints between the strings. No range check is made
            // here, so a negative value reaches the remote side unchanged.
            _data.writeInt(start);
            _data.writeInt(count);
            _data.writeString(extra);
            mRemote.transact(27, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long getCustomizeInfo(String type, String version) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(type);
            _data.writeString(version);
            // The layout is identical to getAboutInfo's: type and then version, under code 28.
            mRemote.transact(28, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long getDataControl() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Sends only the token, yet reads a long back. Code 5 alone decides what the remote
            // side computes.
            mRemote.transact(5, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * This is the fullest download request: the type, four strings, then flag. getDownRes1,
     * getDownRes2 and getDownRes3 are shorter forms sent under codes 49, 50 and 51.
     */
    @Override
    public long getDownRes(int type, String resId, String version, String name, String extra, int flag) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(type);
            _data.writeString(resId);
            _data.writeString(version);
            _data.writeString(name);
            _data.writeString(extra);
            _data.writeInt(flag);
            mRemote.transact(52, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Unlike getDownRes2 and getDownRes3, resId here is an int. Code 49 must therefore reach a
     * stub that reads two ints, not an int and a string.
     */
    @Override
    public long getDownRes1(int type, int resId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(type);
            _data.writeInt(resId);
            mRemote.transact(49, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long getDownRes2(int type, String resId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(type);
            _data.writeString(resId);
            // getDownRes2 and getDownRes3 write the same int and string. Only codes 50 and 51
            // separate them.
            mRemote.transact(50, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long getDownRes3(int type, String resId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(type);
            _data.writeString(resId);
            mRemote.transact(51, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * The single classId string goes out under code 48. getThemeClassData sends the same layout
     * under code 47.
     */
    @Override
    public long getExpClassData(String classId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(classId);
            mRemote.transact(48, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * The order is type, classId, version, extra, then count. getExpressionWithParentId inserts
     * parentId right after classId, which shifts the later strings one position.
     */
    @Override
    public long getExpression(int type, String classId, String version, String extra, int count) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(type);
            _data.writeString(classId);
            _data.writeString(version);
            _data.writeString(extra);
            _data.writeInt(count);
            mRemote.transact(35, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long getExpressionWithParentId(int type, String classId, String parentId, String version, String extra, int count) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(type);
            _data.writeString(classId);
            _data.writeString(parentId);
            _data.writeString(version);
            _data.writeString(extra);
            _data.writeInt(count);
            // Code 36 is separate from getExpression's 35, so the stub knows to read the extra
            // parentId string.
            mRemote.transact(36, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Four strings in order: packageName, version, model, extra. All go out under code 38.
     */
    @Override
    public long getGameAdapter(String packageName, String version, String model, String extra) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(packageName);
            _data.writeString(version);
            _data.writeString(model);
            _data.writeString(extra);
            mRemote.transact(38, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long getLingxiMsg(String msgType) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(msgType);
            // One string under code 6; the reply carries the usual header followed by a long.
            mRemote.transact(6, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long getLogCtrl() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Sends only the token, under code 10, and reads one long back.
            mRemote.transact(10, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long getMoreSkinInfo(String type) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(type);
            // The single type string goes out under code 32.
            mRemote.transact(32, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Here the ints come first: start and count precede type and extra, the reverse of
     * getBannerRecommendInfo's order. The two must not be confused when editing.
     */
    @Override
    public long getNewRecommendInfo(int start, int count, String type, String extra) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(start);
            _data.writeInt(count);
            _data.writeString(type);
            _data.writeString(extra);
            mRemote.transact(26, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long getOperation(String type) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(type);
            // The single type string goes out under code 37.
            mRemote.transact(37, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long getOperationClientConfig(int[] types, String[] keys) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // The two arrays are written one after the other, each with its own length prefix. A
            // null string array is sent as -1, and the lengths of types and keys are not compared.
            _data.writeIntArray(types);
            _data.writeStringArray(keys);
            mRemote.transact(19, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long getPermissionApps() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Sends only the token, under code 59, and reads one long back.
            mRemote.transact(59, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long getPermissionConfigs(List<String> packageNames) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // writeStringList writes the list size, then each string. A null list is sent as -1
            // and a null entry as a null string.
            _data.writeStringList(packageNames);
            mRemote.transact(60, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long getPrivacyInfo(String type, String version) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(type);
            _data.writeString(version);
            mRemote.transact(31, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Uses the same userName and sessionId layout as logout, but under code 62.
     */
    @Override
    public long getPurchasedFont(String userName, String sessionId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(userName);
            _data.writeString(sessionId);
            mRemote.transact(62, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long getRecommendClassInfo(String type) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(type);
            // The single type string goes out under code 25.
            mRemote.transact(25, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long getRecommendThemeData(String type, String extra) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Sends type and then extra, under code 45.
            _data.writeString(type);
            _data.writeString(extra);
            mRemote.transact(45, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long getSettingFile() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Sends only the token, under code 16. The remote side decides the result from the
            // code alone.
            mRemote.transact(16, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Sends categoryId and version under code 34. getSmsCategory below sends only version, under
     * code 33.
     */
    @Override
    public long getSms(String categoryId, String version) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(categoryId);
            _data.writeString(version);
            mRemote.transact(34, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long getSmsCategory(String version) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(version);
            mRemote.transact(33, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long getSrokeUrl() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Sends only the token, under code 12, and reads one long back.
            mRemote.transact(12, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long getThemeClassData(String classId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(classId);
            mRemote.transact(47, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long getThemeListData(String classId, String version) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(classId);
            _data.writeString(version);
            // classId comes before version here, under code 46. getThemeClassData sends classId
            // alone, under code 47.
            mRemote.transact(46, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long getToast(String type) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // The single type string goes out under code 43.
            _data.writeString(type);
            mRemote.transact(43, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * The two strings are followed by an int array with its own length prefix; a null array is
     * written as -1.
     */
    @Override
    public long getUserDict(String userName, String sessionId, int[] types) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(userName);
            _data.writeString(sessionId);
            _data.writeIntArray(types);
            mRemote.transact(24, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long getUserExperInfo(String type, String version) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(type);
            _data.writeString(version);
            // The layout matches getAboutInfo's, under code 30.
            mRemote.transact(30, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long login(String userName, String password, String loginType, int flag) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(userName);
            _data.writeString(password);
            _data.writeString(loginType);
            // flag is the last value, written as an int after the three strings, under code 8.
            _data.writeInt(flag);
            mRemote.transact(8, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long logout(String userName, String sessionId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(userName);
            _data.writeString(sessionId);
            // Sends userName and then sessionId, under code 9.
            mRemote.transact(9, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public void postStatistics(String content) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // This is void, under code 39: the content goes out and only the exception header
            // comes back.
            _data.writeString(content);
            mRemote.transact(39, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public long register(String userName, String password, String extra) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(userName);
            _data.writeString(password);
            // Three strings under code 7: userName, password, extra.
            _data.writeString(extra);
            mRemote.transact(7, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public void registerOperationResultListener(IBlcOperationResultListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Sends the listener's binder rather than the object, and a null listener sends a null
            // binder. Binder identity holds across processes, so passing the same listener to
            // unregister delivers the same binder.
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            mRemote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setAssistCallback(IAssistCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // The callback is sent as a binder, under code 1. The remote process can then call
            // methods on this process through it.
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            mRemote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void simpleGet(String url) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(url);
            // simpleGet and simpleGetWithUa are void and differ only in the extra userAgent
            // string, sent under codes 40 and 41.
            mRemote.transact(40, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void simpleGetWithUa(String url, String userAgent) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(url);
            _data.writeString(userAgent);
            mRemote.transact(41, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void unregisterOperationResultListener(IBlcOperationResultListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            // The layout is identical to registerOperationResultListener's; only code 3 instead of
            // 2 makes it a removal.
            mRemote.transact(3, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public long uploadAmrFile(String filePath) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // The single filePath string goes out under code 17. Only the path crosses the process
            // boundary, so the remote process must be able to open it itself.
            _data.writeString(filePath);
            mRemote.transact(17, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long uploadBackupFile(List<String> names, int backupType, int version, int flag, List<String> dictFiles, List<String> settingFiles, List<String> otherFiles) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeStringList(names);
            // Three ints sit between names and the three file lists: backupType, version, flag.
            // Each list carries its own size prefix.
            _data.writeInt(backupType);
            _data.writeInt(version);
            _data.writeInt(flag);
            _data.writeStringList(dictFiles);
            _data.writeStringList(settingFiles);
            _data.writeStringList(otherFiles);
            mRemote.transact(55, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long uploadBackupFileUsingByteArray(List<String> names, int backupType, int version, int flag, byte[] dictData, byte[] settingData, byte[] otherData) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeStringList(names);
            _data.writeInt(backupType);
            _data.writeInt(version);
            _data.writeInt(flag);
            // The layout matches uploadBackupFile's, with the three lists replaced by byte arrays.
            // All the bytes go in one transaction, and the binder transaction buffer is limited,
            // so large arrays make transact throw TransactionTooLargeException.
            _data.writeByteArray(dictData);
            _data.writeByteArray(settingData);
            _data.writeByteArray(otherData);
            mRemote.transact(56, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long uploadClientInfo(List<String> keys, byte[] data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Sends the string list and then the byte array, under code 4. Each has its own length
            // prefix, so their sizes are independent.
            _data.writeStringList(keys);
            _data.writeByteArray(data);
            mRemote.transact(4, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long uploadContactsForPersonalizedVoice(String userName, String sessionId, String filePath, int type) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(userName);
            _data.writeString(sessionId);
            // uploadContactsForPersonalizedVoice and uploadUserWordForPersonalizedVoice write the
            // same three strings and int. Only codes 21 and 22 tell them apart.
            _data.writeString(filePath);
            _data.writeInt(type);
            mRemote.transact(21, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long uploadSettingFile(String filePath) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Sends the path under code 18, unlike uploadAmrFile's 17; the layout is the same.
            _data.writeString(filePath);
            mRemote.transact(18, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long uploadUserDict(List<UploadFileDataInfo> files, String userName, String sessionId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // writeTypedList writes the count, then for each element either 0 for null or 1
            // followed by its own fields. The stub reads the list back with the element type's
            // creator.
            _data.writeTypedList(files);
            _data.writeString(userName);
            _data.writeString(sessionId);
            mRemote.transact(23, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long uploadUserWordForPersonalizedVoice(String userName, String sessionId, String filePath, int type) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(userName);
            _data.writeString(sessionId);
            _data.writeString(filePath);
            _data.writeInt(type);
            // Sends the same four values as uploadContactsForPersonalizedVoice, under code 22.
            mRemote.transact(22, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }
}
