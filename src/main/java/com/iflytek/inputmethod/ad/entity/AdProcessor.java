/*
 * Turns ad data into network requests and click actions for the input method. getAd lazily builds
 * a shared PbRequestManager, and cancel uses the same instance. handleAdClick puts the click
 * coordinates into the landing URL, writes that URL back into the ad item, and then dispatches on
 * the item's action code. The dispatch can lead to a download callback, a browser or built-in
 * page, a deep-link wake-up, or a URL request. processAdDownload later reads the rewritten action
 * param to look up the download state. The remaining methods forward report URLs and op logs to
 * AdUtils and LogAgent.
 */
package com.iflytek.inputmethod.ad.entity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.AdDownloadResponseListener;
import app.DownloadAdDialogListener;
import app.RemoveAdDialogListener;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.IntentUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.ad.listener.DownloadAdListener;
import com.iflytek.inputmethod.blc.entity.NetAdInfoItem;
import com.iflytek.inputmethod.blc.pb.OnPbResultListener;
import com.iflytek.inputmethod.blc.pb.PbRequestManager;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.ad.AdUtils;
import com.iflytek.inputmethod.depend.appdeal.AppDownloadHandler;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.dependency.R;

import java.util.TreeMap;

public class AdProcessor 
{
    /**
     * Values for the from argument of handleAdClick; FROM_OPERATION_CARD picks extra 2003 for the
     * built-in page, while any other value passes -1.
     */
    public static final int FROM_OPERATION_CARD = 0;
    public static final int FROM_SPLASH = 1;

    public static final int FROM_NONE = -1;
    
    /**
     * Built on the first getAd call and reused afterwards; it stays null until then, so cancel
     * does nothing before any request.
     */
    private PbRequestManager pbRequestManager;
    
    private Context context;
    private AssistProcessService assistService;
	
	public AdProcessor(Context context ,AssistProcessService assistService)
	{
		this.context = context;
		this.assistService = assistService;
	}
    
    /**
     * Returns the request id from PbRequestManager, which cancel accepts. String.valueOf on a null
     * ruleid or style yields the text "null" rather than throwing.
     */
    public long getAd(String actid , String ruleid , String style ,
			String packageinfo , String business , int dataType,
			OnPbResultListener listener)
    {
        // Only the listener from the first call is bound into the manager; later calls reuse it
        // and their listener argument is not passed on.
        if (pbRequestManager == null)
        {
        	AppConfig appConfig = new AppConfig(context, assistService.getAppConfig());
            pbRequestManager = new PbRequestManager(
                assistService.getMonitorLogger(), appConfig, context, listener);
        }
        return pbRequestManager.getAd(
                UrlAddresses.getUrlNonblocking("adaddr"),
                actid,
                PhoneInfoUtils.getTelephoneRelease(),
                String.valueOf(ruleid),
                String.valueOf(style),
                AdUtils.getNewInstallFlag(assistService),
                AdUtils.getWebViewUa(context),
                AdUtils.getDensityDpi(context),
                AdUtils.getOperator(context),
                packageinfo,
                business,
                dataType);
    }
    
