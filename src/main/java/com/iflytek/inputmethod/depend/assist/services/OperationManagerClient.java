/*
 * Gives this process the IOperationManager API by forwarding each request to an IBlcBinder in the
 * assist process. Results arrive later through listener stubs. Each ordinary result listener is
 * wrapped in one ResultStub kept in mListeners, and the listener set by setBlcResultListener goes
 * through the same map. The single protobuf listener has its own PbResultStub, which turns the raw
 * bytes of an answer into a protobuf message chosen by request type. Request methods return the
 * long the remote side answers, or 0 when the remote call throws, and void calls then do nothing.
 */
package com.iflytek.inputmethod.depend.assist.services;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

import app.BlcBinderProxy;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.iflytek.inputmethod.blc.IOperationManager;
import com.iflytek.inputmethod.blc.entity.UploadFileDataInfo;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.interfaces.BlcOperationResultListener;
import com.iflytek.inputmethod.blc.interfaces.IAssistCallback;
import com.iflytek.inputmethod.blc.interfaces.IBlcOperationResultListener;
import com.iflytek.inputmethod.blc.pb.OnPbResultListener;
import com.iflytek.inputmethod.blc.pb.dict.nano.GetClassifyDict;
import com.iflytek.inputmethod.blc.pb.hci.nano.HciProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetThemeProtos;
import com.iflytek.inputmethod.blc.pb.nano.PluginProtos;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugConfigProtos;
import com.iflytek.inputmethod.depend.assistapp.IBlcBinder;
import java.util.List;

/**
 * The operation-server requests of the assist process reached through its binder.
 * A call that fails because the other process is gone answers the default value.
 */
class OperationManagerClient implements IOperationManager {

    /**
     * Set once by the constructor. Every method except isAlive makes a remote call on it.
     */
    private final IBlcBinder mBinder;
    /**
     * One ResultStub per listener, so unregister can hand the remote side the very stub it
     * registered. Each access locks the map itself.
     */
    private final Map<BlcOperationResultListener, ResultStub> mListeners =
            new HashMap<BlcOperationResultListener, ResultStub>();
    /**
     * The listener last passed to setBlcResultListener. While it is set it also has an entry in
     * mListeners, so the two stay in step through register and unregister.
     */
    private BlcOperationResultListener mBlcResultListener;
    /**
     * mPbResultListener and mPbStub are changed together only by setPbResultListener. Neither
     * field is guarded by a lock, unlike mListeners.
     */
    private OnPbResultListener mPbResultListener;
    private PbResultStub mPbStub;

    /**
     * Receives the results of the assist process for one listener of this process.
     */
    private static final class ResultStub extends IBlcOperationResultListener.Stub {
        /**
         * The listener this stub calls back. The class is static, so the stub holds no reference
         * to the client.
         */
        private final BlcOperationResultListener mListener;

        ResultStub(BlcOperationResultListener listener) {
            mListener = listener;
        }

        @Override
        public void onResult(int errorCode, BasicInfo result, long requestId, int requestType) {
            // Runs on a binder pool thread, and the BasicInfo result passes through as the remote
            // side built it.
            mListener.onResult(errorCode, result, requestId, requestType);
        }

        /**
         * A protobuf answer tells this listener only that its request ended and how.
         */
        @Override
        public void onResultBytes(int errorCode, byte[] content, long requestId, int requestType) {
            // The byte content is dropped here, so a listener that needs the bytes has to be set
            // through setPbResultListener.
            mListener.onResult(errorCode, null, requestId, requestType);
        }
    }

    /**
     * Receives the protobuf answers of the assist process for the protobuf listener of this
     * process, as the message of each request type (the bare bytes where the type has none).
     */
    private static final class PbResultStub extends IBlcOperationResultListener.Stub {
        private final OnPbResultListener mListener;

        PbResultStub(OnPbResultListener listener) {
            mListener = listener;
        }

        /**
         * BasicInfo results are not passed on, so the protobuf listener hears only about answers
         * that arrive as bytes.
         */
        @Override
        public void onResult(int errorCode, BasicInfo result, long requestId, int requestType) {
        }

