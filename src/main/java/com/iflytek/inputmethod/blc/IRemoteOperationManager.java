/*
 * Declares the operation-server requests as the assist process serves them, and inherits
 * statistics posts, plain GETs and cancel from IBaseOperationManager. As on the client side, a
 * request returning long hands back an id that cancel accepts, while the void methods give nothing
 * to track. Results go to IBlcOperationResultListener instances, and the IME callback arrives as
 * an IAssistCallback.
 */
package com.iflytek.inputmethod.blc;

import com.iflytek.inputmethod.blc.entity.UploadFileDataInfo;
import com.iflytek.inputmethod.blc.interfaces.IAssistCallback;
import com.iflytek.inputmethod.blc.interfaces.IBlcOperationResultListener;

import java.util.List;

/**
 * The operation-server requests of the assist process as its bundle service: each request
 * returns its request id, and the results go to the registered remote listeners.
 */
public interface IRemoteOperationManager extends IBaseOperationManager {

    /**
     * Takes a string list together with a byte array in one call.
     */
    long uploadClientInfo(List<String> zipEnteies, byte[] extraInfo);

    long getDataControl();

    long getLingxiMsg(String extParams);

    long register(String account, String pwd, String ext);

    long login(String account, String pwd, String ext, int type);

    long logout(String account, String token);

    long checkVersion(boolean forceUpdate);

    long getLogCtrl();

    long getSrokeUrl();

    /**
     * feedBack has three overloads: this basic form with a type, content and extra string.
     */
    long feedBack(int type, String cont, String extra);

    /**
     * Adds phone, email and qq to the three arguments of the basic form.
     */
    long feedBack(int type, String cont, String extra,String phone,String email,String qq);

    /**
     * Takes no type; byte[][] attachContent holds several byte arrays, and the int array
     * attachType is passed alongside it.
     */
    long feedBack(String phoneModel, String content, String pkgname, String addition, byte[][] attachContent, int[] attachType);

    long getSettingFile();

    long uploadSettingFile(String content);

    long uploadAmrFile(String path);

    long getClientConfig(int[] timeStamp, String[] version);

    long forwardFriends(String extra);

    long uploadContactsForPersonalizedVoice(String zipFilePath, String zipFileName, String md5, int type);

    long uploadUserWordForPersonalizedVoice(String zipFilePath, String zipFileName, String md5, int type);

    long uploadUserDict(List<UploadFileDataInfo> fileList, String version, String extra);

    long getUserDict(String version, String dicTypes,int[] uploadFlag);

    long getRecommendClassInfo(String version);

    long getNewRecommendInfo(int width, int height, String version, String extra);

    long getBannerRecommendInfo(String version, String imeiId, int type, int order, String extra);

    long getCustomizeInfo(String name, String imeiId);

    long getAboutInfo(String ver, String extra);

    long getUserExperInfo(String ver, String extra);

    long getPrivacyInfo(String ver, String extra);

    long getMoreSkinInfo(String imeiId);

    long getSmsCategory(String reserve);

    long getSms(String category, String imeiId);

    long getExpression(int width, String properties, String version, String imeiId,int excludeEx);

    /**
     * Same as the getExpression above, with an exclude string inserted before imeiId.
     */
    long getExpression(int width, String properties, String version, String exclude, String imeiId, int excludeEx);

    long getOperation(String ext);

    long getGameAdapter(String action, String tf, String feature, String properties);

    void feedBackWdjAdView(String extra);

    long getToast(String extParams);

    long getAd(String type, String carriers, int netEx, int spid, int apiversion, String appid, int expid, String exclude, String net, String businessname, int version);

    long getRecommendThemeData(String version, String extra);

    long getThemeListData(String extra, String types);

    long getThemeClassData(String extra);

    long getExpClassData(String extra);

    /**
     * getDownRes is overloaded: this form takes two ints, and the six-argument form below takes
     * the full set of arguments.
     */
    long getDownRes(int languageId,int approveType);

    long getDownRes2(int languageId,String resStatus);

    long getDownRes3(int languageId, String resReq);

    /**
     * The fullest download-resource query, ending in a string and an int.
     */
    long getDownRes(int languageId, String ver_id, String resGroup,String version, String resReq, int resReq2);

    /**
     * Sends its last three parts as string lists; uploadBackupFileUsingByteArray takes the same
     * leading arguments and sends those parts as byte arrays.
     */
    long uploadBackupFile(List<String> impl, int version, int name, int size, List<String> path, List<String> password, List<String> typeList);

    long uploadBackupFileUsingByteArray(List<String> fileNames, int version, int name, int size, byte[] bytePath, byte[] bytePassword, byte[] byteTypeList);

    long getBackupFile(int flag);

    long getBackupInfo(int[] properties, int size, List<String> fileName);

    long getPermissionApps();

    long getPermissionConfigs(List<String> packageNames);

    /**
     * Each listener registered here is removed by passing the same instance to
     * unregisterOperationResultListener.
     */
    void registerOperationResultListener(IBlcOperationResultListener listener);

    void unregisterOperationResultListener(IBlcOperationResultListener listener);

    void checkBlcFrequently();

    /**
     * Takes the IAssistCallback that the assist process holds for the IME.
     */
    void setAssistCallback(IAssistCallback callback);

    void checkOnlineEmoticon();

    long getPurchasedFont(String extra, String version);

    void checkOnlineFastReply();
}
