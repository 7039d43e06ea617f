/*
 * Implements IRemoteOperationManager by forwarding each call to collaborators reached through
 * static accessors on BundleActivatorImpl, given the activator held here. Request-style calls go
 * to the request manager and return its long result unchanged. Listener registration goes to the
 * result listener manager, and the scheduled and online checks go to the blc controller. No state
 * is kept besides the activator. Every call looks its collaborator up again, so it uses whatever
 * instance the activator holds at that moment, and arguments are passed through in the same order
 * without validation.
 */
package app;

import com.iflytek.inputmethod.assist.BundleActivatorImpl;
import com.iflytek.inputmethod.blc.IRemoteOperationManager;
import com.iflytek.inputmethod.blc.entity.UploadFileDataInfo;
import com.iflytek.inputmethod.blc.interfaces.IAssistCallback;
import com.iflytek.inputmethod.blc.interfaces.IBlcOperationResultListener;

import java.util.List;

public class RemoteOperationManagerImpl implements IRemoteOperationManager
{

    /**
     * Set once in the constructor; every method reaches its collaborator through
     * BundleActivatorImpl's static accessors with this instance.
     */
    final BundleActivatorImpl activator;
    public RemoteOperationManagerImpl(BundleActivatorImpl bundleActivatorImpl)
    {
        activator=bundleActivatorImpl;
    }
    
    @Override
    public long uploadClientInfo(List<String> zipEnteies, byte[] extraInfo)
    {
        // Passes null for the request manager's third uploadClientInfo argument, which this
        // interface does not expose to callers.
        return BundleActivatorImpl.getRequestManager(activator).uploadClientInfo(zipEnteies, extraInfo, null);
    }

    @Override
    public long getDataControl()
    {
        // Takes no arguments here; whatever parameters the request needs are left to the request
        // manager.
        return BundleActivatorImpl.getRequestManager(activator).getDataControl();
    }

    @Override
    public long getLingxiMsg(String extParams)
    {
        return BundleActivatorImpl.getRequestManager(activator).getLingxiMsg(extParams);
    }

    @Override
    public long register(String account, String pwd, String ext)
    {
        return BundleActivatorImpl.getRequestManager(activator).register(account, pwd, ext);
    }

    @Override
    public long login(String account, String pwd, String ext, int type)
    {
        // The login type integer is forwarded unchanged; this class gives it no meaning.
        return BundleActivatorImpl.getRequestManager(activator).login(account, pwd, ext, type);
    }

    @Override
    public long logout(String account, String token)
    {
        // The account and token are forwarded as given, with no check that a login happened first.
        return BundleActivatorImpl.getRequestManager(activator).logout(account, token);
    }

    @Override
    public long checkVersion(boolean forceUpdate)
    {
        // The forceUpdate flag is passed straight through; any decision about it is made by the
        // request manager.
        return BundleActivatorImpl.getRequestManager(activator).checkVersion(forceUpdate);
    }

    @Override
    public long getLogCtrl()
    {
        return BundleActivatorImpl.getRequestManager(activator).getLogCtrl();
    }

    @Override
    public long getSrokeUrl()
    {
        return BundleActivatorImpl.getRequestManager(activator).getSrokeUrl();
    }

    @Override
    public long feedBack(int type, String cont, String extra)
    {
        // Shortest of three feedBack overloads; the next one adds phone, email and qq contact
        // strings in the same argument order.
        return BundleActivatorImpl.getRequestManager(activator).feedBack(type, cont, extra);
    }

    @Override
    public long feedBack(int type, String cont, String extra,String phone,String email,String qq)
    {
        return BundleActivatorImpl.getRequestManager(activator).feedBack(type, cont, extra, phone, email, qq);
    }

    @Override
    public long feedBack(String phoneModel, String content, String pkgname,
            String addition, byte[][] attachContent, int[] attachType)
    {
        // The attachment arrays are handed over as given; this class does not compare their
        // lengths or check them for null.
        return BundleActivatorImpl.getRequestManager(activator).feedBack(
                phoneModel, content, pkgname, addition, attachContent, attachType);
    }