        @Override
        public void onResultBytes(int errorCode, byte[] content, long requestId, int requestType) {
            Object result;
            try {
                // The request type picks the message class. An answer of type 34 is parsed into a
                // GetThemeProtos.ThemeResponse and handed over as that object. Type 99 has no
                // case, so it reaches the listener as the byte array itself. The listener has to
                // cast the result according to requestType.
                switch (requestType) {
                    case 25:
                        result = GetClassifyDict.ThesaurusResponse.parseFrom(content);
                        break;
                    case 34:
                        result = GetThemeProtos.ThemeResponse.parseFrom(content);
                        break;
                    case 38:
                        result = PluginProtos.PluginResponse.parseFrom(content);
                        break;
                    case 60:
                        result = SearchSugConfigProtos.QuerySugConfigResponse.parseFrom(content);
                        break;
                    case 68:
                        result = HciProtos.HCIResponse.parseFrom(content);
                        break;
                    case 74:
                        result = GetResFileProtos.ResFileResponse.parseFrom(content);
                        break;
                    default:
                        result = content;
                        break;
                }
            } catch (InvalidProtocolBufferNanoException e) {
                // Bytes that fail to parse give a null result, but the original errorCode is still
                // passed on, so a success code can arrive together with null.
                result = null;
            }
            // Called exactly once for each answer, whether parsing worked or not, on the binder
            // thread that delivered it.
            mListener.onResult(errorCode, result, requestId, requestType);
        }
    }

    OperationManagerClient(IBlcBinder binder) {
        mBinder = binder;
    }

    @Override
    public boolean isAlive() {
        // Checks the binder proxy locally and makes no transaction, so nothing needs catching. It
        // answers false once the remote process has died.
        return mBinder.asBinder().isBinderAlive();
    }

