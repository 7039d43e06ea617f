/*
 * Serves the IBlcBinder AIDL interface by handing every incoming call to an
 * IRemoteOperationManager held in one field. setRealize must run before the first remote call,
 * because no method checks the field and a call on a null manager throws NullPointerException. Two
 * listener methods drop null listeners, and feedBackMultiPart rebuilds its file list as a byte
 * matrix. Every other method passes its arguments through unchanged and returns the manager's
 * result. Several methods have names that differ from the manager methods they reach, because AIDL
 * does not allow overloaded method names.
 */
package com.iflytek.inputmethod.assist;

import android.os.RemoteException;

import com.iflytek.inputmethod.blc.IRemoteOperationManager;
import com.iflytek.inputmethod.blc.entity.UploadFileDataInfo;
import com.iflytek.inputmethod.blc.interfaces.IAssistCallback;
import com.iflytek.inputmethod.blc.interfaces.IBlcOperationResultListener;
import com.iflytek.inputmethod.depend.assistapp.IBlcBinder;

import java.util.List;

/**
 * Blc operation stub
 */
class BlcBinder extends IBlcBinder.Stub {
    /**
     * This is the only state and is shared by every method. It stays null until setRealize runs,
     * and nothing below checks it. Replacing it later sends all following calls to the new
     * manager.
     */
    private IRemoteOperationManager mOperationManager;

    /**
     * Set up real operation manager
     */
    public void setRealize(IRemoteOperationManager realize) {
        // Stores the reference as given. A null argument is accepted here and makes the next
        // forwarded call fail with NullPointerException.
        mOperationManager = realize;
    }

    @Override
    public void registerOperationResultListener(IBlcOperationResultListener listener) throws RemoteException {
        // A null listener is dropped silently, so the caller gets no error and the manager never
        // sees it. A non-null listener is forwarded as received.
        if (listener != null) {
            mOperationManager.registerOperationResultListener(listener);
        }
    }

    @Override
    public void unregisterOperationResultListener(IBlcOperationResultListener listener) throws RemoteException {
        // Matches registration: unregistering null does nothing instead of throwing.
        if (listener != null) {
            mOperationManager.unregisterOperationResultListener(listener);
        }
    }

    @Override
    public long uploadClientInfo(List<String> ids, byte[] data) throws RemoteException {
        // The long returned here and by the other request methods comes straight from the manager.
        // This class gives it no meaning and keeps no copy.
        return mOperationManager.uploadClientInfo(ids, data);
    }

    @Override
    public long getDataControl() throws RemoteException {
        return mOperationManager.getDataControl();
    }

    @Override
    public long getLingxiMsg(String appId) throws RemoteException {
        return mOperationManager.getLingxiMsg(appId);
    }

    @Override
    public long register(String account, String imei, String pwd) throws RemoteException {
        return mOperationManager.register(account, imei, pwd);
    }

    @Override
    public long login(String handwriting, String encryptionMethod, String account, int password) throws RemoteException {
        // Three leading parameters are Strings, so reordering them would still compile. They are
        // forwarded in declared order, with the int password last.
        return mOperationManager.login(handwriting, encryptionMethod, account, password);
    }

    @Override
    public long logout(String handwriting, String md5) throws RemoteException {
        return mOperationManager.logout(handwriting, md5);
    }

    @Override
    public long getLogCtrl() throws RemoteException {
        return mOperationManager.getLogCtrl();
    }

    @Override
    public long checkVersion(boolean isSync) throws RemoteException {
        return mOperationManager.checkVersion(isSync);
    }

    @Override
    public long getSrokeUrl() throws RemoteException {
        return mOperationManager.getSrokeUrl();
    }

    @Override
    public long feedBack1(int feedBackType, String userPhone, String feedBackContent) throws RemoteException {
        // feedBack1 and feedBack2 both reach overloads of the manager's feedBack, and Java picks
        // the overload by parameter types. This call takes three arguments, feedBack2 takes an int
        // plus five Strings, and feedBackMultiPart takes four Strings, a byte matrix and an int
        // array.
        return mOperationManager.feedBack(feedBackType, userPhone, feedBackContent);
    }

    @Override
    public long feedBack2(int type, String phone, String content, String packageName, String subject, String time)
            throws RemoteException {
        // The five Strings after type are purely positional, so their order must match the manager
        // overload exactly.
        return mOperationManager.feedBack(type, phone, content, packageName, subject, time);
    }

    @Override
    public long feedBackMultiPart(String userPhone, String feedbackContent, String ext,
            String time, List fileDatas, int[] failDatas) {
        // Converts the untyped List from the AIDL layer into the byte[][] the manager expects.
        // Each element must be a byte[], or the cast throws ClassCastException. An empty list
        // gives a zero-length array. Only when fileDatas is non-null is an
        // array built; otherwise null is passed on.
        byte mulFileDatas[][] = null;
        if (fileDatas != null) {
            mulFileDatas = new byte[fileDatas.size()][];
            // Example: a list holding two byte arrays of lengths 10 and 0 yields a two-row matrix
            // whose rows are those same array objects; nothing is copied.
            for (int i = 0; i < fileDatas.size(); i++) {
                mulFileDatas[i] = (byte[]) fileDatas.get(i);
            }
        }

        // failDatas is forwarded untouched, null included; only fileDatas is reshaped.
        return mOperationManager.feedBack(userPhone, feedbackContent, ext, time, mulFileDatas, failDatas);
    }