    @Override
    public long getSettingFile()
    {
        return BundleActivatorImpl.getRequestManager(activator).getSettingFile();
    }
    
    @Override
    public long uploadSettingFile(String content)
    {
        // The content string is forwarded unchanged; nothing here reads or trims it.
        return BundleActivatorImpl.getRequestManager(activator).uploadSettingFile(content);
    }

    @Override
    public long uploadAmrFile(String path)
    {
        // Only the path string is forwarded; this class never opens the file itself.
        return BundleActivatorImpl.getRequestManager(activator).uploadAmrFile(path);
    }

    @Override
    public long getClientConfig(int[] timeStamp, String[] version)
    {
        // Both arrays are passed as the same references the caller supplied.
        return BundleActivatorImpl.getRequestManager(activator).getClientConfig(timeStamp, version);
    }

    @Override
    public long forwardFriends(String extra)
    {
        return BundleActivatorImpl.getRequestManager(activator).forwardFriends(extra);
    }

    @Override
    public long uploadContactsForPersonalizedVoice(String zipFilePath, String zipFileName, String md5, int type)
    {
        // The contact and user-word uploads below take the same four arguments in the same order.
        return BundleActivatorImpl.getRequestManager(activator).uploadContactsForPersonalizedVoice(zipFilePath, zipFileName, md5, type);
    }

    @Override
    public long uploadUserWordForPersonalizedVoice(String zipFilePath, String zipFileName, String md5, int type)
    {
        return BundleActivatorImpl.getRequestManager(activator).uploadUserWordForPersonalizedVoice(zipFilePath, zipFileName, md5, type);
    }

    @Override
    public long uploadUserDict(List<UploadFileDataInfo> fileList, String version, String extra)
    {
        // The file list is forwarded as the same instance the caller passed.
        return BundleActivatorImpl.getRequestManager(activator).uploadUserDict(fileList, version, extra);
    }

    @Override
    public long getUserDict(String version, String dicTypes,int[] uploadFlag)
    {
        // The uploadFlag array is passed by reference along with the version and dictionary-type
        // strings.
        return BundleActivatorImpl.getRequestManager(activator).getUserDict(version, dicTypes,uploadFlag);
    }

    @Override
    public long getRecommendClassInfo(String version)
    {
        return BundleActivatorImpl.getRequestManager(activator).getRecommendClassInfo(version);
    }

    @Override
    public long getNewRecommendInfo(int width, int height, String version, String extra)
    {
        // Width and height are forwarded with no range check.
        return BundleActivatorImpl.getRequestManager(activator).getNewRecommendInfo(width, height, version, extra);
    }

    @Override
    public long getBannerRecommendInfo(String version, String imeiId, int type, int order, String extra)
    {
        // Five arguments, forwarded in declared order.
        return BundleActivatorImpl.getRequestManager(activator).getBannerRecommendInfo(version, imeiId, type, order, extra);
    }

    @Override
    public long getCustomizeInfo(String name, String imeiId)
    {
        return BundleActivatorImpl.getRequestManager(activator).getCustomizeInfo(name, imeiId);
    }

    @Override
    public long getAboutInfo(String ver, String extra)
    {
        return BundleActivatorImpl.getRequestManager(activator).getAboutInfo(ver, extra);
    }

    @Override
    public long getUserExperInfo(String ver, String extra)
    {
        return BundleActivatorImpl.getRequestManager(activator).getUserExperInfo(ver, extra);
    }

    @Override
    public long getPrivacyInfo(String ver, String extra)
    {
        return BundleActivatorImpl.getRequestManager(activator).getPrivacyInfo(ver, extra);
    }

    @Override
    public long getMoreSkinInfo(String imeiId)
    {
        return BundleActivatorImpl.getRequestManager(activator).getMoreSkinInfo(imeiId);
    }

    @Override
    public long getSmsCategory(String reserve)
    {
        return BundleActivatorImpl.getRequestManager(activator).getSmsCategory(reserve);
    }