    /**
     * x/y and x2/y2 are placed into the IT_CLK_PNT_DOWN and IT_CLK_PNT_UP placeholders in that
     * order; a null netInfo is ignored.
     */
    public void handleAdClick(int x, int y, int x2, int y2, NetAdInfoItem netInfo, DownloadAdListener listener,int from)
    {
        if (netInfo == null)
        {
            return;
        }

        int action = netInfo.getAction();
        String url =  replaceLandingUrl(x, y, x2, y2, netInfo.getActionParam());

        // Storing the rewritten URL means processAdDownload and handleWakeUpClient read the
        // coordinate-filled URL, not the raw one.
        netInfo.setActionParam(url);

        switch (action)
        {
            // Download actions are delegated to the caller's listener; without a listener the
            // click does nothing.
            case 2:
            case 6:
            {
                if (listener != null)
                {
                    listener.processDownloadAd(netInfo);
                }
                break;
            }

            // Tries an external browser first and falls back to the built-in page only when
            // launchBrowser reports failure.
            case 1:
            {
                if (!CommonSettingUtils.launchBrowser(context, url))
                {
                	 if (FROM_OPERATION_CARD == from)
                     {
                		//start the native buildin MMP App
                         CommonSettingUtils.launchMmpActivity(context, url, true, 2003);
                     } else {
                    	//start the native buildin MMP App
                    	 CommonSettingUtils.launchMmpActivity(context, url, true, -1);
                     }
                }
                break;
            }

            case 7:
            {
            	//start the native buildin MMP App
            	if (FROM_OPERATION_CARD == from)
            	{
            		CommonSettingUtils.launchMmpActivity(context, url, true, 2003);
            	} else {
            		CommonSettingUtils.launchMmpActivity(context, url, true, -1);
            	}
                break;
            }

            // Resolves the URL through a fresh request whose response goes to
            // AdDownloadResponseListener, which is given the caller's listener; skipped when there
            // is no listener.
            case 9:
            {
                // 发送url请求
                if (listener != null)
                {
                    AdDownloadResponseListener responseListener =
                            new AdDownloadResponseListener(netInfo, listener);
                    requestGdtUrl(assistService,
                            context,
                            url,
                            responseListener);
                }
                break;
            }
            
            case 8:
            {
            	handleWakeUpClient(netInfo);
            	break;
            }
            
            // Unlisted actions only act for splash clicks (from == FROM_SPLASH) with a URL;
            // platform id 0 opens the built-in page without a title bar.
            default:
            {
                if (1 == from && url != null)// 开屏广告
                {
                	if (netInfo.getPlatformId()==0){
                    	CommonSettingUtils.launchMmpActivityWithoutTitleBar(context, url, true, -1);
                    }else{
                    	CommonSettingUtils.launchMmpActivity(context, url, true, -1);
                    }
                }
                break;
            }
        }
    }



    /**
     * If the download handler does not take the click, any dialog that is showing is dismissed and
     * a new download dialog is built. That dialog is wired to remove and download listeners that
     * hold this processor.
     */
    public void processAdDownload(Dialog downloadDialog,
            NetAdInfoItem netInfo)
    {
        if (assistService == null || netInfo == null)
        {
            return;
        }

        // A result of 900 (no network) or 801801 (no storage card) shows a toast and stops
        // before any download lookup.
        int ret = DownloadUtils.checkSdAndNet(context);
        if (ret == 900)
        {
            ToastUtils.show(context,
                    context.getString(R.string.tip_suggestion_send_no_net),
                    false);
            return;
        }
        else if (ret == 801801)
        {
            ToastUtils.show(context,
                    context.getString(R.string.error_sdcard_invalid),
                    false);
            return;
        }

        DownloadHelper downloadHelper = new DownloadHelperImpl(context,
                assistService.getDownloadHelper());

        // The download record is keyed by the ad's action param, i.e. the URL stored by
        // handleAdClick.
        DownloadObserverInfo info =
                downloadHelper.getDownloadInfo(netInfo.getActionParam());

        boolean isHandled = AppDownloadHandler.handleAppDownloadClick(
                context, info, netInfo.getPkgName(), assistService);

        if (!isHandled)
        {
            if (downloadDialog != null
                    && downloadDialog.isShowing())
            {
                downloadDialog.dismiss();
            }

            downloadDialog = DialogUtils.createAdDownloadDialog(context,
                    new RemoveAdDialogListener(this, downloadHelper, netInfo),
                    new DownloadAdDialogListener(this, netInfo, downloadHelper));

            if (downloadDialog != null)
            {
                downloadDialog.show();
            }
        }
    }


