/*
 * Declares the Binder interface through which a client drives network-facing operations: login,
 * logout and register, feedback, resource, theme, expression, SMS and ad queries, backups,
 * dictionary and file uploads, statistics and plain GETs. Most calls return a long, which
 * onTransact writes back unchanged after the exception header; void calls reply with that header
 * alone. setAssistCallback and the two listener methods receive binder objects from the caller,
 * converted through those interfaces' own Stubs. Stub.onTransact decodes each call by its code,
 * reads arguments in parameter order, stores the outcome in result and returns it once after the
 * switch, while asInterface chooses between the local object and BlcBinderProxy.
 */
package com.iflytek.inputmethod.depend.assistapp;

import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.blc.entity.UploadFileDataInfo;
import com.iflytek.inputmethod.blc.interfaces.IAssistCallback;
import com.iflytek.inputmethod.blc.interfaces.IBlcOperationResultListener;

import java.util.List;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import app.BlcBinderProxy;

public interface IBlcBinder extends IInterface {

    void cancel(long requestId) throws RemoteException;

    /**
     * checkBlcFrequently, checkOnlineEmoticon and checkOnlineFastReply take nothing and return
     * nothing, so their replies carry only the success header.
     */
    void checkBlcFrequently() throws RemoteException;

    void checkOnlineEmoticon() throws RemoteException;

    void checkOnlineFastReply() throws RemoteException;

    /**
     * Each long-returning method hands its value straight back through reply.writeLong, and the
     * implementation alone decides what the number means.
     */
    long checkVersion(boolean manual) throws RemoteException;

    long feedBack1(int type, String content, String contact) throws RemoteException;

    /**
     * feedBack2 keeps feedBack1's leading type, content and contact, then adds title, category and
     * extra, all read in that order.
     */
    long feedBack2(int type, String content, String contact, String title, String category, String extra) throws RemoteException;

    /**
     * files is a raw List rebuilt with readArrayList using the implementation's class loader, so
     * its elements arrive as whatever types the sender wrote.
     */
    long feedBackMultiPart(String content, String contact, String title, String category, List files, int[] fileTypes) throws RemoteException;

    void feedBackWdjAdView(String url) throws RemoteException;

    long forwardFriends(String content) throws RemoteException;

    long getAboutInfo(String type, String version) throws RemoteException;

    /**
     * The eleven parameters mix strings and ints, and onTransact reads them in exactly this
     * declared order.
     */
    long getAd(String adId, String position, int width, int height, int count, String packageName, int netType, String keyword, String appName, String extra, int flag) throws RemoteException;

    long getBackupFile(int type) throws RemoteException;

    /**
     * types and names are recreated from the parcel and arrive as null if the sender wrote a null
     * array or list.
     */
    long getBackupInfo(int[] types, int backupType, List<String> names) throws RemoteException;

    long getBannerRecommendInfo(String type, String clientId, int start, int count, String extra) throws RemoteException;

    long getCustomizeInfo(String type, String version) throws RemoteException;

    long getDataControl() throws RemoteException;

    long getDownRes(int type, String resId, String version, String name, String extra, int flag) throws RemoteException;

    long getDownRes1(int type, int resId) throws RemoteException;

    long getDownRes2(int type, String resId) throws RemoteException;

    long getDownRes3(int type, String resId) throws RemoteException;

    long getExpClassData(String classId) throws RemoteException;

    long getExpression(int type, String classId, String version, String extra, int count) throws RemoteException;

    long getExpressionWithParentId(int type, String classId, String parentId, String version, String extra, int count) throws RemoteException;

    long getGameAdapter(String packageName, String version, String model, String extra) throws RemoteException;

    long getLingxiMsg(String msgType) throws RemoteException;

    long getLogCtrl() throws RemoteException;

    long getMoreSkinInfo(String type) throws RemoteException;

    long getNewRecommendInfo(int start, int count, String type, String extra) throws RemoteException;