    @Override
    public long getSms(String category, String imeiId)
    {
        return BundleActivatorImpl.getRequestManager(activator).getSms(category, imeiId);
    }

    @Override
    public long getExpression(int width, String properties, String version, String imeiId,int excludeEx)
    {
        // Overload without the exclude string; the next one inserts exclude between version and
        // imeiId.
        return BundleActivatorImpl.getRequestManager(activator).getExpression(width, properties, version, imeiId, excludeEx);
    }
    
    @Override
    public long getExpression(int width, String properties, String version, String exclude, String imeiId, int excludeEx)
    {
        return BundleActivatorImpl.getRequestManager(activator).getExpression(width, properties, version, exclude, imeiId, excludeEx);
    }

    @Override
    public long getOperation(String ext)
    {
        return BundleActivatorImpl.getRequestManager(activator).getOperation(ext);
    }

    @Override
    public long getGameAdapter(String action, String tf, String feature, String properties)
    {
        // Four strings, forwarded in declared order.
        return BundleActivatorImpl.getRequestManager(activator).getGameAdapter(action, tf, feature, properties);
    }

    @Override
    public void postStatistics(String ext)
    {
        // Unlike the request calls above, this and the following three return nothing to the
        // caller.
        BundleActivatorImpl.getRequestManager(activator).postStatistics(ext);
    }

    @Override
    public void simpleGet(String url)
    {
        BundleActivatorImpl.getRequestManager(activator).simpleGet(url);
    }
    
    @Override
    public void simpleGet(String url, String name)
    {
        // Adds a name argument to the single-url simpleGet above.
        BundleActivatorImpl.getRequestManager(activator).simpleGet(url, name);
    }

    @Override
    public void feedBackWdjAdView(String extra)
    {
        BundleActivatorImpl.getRequestManager(activator).feedBackWdjAdView(extra);
    }

    @Override
    public long getToast(String extParams)
    {
        return BundleActivatorImpl.getRequestManager(activator).getToast(extParams);
    }

    @Override
    public long getAd(String type, String carriers, int netEx, int spid, int apiversion, String appid, int expid,
            String exclude, String net, String businessname, int version)
    {
        // All eleven parameters are forwarded in the declared order, so any change to the
        // interface must keep both lists aligned.
        return BundleActivatorImpl.getRequestManager(activator).getAd(type, carriers, netEx, spid, apiversion, appid, expid, exclude, net,
                businessname, version);
    }

    @Override
    public long getRecommendThemeData(String version, String extra)
    {
        return BundleActivatorImpl.getRequestManager(activator).getRecommendThemeData(version, extra);
    }

    @Override
    public long getThemeListData(String extra, String types)
    {
        return BundleActivatorImpl.getRequestManager(activator).getThemeListData(extra, types);
    }

    @Override
    public long getThemeClassData(String extra)
    {
        return BundleActivatorImpl.getRequestManager(activator).getThemeClassData(extra);
    }

    @Override
    public long getExpClassData(String extra)
    {
        return BundleActivatorImpl.getRequestManager(activator).getExpClassData(extra);
    }

    @Override
    public long getDownRes(int languageId,int approveType)
    {
        // The getDownRes family differs in argument shape: an int pair here, an int and a string
        // in getDownRes2 and getDownRes3, and six arguments in the last overload.
        return BundleActivatorImpl.getRequestManager(activator).getDownRes(languageId,approveType);
    }

    @Override
    public long getDownRes2(int languageId,String resStatus)
    {
        return BundleActivatorImpl.getRequestManager(activator).getDownRes2(languageId,resStatus);
    }

    @Override
    public long getDownRes3(int languageId, String resReq)
    {
        return BundleActivatorImpl.getRequestManager(activator).getDownRes3(languageId,resReq);
    }

    @Override
    public long getDownRes(int languageId, String ver_id, String resGroup,String version, String resReq, int resReq2)
    {
        return BundleActivatorImpl.getRequestManager(activator).getDownRes(languageId, ver_id, resGroup, version, resReq, resReq2);
    }