    /**
     * netInfo must be non-null, since it is dereferenced at once.
     */
    public void handleWakeUpClient(NetAdInfoItem netInfo)
    {
    	String deeplink = netInfo.getDeepLink();
    	String pkgname = netInfo.getPkgName();
    	Intent intent = IntentUtils.getUriIntent(deeplink, pkgname);
    	// The deep link counts as a success only if it resolves to an activity; success URLs are
    	// reported after the launch starts.
    	if(intent != null && IntentUtils.isExistIntent(context, intent)){
    		context.startActivity(intent);
    		reportUrls(netInfo.getWakeSuccUrls());
    	}else{
    		// On failure, the fail URLs are reported first, then the action param is opened in a
    		// browser or the built-in page; an empty URL stops after the report.
    		String url = netInfo.getActionParam();
    		reportUrls(netInfo.getWakeFailUrls());
    		if(!TextUtils.isEmpty(url)){
    			if (!CommonSettingUtils.launchBrowser(context, url))
    			{
    				CommonSettingUtils.launchMmpActivity(context, url, true, -1);
    			}
    		}
    	}
    }


    public void cancel(long requestId)
    {
        if (pbRequestManager != null)
        {
            pbRequestManager.cancel(requestId);
        }
    }
    
    public void reportUrls(String urls)
    {
        if (Logging.isDebugLogging())
        {
            Logging.d("AdProcessor", "reportUrls: urls = " + urls);
        }
        AdUtils.reportUrls(context, assistService, urls);
    }

    /**
     * Like reportUrls, but also passes the click coordinates to AdUtils together with the URL
     * list.
     */
    public void reportReplacedUrls(int x, int y, int x2, int y2, String urls)
    {
        if (Logging.isDebugLogging())
        {
            Logging.d("AdProcessor", "reportReplacedUrls: urls = " + urls);
        }
        AdUtils.reportReplacedUrls(context, assistService, x, y, x2, y2, urls);
    }

    public void uploadAdOpLog(TreeMap<String, String> logMap)
    {
        uploadAdOpLog(logMap, true);
    }

    /**
     * Realtime logs go to the "oplog_rt" channel; the one-argument overload always chooses
     * realtime.
     */
    public void uploadAdOpLog(TreeMap<String, String> logMap, boolean isRealtime)
    {
        if (isRealtime)
        {
            LogAgent.collectOpLog(logMap, "oplog_rt");
        }
        else
        {
            LogAgent.collectOpLog(logMap);
        }
    }

    /**
     * Null or empty URLs are returned unchanged. Otherwise each int becomes its decimal text, e.g.
     * x=120 becomes "120", before it is handed to convertUrl.
     */
    public static String replaceLandingUrl(int x, int y, int x2, int y2, String url)
    {
        if (!TextUtils.isEmpty(url))
        {
            return AdUtils.convertUrl(String.valueOf(x), String.valueOf(y),
                    String.valueOf(x2), String.valueOf(y2), url, "IT_CLK_PNT_DOWN_X",
                    "IT_CLK_PNT_DOWN_Y", "IT_CLK_PNT_UP_X", "IT_CLK_PNT_UP_Y");
        }
        else
        {
            return url;
        }
    }
    
    /**
     * Builds its own PbRequestManager with no result listener, separate from the cached one, so
     * cancel cannot stop this request. Does nothing when assistService is null.
     */
    private static void requestGdtUrl(AssistProcessService assistService,
            Context context, String downloadUrl,
            AdDownloadResponseListener responseListener)
    {
        if (assistService != null)
        {
            if (Logging.isDebugLogging())
            {
                Logging.d("AdProcessor", "get url = " + downloadUrl);
            }
            AppConfig appConfig = new AppConfig(
                    context, assistService.getAppConfig());
            PbRequestManager pbRequestManager = new PbRequestManager(
                    assistService.getMonitorLogger(), appConfig, context, null);
            pbRequestManager.feedGDTUrl(downloadUrl, responseListener);
        }
    }
    
    /**
     * Substitutes clickId for the "__CLICK_ID__" keyword through AdUtils; replaceClickId is its
     * public entry point.
     */
    private static String convertClickId(String url, String clickId)
    {
        return AdUtils.convertUrlKeyWord(url,
                "__CLICK_ID__", clickId);
    }

    public static String replaceClickId(String url, String clickId)
    {
        return convertClickId(url, clickId);
    }
    
    /**
     * Static accessor that exposes the private context to code holding an AdProcessor.
     */
    public static Context getContext(AdProcessor adShowAndJump){
    	return adShowAndJump.context;
    }
}
