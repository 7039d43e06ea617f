package com.iflytek.inputmethod.depend.assistapp;

import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.blc.entity.UploadFileDataInfo;
import com.iflytek.inputmethod.blc.interfaces.IAssistCallback;
import com.iflytek.inputmethod.blc.interfaces.IBlcOperationResultListener;

import java.util.List;

/**
 * Many request methods return a long, and cancel takes a long requestId.
 */
public interface IBlcBinder extends IInterface {

    void cancel(long requestId) throws RemoteException;

    void checkBlcFrequently() throws RemoteException;

    void checkOnlineEmoticon() throws RemoteException;

    void checkOnlineFastReply() throws RemoteException;

    long checkVersion(boolean manual) throws RemoteException;

    long feedBack1(int type, String content, String contact) throws RemoteException;

    long feedBack2(int type, String content, String contact, String title, String category, String extra) throws RemoteException;

    /**
     * The files list is a raw List, so the marshalling layer alone decides which element types can
     * cross.
     */
    long feedBackMultiPart(String content, String contact, String title, String category, List files, int[] fileTypes) throws RemoteException;

    void feedBackWdjAdView(String url) throws RemoteException;

    long forwardFriends(String content) throws RemoteException;

    long getAboutInfo(String type, String version) throws RemoteException;

    long getAd(String adId, String position, int width, int height, int count, String packageName, int netType, String keyword, String appName, String extra, int flag) throws RemoteException;

    long getBackupFile(int type) throws RemoteException;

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

    long getUserDict(String userName, String sessionId, int[] types) throws RemoteException;

    long getUserExperInfo(String type, String version) throws RemoteException;

    long login(String userName, String password, String loginType, int flag) throws RemoteException;

    long logout(String userName, String sessionId) throws RemoteException;

    void postStatistics(String content) throws RemoteException;

    long register(String userName, String password, String extra) throws RemoteException;

    /**
     * Listeners and callbacks here are binder objects, so the remote side can call back into this
     * process.
     */
    void registerOperationResultListener(IBlcOperationResultListener listener) throws RemoteException;

    void setAssistCallback(IAssistCallback callback) throws RemoteException;

    void simpleGet(String url) throws RemoteException;

    void simpleGetWithUa(String url, String userAgent) throws RemoteException;

    /**
     * Undoes registerOperationResultListener for the given listener.
     */
    void unregisterOperationResultListener(IBlcOperationResultListener listener) throws RemoteException;

    long uploadAmrFile(String filePath) throws RemoteException;

    long uploadBackupFile(List<String> names, int backupType, int version, int flag, List<String> dictFiles, List<String> settingFiles, List<String> otherFiles) throws RemoteException;

    /**
     * Byte arrays travel inside the binder transaction, whose buffer is limited. Large payloads
     * can fail with TransactionTooLargeException, whereas uploadBackupFile passes file paths
     * instead.
     */
    long uploadBackupFileUsingByteArray(List<String> names, int backupType, int version, int flag, byte[] dictData, byte[] settingData, byte[] otherData) throws RemoteException;

    /**
     * data also rides in the transaction buffer, so its size is bounded the same way.
     */
    long uploadClientInfo(List<String> keys, byte[] data) throws RemoteException;

    long uploadContactsForPersonalizedVoice(String userName, String sessionId, String filePath, int type) throws RemoteException;

    long uploadSettingFile(String filePath) throws RemoteException;

    long uploadUserDict(List<UploadFileDataInfo> files, String userName, String sessionId) throws RemoteException;

    long uploadUserWordForPersonalizedVoice(String userName, String sessionId, String filePath, int type) throws RemoteException;
}