    @Override
    public void cancel(long value)
    {
        // Forwards the value unchanged; the request manager decides what it matches.
        BundleActivatorImpl.getRequestManager(activator).cancel(value);
    }

    @Override
    public long uploadBackupFile(List<String> impl, int version, int name, int size, List<String> path,
            List<String> password, List<String> typeList)
    {
        // The four lists are forwarded as the caller's instances, along with the three ints.
        return BundleActivatorImpl.getRequestManager(activator).uploadBackupFile(impl, version, name, size, path,password, typeList);
    }

    @Override
    public long uploadBackupFileUsingByteArray(List<String> fileNames, int version, int name, int size,
            byte[] bytePath, byte[] bytePassword, byte[] byteTypeList)
    {
        // Byte-array variant of uploadBackupFile: path, password and type list arrive as byte
        // arrays instead of string lists.
        return BundleActivatorImpl.getRequestManager(activator).uploadBackupFileUsingByteArray(fileNames, version, name,
                size, bytePath, bytePassword, byteTypeList);
    }

    @Override
    public long getBackupFile(int flag)
    {
        // The flag integer is forwarded with no interpretation here.
        return BundleActivatorImpl.getRequestManager(activator).getBackupFile(flag);
    }

    @Override
    public long getBackupInfo(int[] properties, int size, List<String> fileName)
    {
        // The properties array and fileName list go through with the size integer unchanged.
        return BundleActivatorImpl.getRequestManager(activator).getBackupInfo(properties, size, fileName);
    }

    @Override
    public long getPermissionApps()
    {
        return BundleActivatorImpl.getRequestManager(activator).getPermissionApps();
    }

    @Override
    public long getPermissionConfigs(List<String> packageNames)
    {
        // The package-name list is passed as given.
        return BundleActivatorImpl.getRequestManager(activator).getPermissionConfigs(packageNames);
    }

    @Override
    public void registerOperationResultListener(IBlcOperationResultListener listener)
    {
        // If the activator has no result listener manager, registration is skipped without notice,
        // so that listener receives no results. The manager is fetched twice, once for the check
        // and once for the call.
        if( BundleActivatorImpl.getResultListenerManager(activator) != null )
        {
            BundleActivatorImpl.getResultListenerManager(activator).register(listener);
        }
    }

    @Override
    public void unregisterOperationResultListener(IBlcOperationResultListener listener)
    {
        // Follows the same null check as registration, so unregistering is silently skipped when
        // no manager is present.
        if( BundleActivatorImpl.getResultListenerManager(activator) != null )
        {
            BundleActivatorImpl.getResultListenerManager(activator).unregister(listener);
        }
    }

    @Override
    public void checkBlcFrequently()
    {
        // Goes to the blc controller instead of the request manager and returns nothing.
        BundleActivatorImpl.getBlcController(activator).runScheduledTasks();
    }

    @Override
    public void setAssistCallback(IAssistCallback callback) {
        // The callback is stored on the activator first and then read back, so the controller
        // receives exactly what the activator returns for it.
        BundleActivatorImpl.setAssistCallback(activator, callback);
        BundleActivatorImpl.getBlcController(activator).setAssistCallback(BundleActivatorImpl.getAssistCallback(activator));
    }

    @Override
    public void checkOnlineEmoticon()
    {
        // Like checkBlcFrequently, this is handled by the blc controller.
        BundleActivatorImpl.getBlcController(activator).checkOnlineEmoticon();
    }

    @Override
    public long getPurchasedFont(String extra, String version)
    {
        // Argument order extra then version is kept as the request manager takes it, the reverse
        // of several calls above.
        return BundleActivatorImpl.getRequestManager(activator).getPurchasedFont(extra, version);
    }

    @Override
    public void checkOnlineFastReply()
    {
        // Also handled by the blc controller; no result comes back to the caller.
        BundleActivatorImpl.getBlcController(activator).checkOnlineFastReply();
    }

}
