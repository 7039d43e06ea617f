/*
 * Declares the request methods a client calls on the operation server, along with its listener
 * slots and liveness check. Each method returning long gives back an id; cancel(long) takes that
 * id, and the requestId of OnPbResultListener.onResult carries an id for each protobuf answer.
 * Methods declared void return no id, so their outcome is seen only through the listeners.
 */
package com.iflytek.inputmethod.blc;

import com.iflytek.inputmethod.blc.entity.UploadFileDataInfo;
import com.iflytek.inputmethod.blc.interfaces.BlcOperationResultListener;
import com.iflytek.inputmethod.blc.pb.OnPbResultListener;

import java.util.List;

/**
 * The operation server as a client process reaches it through the assist process: each request
 * returns its request id (or nothing), and the answers come to the registered listeners.
 */
public interface IOperationManager {

    /**
     * False once the connection to the assist process is gone; the caller then fetches a new
     * manager.
     */
    boolean isAlive();

    /**
     * Pairs with unregisterOperationResultListener, which takes the same listener instance to stop
     * its callbacks.
     */
    void registerOperationResultListener(BlcOperationResultListener listener);

    void unregisterOperationResultListener(BlcOperationResultListener listener);

    /**
     * The one listener of results pushed by the assist process itself (not asked by a request).
     */
    void setBlcResultListener(BlcOperationResultListener listener);

    /**
     * The one listener of protobuf answers.
     */
    void setPbResultListener(OnPbResultListener listener);

    /**
     * Takes an id returned by one of the long-returning requests below; the void requests return
     * none, so they cannot be cancelled through this method.
     */
    void cancel(long requestId);

    void checkBlcFrequently();

    void checkOnlineEmoticon();

    void checkOnlineFastReply();

    long checkVersion(boolean manual);

    /**
     * feedBack2 adds title, category and extra to the three arguments of feedBack1.
     */
    long feedBack1(int type, String content, String contact);

    long feedBack2(int type, String content, String contact, String title, String category, String extra);

    /**
     * Unlike the two methods above, this one takes no type; it adds a raw List of files and an int
     * array of file types.
     */
    long feedBackMultiPart(String content, String contact, String title, String category, List files, int[] fileTypes);

    void feedBackWdjAdView(String url);

    long forwardFriends(String content);

    long getAboutInfo(String type, String version);

    long getAd(String adId, String position, int width, int height, int count, String packageName, int netType, String keyword, String appName, String extra, int flag);

    long getBackupFile(int type);

    long getBackupInfo(int[] types, int backupType, List<String> names);

    long getBannerRecommendInfo(String type, String clientId, int start, int count, String extra);

    long getCustomizeInfo(String type, String version);

    long getDataControl();

    /**
     * The fullest download-resource query; each numbered variant below carries only a type and a
     * resource id.
     */
    long getDownRes(int type, String resId, String version, String name, String extra, int flag);

    /**
     * Here the resource id is an int, while getDownRes2 and getDownRes3 take it as a String.
     */
    long getDownRes1(int type, int resId);

    long getDownRes2(int type, String resId);

    long getDownRes3(int type, String resId);

    long getExpClassData(String classId);

    long getExpression(int type, String classId, String version, String extra, int count);

    /**
     * Same as getExpression, with parentId added after classId.
     */
    long getExpressionWithParentId(int type, String classId, String parentId, String version, String extra, int count);

    long getGameAdapter(String packageName, String version, String model, String extra);

    long getLingxiMsg(String msgType);

    long getLogCtrl();

    long getMoreSkinInfo(String type);

    long getNewRecommendInfo(int start, int count, String type, String extra);

    long getOperation(String type);

    /**
     * types and keys are separate arrays passed side by side.
     */
    long getOperationClientConfig(int[] types, String[] keys);

    long getPermissionApps();

    long getPermissionConfigs(List<String> packageNames);

    long getPrivacyInfo(String type, String version);

    long getPurchasedFont(String userName, String sessionId);

    long getRecommendClassInfo(String type);

    long getRecommendThemeData(String type, String extra);

    long getSettingFile();

    long getSms(String categoryId, String version);

    long getSmsCategory(String version);

    long getSrokeUrl();

    long getThemeClassData(String classId);

    long getThemeListData(String classId, String version);

    long getToast(String type);

    long getUserDict(String userName, String sessionId, int[] types);

    long getUserExperInfo(String type, String version);

    long login(String userName, String password, String loginType, int flag);

    long logout(String userName, String sessionId);

    void postStatistics(String content);

    long register(String userName, String password, String extra);

    void simpleGet(String url);

    /**
     * Differs from simpleGet(String) only by the added userAgent argument.
     */
    void simpleGetWithUa(String url, String userAgent);

    long uploadAmrFile(String filePath);

    /**
     * Both backup uploads take the same four leading arguments; this one sends the dictionary,
     * setting and other content as three string lists.
     */
    long uploadBackupFile(List<String> names, int backupType, int version, int flag, List<String> dictFiles, List<String> settingFiles, List<String> otherFiles);

    /**
     * Sends the same three parts as byte arrays instead of string lists.
     */
    long uploadBackupFileUsingByteArray(List<String> names, int backupType, int version, int flag, byte[] dictData, byte[] settingData, byte[] otherData);

    /**
     * The string list and the byte array are passed together in one request.
     */
    long uploadClientInfo(List<String> keys, byte[] data);

    long uploadContactsForPersonalizedVoice(String userName, String sessionId, String filePath, int type);

    long uploadSettingFile(String filePath);

    long uploadUserDict(List<UploadFileDataInfo> files, String userName, String sessionId);

    long uploadUserWordForPersonalizedVoice(String userName, String sessionId, String filePath, int type);
}