    long getOperation(String type) throws RemoteException;

    long getOperationClientConfig(int[] types, String[] keys) throws RemoteException;

    long getPermissionApps() throws RemoteException;

    long getPermissionConfigs(List<String> packageNames) throws RemoteException;

    long getPrivacyInfo(String type, String version) throws RemoteException;

    long getPurchasedFont(String userName, String sessionId) throws RemoteException;

    long getRecommendClassInfo(String type) throws RemoteException;

    long getRecommendThemeData(String type, String extra) throws RemoteException;

    long getSettingFile() throws RemoteException;

    long getSms(String categoryId, String version) throws RemoteException;

    long getSmsCategory(String version) throws RemoteException;

    long getSrokeUrl() throws RemoteException;

    long getThemeClassData(String classId) throws RemoteException;

    long getThemeListData(String classId, String version) throws RemoteException;

    long getToast(String type) throws RemoteException;

    /**
     * types arrives through createIntArray after two strings, so it is the last value read for
     * this call.
     */
    long getUserDict(String userName, String sessionId, int[] types) throws RemoteException;

    long getUserExperInfo(String type, String version) throws RemoteException;

    long login(String userName, String password, String loginType, int flag) throws RemoteException;

    long logout(String userName, String sessionId) throws RemoteException;

    void postStatistics(String content) throws RemoteException;

    long register(String userName, String password, String extra) throws RemoteException;

    /**
     * The listener comes in as a strong binder and passes through
     * IBlcOperationResultListener.Stub.asInterface before this method receives it.
     */
    void registerOperationResultListener(IBlcOperationResultListener listener) throws RemoteException;

    /**
     * The callback is read from the parcel as a strong binder and converted with
     * IAssistCallback.Stub.asInterface before being handed over.
     */
    void setAssistCallback(IAssistCallback callback) throws RemoteException;

    void simpleGet(String url) throws RemoteException;

    void simpleGetWithUa(String url, String userAgent) throws RemoteException;

    void unregisterOperationResultListener(IBlcOperationResultListener listener) throws RemoteException;

    long uploadAmrFile(String filePath) throws RemoteException;

    long uploadBackupFile(List<String> names, int backupType, int version, int flag, List<String> dictFiles, List<String> settingFiles, List<String> otherFiles) throws RemoteException;

    /**
     * Where uploadBackupFile takes three string lists, this variant carries three byte arrays
     * inside the transaction itself, so their size counts against the Binder transaction buffer.
     */
    long uploadBackupFileUsingByteArray(List<String> names, int backupType, int version, int flag, byte[] dictData, byte[] settingData, byte[] otherData) throws RemoteException;

    /**
     * keys and data are read in that order as a string list and then a byte array.
     */
    long uploadClientInfo(List<String> keys, byte[] data) throws RemoteException;

    long uploadContactsForPersonalizedVoice(String userName, String sessionId, String filePath, int type) throws RemoteException;

    long uploadSettingFile(String filePath) throws RemoteException;

    /**
     * The files list is rebuilt element by element through UploadFileDataInfo.CREATOR.
     */
    long uploadUserDict(List<UploadFileDataInfo> files, String userName, String sessionId) throws RemoteException;

    long uploadUserWordForPersonalizedVoice(String userName, String sessionId, String filePath, int type) throws RemoteException;