    @Override
    public void registerOperationResultListener(BlcOperationResultListener listener) {
        // A null listener is ignored without touching the map or the binder.
        if (listener == null) {
            return;
        }
        // a listener registers before each of its requests; it is registered once
        ResultStub stub;
        synchronized (mListeners) {
            // The check and the put share one lock, so two threads registering the same listener
            // cannot both create and send a stub.
            if (mListeners.containsKey(listener)) {
                return;
            }
            stub = new ResultStub(listener);
            mListeners.put(listener, stub);
        }
        try {
            // Registered outside the lock. If this call throws, the stub stays in the map, so a
            // later register of the same listener is skipped, while unregister still tries the
            // remote removal.
            mBinder.registerOperationResultListener(stub);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void unregisterOperationResultListener(BlcOperationResultListener listener) {
        ResultStub stub;
        synchronized (mListeners) {
            stub = mListeners.remove(listener);
        }
        // A listener that is unknown or null finds no stub here and causes no remote call.
        if (stub == null) {
            return;
        }
        try {
            mBinder.unregisterOperationResultListener(stub);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void setBlcResultListener(BlcOperationResultListener listener) {
        // The previous listener is unregistered first. Setting listener A twice therefore removes
        // A's stub and then registers a new one for A, and passing null only clears the field.
        if (mBlcResultListener != null) {
            unregisterOperationResultListener(mBlcResultListener);
        }
        mBlcResultListener = listener;
        if (listener != null) {
            registerOperationResultListener(listener);
        }
    }

    @Override
    public void setPbResultListener(OnPbResultListener listener) {
        // The field is set before the remote calls, so getPbResultListener reports the new
        // listener even if those calls fail.
        mPbResultListener = listener;
        try {
            // The old stub is removed before a new one is added, so this method registers at most
            // one PbResultStub at a time. If the unregister throws, the catch skips the rest:
            // mPbStub keeps the old stub and no new stub is registered.
            if (mPbStub != null) {
                mBinder.unregisterOperationResultListener(mPbStub);
                mPbStub = null;
            }
            if (listener != null) {
                mPbStub = new PbResultStub(listener);
                mBinder.registerOperationResultListener(mPbStub);
            }
        } catch (RemoteException e) {
        }
    }

    /**
     * The listener of protobuf answers that this process receives.
     */
    OnPbResultListener getPbResultListener() {
        // Returns what setPbResultListener last stored, whether or not its stub reached the remote
        // side.
        return mPbResultListener;
    }

    @Override
    public void cancel(long requestId) {
        try {
            // A failed cancel is dropped silently, so the caller gets no sign of whether the
            // cancel reached the other process.
            mBinder.cancel(requestId);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void checkBlcFrequently() {
        try {
            mBinder.checkBlcFrequently();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void checkOnlineEmoticon() {
        try {
            mBinder.checkOnlineEmoticon();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void checkOnlineFastReply() {
        try {
            mBinder.checkOnlineFastReply();
        } catch (RemoteException e) {
        }
    }

    @Override
    public long checkVersion(boolean manual) {
        try {
            return mBinder.checkVersion(manual);
        } catch (RemoteException e) {
            // From here on, 0 stands for a failed remote call. Read that way, 0 means the request
            // was never sent, and callers should not treat it as a valid result.
            return 0;
        }
    }

    @Override
    public long feedBack1(int type, String content, String contact) {
        try {
            return mBinder.feedBack1(type, content, contact);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long feedBack2(int type, String content, String contact, String title, String category, String extra) {
        try {
            return mBinder.feedBack2(type, content, contact, title, category, extra);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long feedBackMultiPart(String content, String contact, String title, String category, List files, int[] fileTypes) {
        try {
            // The raw files List and the fileTypes array cross the binder as given; nothing here
            // checks that they have the same length.
            return mBinder.feedBackMultiPart(content, contact, title, category, files, fileTypes);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public void feedBackWdjAdView(String url) {
        try {
            mBinder.feedBackWdjAdView(url);
        } catch (RemoteException e) {
        }
    }

    @Override
    public long forwardFriends(String content) {
        try {
            return mBinder.forwardFriends(content);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getAboutInfo(String type, String version) {
        try {
            return mBinder.getAboutInfo(type, version);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getAd(String adId, String position, int width, int height, int count, String packageName, int netType, String keyword, String appName, String extra, int flag) {
        try {
            // Eleven arguments are forwarded in order. The binder's parameters must keep that
            // order, since swapping any of the Strings or ints would still compile.
            return mBinder.getAd(adId, position, width, height, count, packageName, netType, keyword, appName, extra, flag);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getBackupFile(int type) {
        try {
            return mBinder.getBackupFile(type);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getBackupInfo(int[] types, int backupType, List<String> names) {
        try {
            // The int array and the name list cross the binder as given, and nothing here checks
            // them for null or emptiness.
            return mBinder.getBackupInfo(types, backupType, names);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getBannerRecommendInfo(String type, String clientId, int start, int count, String extra) {
        try {
            return mBinder.getBannerRecommendInfo(type, clientId, start, count, extra);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getCustomizeInfo(String type, String version) {
        try {
            return mBinder.getCustomizeInfo(type, version);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getDataControl() {
        try {
            return mBinder.getDataControl();
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getDownRes(int type, String resId, String version, String name, String extra, int flag) {
        try {
            return mBinder.getDownRes(type, resId, version, name, extra, flag);
        } catch (RemoteException e) {
            return 0;
        }
    }

    /**
     * getDownRes1 takes an int resource id, while getDownRes2 and getDownRes3 take a String. Each
     * goes to the binder call of the same name with its arguments unchanged.
     */
    @Override
    public long getDownRes1(int type, int resId) {
        try {
            return mBinder.getDownRes1(type, resId);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getDownRes2(int type, String resId) {
        try {
            return mBinder.getDownRes2(type, resId);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getDownRes3(int type, String resId) {
        try {
            return mBinder.getDownRes3(type, resId);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getExpClassData(String classId) {
        try {
            return mBinder.getExpClassData(classId);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getExpression(int type, String classId, String version, String extra, int count) {
        try {
            return mBinder.getExpression(type, classId, version, extra, count);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getExpressionWithParentId(int type, String classId, String parentId, String version, String extra, int count) {
        try {
            return mBinder.getExpressionWithParentId(type, classId, parentId, version, extra, count);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getGameAdapter(String packageName, String version, String model, String extra) {
        try {
            return mBinder.getGameAdapter(packageName, version, model, extra);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getLingxiMsg(String msgType) {
        try {
            return mBinder.getLingxiMsg(msgType);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getLogCtrl() {
        try {
            return mBinder.getLogCtrl();
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getMoreSkinInfo(String type) {
        try {
            return mBinder.getMoreSkinInfo(type);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getNewRecommendInfo(int start, int count, String type, String extra) {
        try {
            return mBinder.getNewRecommendInfo(start, count, type, extra);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getOperation(String type) {
        try {
            return mBinder.getOperation(type);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getOperationClientConfig(int[] types, String[] keys) {
        try {
            return mBinder.getOperationClientConfig(types, keys);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getPermissionApps() {
        try {
            return mBinder.getPermissionApps();
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getPermissionConfigs(List<String> packageNames) {
        try {
            return mBinder.getPermissionConfigs(packageNames);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getPrivacyInfo(String type, String version) {
        try {
            return mBinder.getPrivacyInfo(type, version);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getPurchasedFont(String userName, String sessionId) {
        try {
            return mBinder.getPurchasedFont(userName, sessionId);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getRecommendClassInfo(String type) {
        try {
            return mBinder.getRecommendClassInfo(type);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getRecommendThemeData(String type, String extra) {
        try {
            return mBinder.getRecommendThemeData(type, extra);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getSettingFile() {
        try {
            return mBinder.getSettingFile();
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getSms(String categoryId, String version) {
        try {
            return mBinder.getSms(categoryId, version);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getSmsCategory(String version) {
        try {
            return mBinder.getSmsCategory(version);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getSrokeUrl() {
        try {
            return mBinder.getSrokeUrl();
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getThemeClassData(String classId) {
        try {
            return mBinder.getThemeClassData(classId);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getThemeListData(String classId, String version) {
        try {
            return mBinder.getThemeListData(classId, version);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getToast(String type) {
        try {
            return mBinder.getToast(type);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getUserDict(String userName, String sessionId, int[] types) {
        try {
            return mBinder.getUserDict(userName, sessionId, types);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getUserExperInfo(String type, String version) {
        try {
            return mBinder.getUserExperInfo(type, version);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long login(String userName, String password, String loginType, int flag) {
        try {
            return mBinder.login(userName, password, loginType, flag);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long logout(String userName, String sessionId) {
        try {
            return mBinder.logout(userName, sessionId);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public void postStatistics(String content) {
        // postStatistics, simpleGet and simpleGetWithUa return nothing, so a failed call leaves no
        // trace at all for the caller.
        try {
            mBinder.postStatistics(content);
        } catch (RemoteException e) {
        }
    }

    @Override
    public long register(String userName, String password, String extra) {
        try {
            return mBinder.register(userName, password, extra);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public void simpleGet(String url) {
        try {
            mBinder.simpleGet(url);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void simpleGetWithUa(String url, String userAgent) {
        try {
            mBinder.simpleGetWithUa(url, userAgent);
        } catch (RemoteException e) {
        }
    }

    @Override
    public long uploadAmrFile(String filePath) {
        try {
            return mBinder.uploadAmrFile(filePath);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long uploadBackupFile(List<String> names, int backupType, int version, int flag, List<String> dictFiles, List<String> settingFiles, List<String> otherFiles) {
        try {
            // The three string lists and the four other values are forwarded in their declared
            // order.
            return mBinder.uploadBackupFile(names, backupType, version, flag, dictFiles, settingFiles, otherFiles);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long uploadBackupFileUsingByteArray(List<String> names, int backupType, int version, int flag, byte[] dictData, byte[] settingData, byte[] otherData) {
        try {
            // Sends three byte arrays where uploadBackupFile sends three string lists, with the
            // same four other arguments. The data travels inside the binder transaction, so arrays
            // over the transaction size limit make the call throw, and the method answers 0.
            return mBinder.uploadBackupFileUsingByteArray(names, backupType, version, flag, dictData, settingData, otherData);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long uploadClientInfo(List<String> keys, byte[] data) {
        try {
            // The keys and the byte data go in one transaction, so a large array meets the same
            // size limit and answers 0.
            return mBinder.uploadClientInfo(keys, data);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long uploadContactsForPersonalizedVoice(String userName, String sessionId, String filePath, int type) {
        try {
            return mBinder.uploadContactsForPersonalizedVoice(userName, sessionId, filePath, type);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long uploadSettingFile(String filePath) {
        try {
            return mBinder.uploadSettingFile(filePath);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long uploadUserDict(List<UploadFileDataInfo> files, String userName, String sessionId) {
        try {
            // The UploadFileDataInfo list is sent as given, together with the user name and
            // session id.
            return mBinder.uploadUserDict(files, userName, sessionId);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long uploadUserWordForPersonalizedVoice(String userName, String sessionId, String filePath, int type) {
        try {
            // Takes the same four arguments as uploadContactsForPersonalizedVoice and forwards
            // them to its own binder call, answering 0 on failure.
            return mBinder.uploadUserWordForPersonalizedVoice(userName, sessionId, filePath, type);
        } catch (RemoteException e) {
            return 0;
        }
    }
}