    @Override
    public long getSettingFile() throws RemoteException {
        return mOperationManager.getSettingFile();
    }

    @Override
    public long uploadAmrFile(String amrFilePath) throws RemoteException {
        return mOperationManager.uploadAmrFile(amrFilePath);
    }

    @Override
    public long uploadSettingFile(String filePath) throws RemoteException {
        return mOperationManager.uploadSettingFile(filePath);
    }

    @Override
    public long getOperationClientConfig(int[] businessType, String[] config) throws RemoteException {
        // The AIDL name getOperationClientConfig maps to the manager's getClientConfig, and both
        // arrays are handed on as received.
        return mOperationManager.getClientConfig(businessType, config);
    }

    @Override
    public long forwardFriends(String content) throws RemoteException {
        return mOperationManager.forwardFriends(content);
    }

    @Override
    public long uploadContactsForPersonalizedVoice(String appId, String chg, String routingIp, int person)
            throws RemoteException {
        return mOperationManager.uploadContactsForPersonalizedVoice(appId, chg, routingIp, person);
    }

    @Override
    public long uploadUserWordForPersonalizedVoice(String appId, String chg, String routingIp, int person)
            throws RemoteException {
        return mOperationManager.uploadUserWordForPersonalizedVoice(appId, chg, routingIp, person);
    }

    @Override
    public long uploadUserDict(List<UploadFileDataInfo> dataInfos, String token, String appkey) throws RemoteException {
        // The UploadFileDataInfo list is passed on as received, neither copied nor filtered.
        return mOperationManager.uploadUserDict(dataInfos, token, appkey);
    }

    @Override
    public long getUserDict(String appId, String lang, int[] version) throws RemoteException {
        return mOperationManager.getUserDict(appId, lang, version);
    }

    @Override
    public long getRecommendClassInfo(String bussinessType) throws RemoteException {
        return mOperationManager.getRecommendClassInfo(bussinessType);
    }

    @Override
    public long getNewRecommendInfo(int versionCode, int pageType, String itemCount, String resolution)
            throws RemoteException {
        return mOperationManager.getNewRecommendInfo(versionCode, pageType, itemCount, resolution);
    }

    @Override
    public long getBannerRecommendInfo(String type, String requestWay, int versionCode, int topCount, String businessType)
            throws RemoteException {
        return mOperationManager.getBannerRecommendInfo(type, requestWay, versionCode, topCount, businessType);
    }

    @Override
    public long getCustomizeInfo(String pinpai, String version) throws RemoteException {
        return mOperationManager.getCustomizeInfo(pinpai, version);
    }

    @Override
    public long getAboutInfo(String versionName, String phone) throws RemoteException {
        return mOperationManager.getAboutInfo(versionName, phone);
    }

    @Override
    public long getUserExperInfo(String feature, String version) throws RemoteException {
        return mOperationManager.getUserExperInfo(feature, version);
    }

    @Override
    public long getPrivacyInfo(String feature, String version) throws RemoteException {
        return mOperationManager.getPrivacyInfo(feature, version);
    }

    @Override
    public long getMoreSkinInfo(String type) throws RemoteException {
        return mOperationManager.getMoreSkinInfo(type);
    }

    @Override
    public long getSmsCategory(String requestWay) throws RemoteException {
        return mOperationManager.getSmsCategory(requestWay);
    }

    @Override
    public long getSms(String from, String packageNames) throws RemoteException {
        return mOperationManager.getSms(from, packageNames);
    }

    @Override
    public long getExpression(int type, String ts, String classfication, String versionCode, int packageType)
            throws RemoteException {
        return mOperationManager.getExpression(type, ts, classfication, versionCode, packageType);
    }

    @Override
    public long getExpressionWithParentId(int typeid, String ts, String flag, String versionCode, String os, int pkgType)
            throws RemoteException {
        // getExpressionWithParentId reaches the six-argument getExpression overload, while
        // getExpression above reaches the five-argument one. In both, the package-type int comes
        // last.
        return mOperationManager.getExpression(typeid, ts, flag, versionCode, os, pkgType);
    }

    @Override
    public long getOperation(String feedbackType) throws RemoteException {
        return mOperationManager.getOperation(feedbackType);
    }

    @Override
    public long getGameAdapter(String pinpai, String msgVer, String versionName, String ext) throws RemoteException {
        return mOperationManager.getGameAdapter(pinpai, msgVer, versionName, ext);
    }

    @Override
    public void postStatistics(String ext) throws RemoteException {
        // postStatistics, simpleGet, simpleGetWithUa and feedBackWdjAdView return nothing, so the
        // caller gets no long back for these requests.
        mOperationManager.postStatistics(ext);
    }

    @Override
    public void simpleGet(String ur) throws RemoteException {
        mOperationManager.simpleGet(ur);
    }