    public static abstract class Stub extends Binder implements IBlcBinder {
        /**
         * The same text appears as a literal in the constructor, in asInterface and in every case,
         * so all the copies must stay identical.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IBlcBinder";
        /**
         * The case labels in onTransact are literals that must equal these codes; the sender has
         * to use the same numbers.
         */
        static final int TRANSACTION_cancel = 53;
        static final int TRANSACTION_checkBlcFrequently = 54;
        static final int TRANSACTION_checkOnlineEmoticon = 61;
        static final int TRANSACTION_checkOnlineFastReply = 63;
        static final int TRANSACTION_checkVersion = 11;
        static final int TRANSACTION_feedBack1 = 13;
        static final int TRANSACTION_feedBack2 = 14;
        static final int TRANSACTION_feedBackMultiPart = 15;
        static final int TRANSACTION_feedBackWdjAdView = 42;
        static final int TRANSACTION_forwardFriends = 20;
        static final int TRANSACTION_getAboutInfo = 29;
        static final int TRANSACTION_getAd = 44;
        static final int TRANSACTION_getBackupFile = 57;
        static final int TRANSACTION_getBackupInfo = 58;
        static final int TRANSACTION_getBannerRecommendInfo = 27;
        static final int TRANSACTION_getCustomizeInfo = 28;
        static final int TRANSACTION_getDataControl = 5;
        static final int TRANSACTION_getDownRes = 52;
        static final int TRANSACTION_getDownRes1 = 49;
        static final int TRANSACTION_getDownRes2 = 50;
        static final int TRANSACTION_getDownRes3 = 51;
        static final int TRANSACTION_getExpClassData = 48;
        static final int TRANSACTION_getExpression = 35;
        static final int TRANSACTION_getExpressionWithParentId = 36;
        static final int TRANSACTION_getGameAdapter = 38;
        static final int TRANSACTION_getLingxiMsg = 6;
        static final int TRANSACTION_getLogCtrl = 10;
        static final int TRANSACTION_getMoreSkinInfo = 32;
        static final int TRANSACTION_getNewRecommendInfo = 26;
        static final int TRANSACTION_getOperation = 37;
        static final int TRANSACTION_getOperationClientConfig = 19;
        static final int TRANSACTION_getPermissionApps = 59;
        static final int TRANSACTION_getPermissionConfigs = 60;
        static final int TRANSACTION_getPrivacyInfo = 31;
        static final int TRANSACTION_getPurchasedFont = 62;
        static final int TRANSACTION_getRecommendClassInfo = 25;
        static final int TRANSACTION_getRecommendThemeData = 45;
        static final int TRANSACTION_getSettingFile = 16;
        static final int TRANSACTION_getSms = 34;
        static final int TRANSACTION_getSmsCategory = 33;
        static final int TRANSACTION_getSrokeUrl = 12;
        static final int TRANSACTION_getThemeClassData = 47;
        static final int TRANSACTION_getThemeListData = 46;
        static final int TRANSACTION_getToast = 43;
        static final int TRANSACTION_getUserDict = 24;
        static final int TRANSACTION_getUserExperInfo = 30;
        static final int TRANSACTION_login = 8;
        static final int TRANSACTION_logout = 9;
        static final int TRANSACTION_postStatistics = 39;
        static final int TRANSACTION_register = 7;
        static final int TRANSACTION_registerOperationResultListener = 2;
        static final int TRANSACTION_setAssistCallback = 1;
        static final int TRANSACTION_simpleGet = 40;
        static final int TRANSACTION_simpleGetWithUa = 41;
        static final int TRANSACTION_unregisterOperationResultListener = 3;
        static final int TRANSACTION_uploadAmrFile = 17;
        static final int TRANSACTION_uploadBackupFile = 55;
        static final int TRANSACTION_uploadBackupFileUsingByteArray = 56;
        static final int TRANSACTION_uploadClientInfo = 4;
        static final int TRANSACTION_uploadContactsForPersonalizedVoice = 21;
        static final int TRANSACTION_uploadSettingFile = 18;
        static final int TRANSACTION_uploadUserDict = 23;
        static final int TRANSACTION_uploadUserWordForPersonalizedVoice = 22;