    @Override
    public void simpleGetWithUa(String stataServer, String ua) throws RemoteException {
        // Maps onto the two-argument simpleGet overload; the one-argument form above serves plain
        // simpleGet.
        mOperationManager.simpleGet(stataServer, ua);
    }

    @Override
    public void feedBackWdjAdView(String sn) throws RemoteException {
        mOperationManager.feedBackWdjAdView(sn);
    }

    @Override
    public long getToast(String requestWay) throws RemoteException {
        return mOperationManager.getToast(requestWay);
    }

    /**
     * All eleven values are forwarded in declared order, and several share a type, so swapping
     * adjacent ones would still compile.
     */
    @Override
    public long getAd(String type, String carriers, int netEx, int spid,
            int apiversion, String appid, int expid, String exclude, String net, String businessname, int version) throws RemoteException {
        return mOperationManager.getAd(type, carriers, netEx, spid, apiversion, appid, expid, exclude, net, businessname, version);
    }

    /**
     * As with getAd, both values are forwarded in declared order.
     */
    @Override
    public long getRecommendThemeData(String version, String extra) throws RemoteException {
        return mOperationManager.getRecommendThemeData(version, extra);
    }

    @Override
    public long getThemeListData(String extra, String types) throws RemoteException {
        return mOperationManager.getThemeListData(extra, types);
    }

    @Override
    public long getThemeClassData(String extra) throws RemoteException {
        return mOperationManager.getThemeClassData(extra);
    }

    @Override
    public long getExpClassData(String extra) throws RemoteException {
        return mOperationManager.getExpClassData(extra);
    }

    @Override
    public long getDownRes1(int languageId, int approveType) throws RemoteException {
        // getDownRes1 calls the manager's two-int getDownRes, while getDownRes2 and getDownRes3
        // keep their suffixes on the manager side. The unnumbered getDownRes below calls the
        // six-argument overload.
        return mOperationManager.getDownRes(languageId, approveType);
    }

    @Override
    public long getDownRes2(int languageId, String resStatus) throws RemoteException {
        return mOperationManager.getDownRes2(languageId, resStatus);
    }

    @Override
    public long getDownRes3(int languageId, String resReq) throws RemoteException {
        return mOperationManager.getDownRes3(languageId, resReq);
    }

    @Override
    public long getDownRes(int languageId, String verId, String resGroup, String version, String resReq, int resReq2) throws RemoteException {
        return mOperationManager.getDownRes(languageId, verId, resGroup, version, resReq, resReq2);
    }

    @Override
    public void cancel(long guid) throws RemoteException {
        // The id is handed on with no lookup. This binder keeps no table of issued requests, so
        // matching the id is left to the manager.
        mOperationManager.cancel(guid);
    }

    @Override
    public void checkBlcFrequently() throws RemoteException {
        // This method, checkOnlineEmoticon and checkOnlineFastReply take no arguments and return
        // nothing to the caller.
        mOperationManager.checkBlcFrequently();
    }

    @Override
    public void setAssistCallback(IAssistCallback assistCallback) throws RemoteException {
        // Unlike listener registration above, a null callback is not filtered here and reaches the
        // manager as is.
        mOperationManager.setAssistCallback(assistCallback);
    }

    @Override
    public long uploadBackupFile(List<String> fileNames, int backupType, int version, int size, List<String> resNames, List<String> resIds,
            List<String> md5s) throws RemoteException {
        // Three parallel String lists and three ints are forwarded. Nothing here checks that the
        // lists have equal sizes.
        return mOperationManager.uploadBackupFile(fileNames, backupType, version, size, resNames, resIds, md5s);
    }

    @Override
    public long uploadBackupFileUsingByteArray(List<String> fileNames, int backupType, int version, int size, byte[] dictData, byte[] settingData,
            byte[] otherData) throws RemoteException {
        // The first four parameters match uploadBackupFile, but the payload arrives as three byte
        // arrays instead of resource lists. Null arrays pass through unchecked.
        return mOperationManager.uploadBackupFileUsingByteArray(fileNames, backupType, version, size, dictData, settingData, otherData);
    }

    @Override
    public long getBackupFile(int backupType) throws RemoteException {
        return mOperationManager.getBackupFile(backupType);
    }

    @Override
    public long getBackupInfo(int[] types, int backupType, List<String> names) throws RemoteException {
        return mOperationManager.getBackupInfo(types, backupType, names);
    }

    @Override
    public long getPermissionApps() throws RemoteException {
        return mOperationManager.getPermissionApps();
    }

    @Override
    public long getPermissionConfigs(List<String> packageNames) throws RemoteException {
        // The package list is forwarded as the same List object received.
        return mOperationManager.getPermissionConfigs(packageNames);
    }

    @Override
    public void checkOnlineEmoticon() throws RemoteException {
        mOperationManager.checkOnlineEmoticon();
    }

    @Override
    public long getPurchasedFont(String appId, String version) throws RemoteException {
        return mOperationManager.getPurchasedFont(appId, version);
    }

    @Override
    public void checkOnlineFastReply() throws RemoteException {
        mOperationManager.checkOnlineFastReply();
    }
}