        public Stub() {
            // Attaches this object under the descriptor literal so queryLocalInterface can return
            // it to callers in the same process.
            this.attachInterface((IInterface)this, "com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
        }

        /**
         * Null yields null; a binder whose local interface is an IBlcBinder is returned directly,
         * skipping parceling, and any other binder is wrapped in BlcBinderProxy.
         */
        public static IBlcBinder asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IBlcBinder)) {
                return new BlcBinderProxy(binder);
            }
            return (IBlcBinder)queryLocalInterface;
        }

        public IBinder asBinder() {
            return (IBinder)this;
        }

        /**
         * Every handled case checks the interface token, reads its arguments, calls the method on
         * this object, writes the exception header and any long result, and sets result to true.
         */
        public boolean onTransact(final int code, final Parcel parcel, final Parcel reply, final int flags) throws RemoteException {
            boolean result;
            switch (code) {
                // The default branch is listed first, but a switch selects by label, not position,
                // so unlisted codes still reach Binder's onTransact and its answer becomes result.
                default: {
                    result = super.onTransact(code, parcel, reply, flags);
                    break;
                }
                // The descriptor query is answered with the interface name alone, with no token
                // check and no exception header.
                case 1598968902: {
                    reply.writeString("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    result = true;
                    break;
                }
                case 1: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // The callback's binder is read and converted before the call, so
                    // setAssistCallback never sees the raw IBinder.
                    this.setAssistCallback(IAssistCallback.Stub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    result = true;
                    break;
                }
                case 2: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // Registering and unregistering read the listener the same way, as a strong
                    // binder turned into an IBlcOperationResultListener.
                    this.registerOperationResultListener(IBlcOperationResultListener.Stub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    result = true;
                    break;
                }
                case 3: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    this.unregisterOperationResultListener(IBlcOperationResultListener.Stub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    result = true;
                    break;
                }
                case 4: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // A string list and then a byte array are read, each with its own length
                    // prefix, and either comes back null if the sender wrote null.
                    final long uploadClientInfo = this.uploadClientInfo(parcel.createStringArrayList(), parcel.createByteArray());
                    reply.writeNoException();
                    reply.writeLong(uploadClientInfo);
                    result = true;
                    break;
                }
                case 5: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // Calls with no arguments still run enforceInterface, so a parcel without the
                    // matching token is rejected before getDataControl runs.
                    final long dataControl = this.getDataControl();
                    reply.writeNoException();
                    reply.writeLong(dataControl);
                    result = true;
                    break;
                }
                case 6: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // A single string is read and passed through; the long result is returned
                    // unchanged.
                    final long lingxiMsg = this.getLingxiMsg(parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(lingxiMsg);
                    result = true;
                    break;
                }
                case 7: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // Java evaluates arguments left to right, so the three readString calls take
                    // userName, password and extra in that order, and reordering the parameters
                    // would shift every value.
                    final long register = this.register(parcel.readString(), parcel.readString(), parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(register);
                    result = true;
                    break;
                }
                case 8: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // Three strings and then an int flag: a parcel written as [user, pass, type,
                    // 1] gives login(user, pass, type, 1).
                    final long login = this.login(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt());
                    reply.writeNoException();
                    reply.writeLong(login);
                    result = true;
                    break;
                }
                case 9: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // logout reads userName and then sessionId, the same pair getPurchasedFont
                    // reads at code 62.
                    final long logout = this.logout(parcel.readString(), parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(logout);
                    result = true;
                    break;
                }
                case 10: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    final long logCtrl = this.getLogCtrl();
                    reply.writeNoException();
                    reply.writeLong(logCtrl);
                    result = true;
                    break;
                }
                case 11: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // manual arrives as an int, where 0 gives false and any other value, such as
                    // 2, gives true.
                    final long checkVersion = this.checkVersion(parcel.readInt() != 0);
                    reply.writeNoException();
                    reply.writeLong(checkVersion);
                    result = true;
                    break;
                }
                case 12: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    final long srokeUrl = this.getSrokeUrl();
                    reply.writeNoException();
                    reply.writeLong(srokeUrl);
                    result = true;
                    break;
                }
                case 13: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // The int type is read before the two strings, content then contact.
                    final long feedBack1 = this.feedBack1(parcel.readInt(), parcel.readString(), parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(feedBack1);
                    result = true;
                    break;
                }
                case 14: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // One int is followed by five strings in the order content, contact, title,
                    // category, extra.
                    final long feedBack2 = this.feedBack2(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(feedBack2);
                    result = true;
                    break;
                }
                case 15: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // Four strings come first, then an untyped list resolved with this object's
                    // class loader, then an int array; pairing list entries with file types is
                    // left to the implementation.
                    final long feedBackMultiPart = this.feedBackMultiPart(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readArrayList(((Object)this).getClass().getClassLoader()), parcel.createIntArray());
                    reply.writeNoException();
                    reply.writeLong(feedBackMultiPart);
                    result = true;
                    break;
                }
                case 16: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // Takes no arguments and returns a long, like getDataControl, getLogCtrl,
                    // getSrokeUrl and getPermissionApps.
                    final long settingFile = this.getSettingFile();
                    reply.writeNoException();
                    reply.writeLong(settingFile);
                    result = true;
                    break;
                }
                case 17: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // uploadAmrFile and uploadSettingFile both take one path string and return a
                    // long.
                    final long uploadAmrFile = this.uploadAmrFile(parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(uploadAmrFile);
                    result = true;
                    break;
                }
                case 18: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    final long uploadSettingFile = this.uploadSettingFile(parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(uploadSettingFile);
                    result = true;
                    break;
                }
                case 19: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // An int array is read first, then a string array, and createIntArray or
                    // createStringArray yield null for a null array.
                    final long operationClientConfig = this.getOperationClientConfig(parcel.createIntArray(), parcel.createStringArray());
                    reply.writeNoException();
                    reply.writeLong(operationClientConfig);
                    result = true;
                    break;
                }
                case 20: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // forwardFriends reads the content string and returns the implementation's
                    // long unchanged.
                    final long forwardFriends = this.forwardFriends(parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(forwardFriends);
                    result = true;
                    break;
                }
                case 21: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // Three strings, userName, sessionId and filePath, are followed by an int
                    // type, the same layout as code 22.
                    final long uploadContactsForPersonalizedVoice = this.uploadContactsForPersonalizedVoice(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt());
                    reply.writeNoException();
                    reply.writeLong(uploadContactsForPersonalizedVoice);
                    result = true;
                    break;
                }
                case 22: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    final long uploadUserWordForPersonalizedVoice = this.uploadUserWordForPersonalizedVoice(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt());
                    reply.writeNoException();
                    reply.writeLong(uploadUserWordForPersonalizedVoice);
                    result = true;
                    break;
                }
                case 23: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // The typed list comes first, rebuilt through UploadFileDataInfo.CREATOR,
                    // followed by userName and sessionId.
                    final long uploadUserDict = this.uploadUserDict(parcel.createTypedArrayList(UploadFileDataInfo.CREATOR), parcel.readString(), parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(uploadUserDict);
                    result = true;
                    break;
                }
                case 24: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // Two strings come before the int array of types.
                    final long userDict = this.getUserDict(parcel.readString(), parcel.readString(), parcel.createIntArray());
                    reply.writeNoException();
                    reply.writeLong(userDict);
                    result = true;
                    break;
                }
                case 25: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    final long recommendClassInfo = this.getRecommendClassInfo(parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(recommendClassInfo);
                    result = true;
                    break;
                }
                case 26: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // start and count are read as ints ahead of type and extra, the reverse of
                    // getBannerRecommendInfo, which reads two strings before its ints.
                    final long newRecommendInfo = this.getNewRecommendInfo(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(newRecommendInfo);
                    result = true;
                    break;
                }
                case 27: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // The read order is string, string, int, int, string, matching type, clientId,
                    // start, count, extra.
                    final long bannerRecommendInfo = this.getBannerRecommendInfo(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(bannerRecommendInfo);
                    result = true;
                    break;
                }
                case 28: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // getCustomizeInfo, getAboutInfo, getUserExperInfo and getPrivacyInfo all read
                    // a type string and then a version string.
                    final long customizeInfo = this.getCustomizeInfo(parcel.readString(), parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(customizeInfo);
                    result = true;
                    break;
                }
                case 29: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    final long aboutInfo = this.getAboutInfo(parcel.readString(), parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(aboutInfo);
                    result = true;
                    break;
                }
                case 30: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    final long userExperInfo = this.getUserExperInfo(parcel.readString(), parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(userExperInfo);
                    result = true;
                    break;
                }
                case 31: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    final long privacyInfo = this.getPrivacyInfo(parcel.readString(), parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(privacyInfo);
                    result = true;
                    break;
                }
                case 32: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // getMoreSkinInfo, getRecommendClassInfo, getOperation and getToast each take
                    // one type string.
                    final long moreSkinInfo = this.getMoreSkinInfo(parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(moreSkinInfo);
                    result = true;
                    break;
                }
                case 33: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    final long smsCategory = this.getSmsCategory(parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(smsCategory);
                    result = true;
                    break;
                }
                case 34: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // getSms reads the category id before the version, while getSmsCategory at
                    // code 33 reads only a version.
                    final long sms = this.getSms(parcel.readString(), parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(sms);
                    result = true;
                    break;
                }
                case 35: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // One int is followed by three strings and a trailing int count.
                    final long expression = this.getExpression(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt());
                    reply.writeNoException();
                    reply.writeLong(expression);
                    result = true;
                    break;
                }
                case 36: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // This call adds parentId as a fourth string before count, so its parcel is
                    // one string longer than getExpression's.
                    final long expressionWithParentId = this.getExpressionWithParentId(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt());
                    reply.writeNoException();
                    reply.writeLong(expressionWithParentId);
                    result = true;
                    break;
                }
                case 37: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    final long operation = this.getOperation(parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(operation);
                    result = true;
                    break;
                }
                case 38: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // Four strings are read as packageName, version, model and extra.
                    final long gameAdapter = this.getGameAdapter(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(gameAdapter);
                    result = true;
                    break;
                }
                case 39: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // postStatistics, simpleGet, simpleGetWithUa and feedBackWdjAdView return
                    // nothing, so only the exception header is written.
                    this.postStatistics(parcel.readString());
                    reply.writeNoException();
                    result = true;
                    break;
                }
                case 40: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    this.simpleGet(parcel.readString());
                    reply.writeNoException();
                    result = true;
                    break;
                }
                case 41: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // The URL is read before the user agent, both as strings.
                    this.simpleGetWithUa(parcel.readString(), parcel.readString());
                    reply.writeNoException();
                    result = true;
                    break;
                }
                case 42: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    this.feedBackWdjAdView(parcel.readString());
                    reply.writeNoException();
                    result = true;
                    break;
                }
                case 43: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    final long toast = this.getToast(parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(toast);
                    result = true;
                    break;
                }
                case 44: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // The read order is two strings, three ints (width, height, count), a string,
                    // an int (netType), three strings and a final int flag; one missing value
                    // shifts every later one.
                    final long ad = this.getAd(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt());
                    reply.writeNoException();
                    reply.writeLong(ad);
                    result = true;
                    break;
                }
                case 45: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // getRecommendThemeData and getThemeListData each read two strings, while
                    // getThemeClassData and getExpClassData read one.
                    final long recommendThemeData = this.getRecommendThemeData(parcel.readString(), parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(recommendThemeData);
                    result = true;
                    break;
                }
                case 46: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    final long themeListData = this.getThemeListData(parcel.readString(), parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(themeListData);
                    result = true;
                    break;
                }
                case 47: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    final long themeClassData = this.getThemeClassData(parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(themeClassData);
                    result = true;
                    break;
                }
                case 48: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    final long expClassData = this.getExpClassData(parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(expClassData);
                    result = true;
                    break;
                }
                case 49: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // getDownRes1 reads two ints, while getDownRes2 and getDownRes3 read an int
                    // and a string and differ only in their codes, 50 and 51.
                    final long downRes1 = this.getDownRes1(parcel.readInt(), parcel.readInt());
                    reply.writeNoException();
                    reply.writeLong(downRes1);
                    result = true;
                    break;
                }
                case 50: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    final long downRes2 = this.getDownRes2(parcel.readInt(), parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(downRes2);
                    result = true;
                    break;
                }
                case 51: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    final long downRes3 = this.getDownRes3(parcel.readInt(), parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(downRes3);
                    result = true;
                    break;
                }
                case 52: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // The int type is followed by four strings (resId, version, name, extra) and a
                    // final int flag.
                    final long downRes4 = this.getDownRes(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt());
                    reply.writeNoException();
                    reply.writeLong(downRes4);
                    result = true;
                    break;
                }
                case 53: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // A single long is read with readLong, and the reply carries only the success
                    // header.
                    this.cancel(parcel.readLong());
                    reply.writeNoException();
                    result = true;
                    break;
                }
                case 54: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    this.checkBlcFrequently();
                    reply.writeNoException();
                    result = true;
                    break;
                }
                case 55: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // A names list is followed by three ints (backupType, version, flag) and then
                    // three more string lists, each of which may arrive as null.
                    final long uploadBackupFile = this.uploadBackupFile(parcel.createStringArrayList(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.createStringArrayList(), parcel.createStringArrayList(), parcel.createStringArrayList());
                    reply.writeNoException();
                    reply.writeLong(uploadBackupFile);
                    result = true;
                    break;
                }
                case 56: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // Same names and three ints as code 55, then three byte arrays read in dict,
                    // setting, other order.
                    final long uploadBackupFileUsingByteArray = this.uploadBackupFileUsingByteArray(parcel.createStringArrayList(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.createByteArray(), parcel.createByteArray(), parcel.createByteArray());
                    reply.writeNoException();
                    reply.writeLong(uploadBackupFileUsingByteArray);
                    result = true;
                    break;
                }
                case 57: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // getBackupFile reads one int type and returns the implementation's long.
                    final long backupFile = this.getBackupFile(parcel.readInt());
                    reply.writeNoException();
                    reply.writeLong(backupFile);
                    result = true;
                    break;
                }
                case 58: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // An int array, then an int backupType, then a string list of names.
                    final long backupInfo = this.getBackupInfo(parcel.createIntArray(), parcel.readInt(), parcel.createStringArrayList());
                    reply.writeNoException();
                    reply.writeLong(backupInfo);
                    result = true;
                    break;
                }
                case 59: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    final long permissionApps = this.getPermissionApps();
                    reply.writeNoException();
                    reply.writeLong(permissionApps);
                    result = true;
                    break;
                }
                case 60: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // The package names arrive as a string list, which is null when the sender
                    // wrote null.
                    final long permissionConfigs = this.getPermissionConfigs(parcel.createStringArrayList());
                    reply.writeNoException();
                    reply.writeLong(permissionConfigs);
                    result = true;
                    break;
                }
                case 61: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    // checkOnlineEmoticon at 61 and checkOnlineFastReply at 63 bracket
                    // getPurchasedFont at 62; each code is a literal label.
                    this.checkOnlineEmoticon();
                    reply.writeNoException();
                    result = true;
                    break;
                }
                case 62: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    final long purchasedFont = this.getPurchasedFont(parcel.readString(), parcel.readString());
                    reply.writeNoException();
                    reply.writeLong(purchasedFont);
                    result = true;
                    break;
                }
                case 63: {
                    parcel.enforceInterface("com.iflytek.inputmethod.depend.assistapp.IBlcBinder");
                    this.checkOnlineFastReply();
                    reply.writeNoException();
                    result = true;
                    break;
                }
            }
            // Every handled case sets result to true, so only the default branch can yield false,
            // through Binder's own handling.
            return result;
        }
    }
}
