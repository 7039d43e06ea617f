package com.iflytek.inputmethod.blc.pb;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.common.lib.http.factory.HttpRequestFactory;
import com.iflytek.common.lib.http.interfaces.HttpContext;
import com.iflytek.common.lib.http.interfaces.HttpSimpleRequest;
import com.iflytek.common.lib.http.listener.OnHttpRequestListener;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.entity.NetAdInfo;
import com.iflytek.inputmethod.blc.entity.NetAdInfoItem;
import com.iflytek.inputmethod.blc.entity.NetExpressionInfo;
import com.iflytek.inputmethod.blc.entity.NetExpressionInfoItem;
import com.iflytek.inputmethod.blc.entity.TagInfo;
import com.iflytek.inputmethod.blc.entity.TagItem;
import com.iflytek.inputmethod.blc.entity.TagResInfo;
import com.iflytek.inputmethod.blc.entity.TagResItem;
import com.iflytek.inputmethod.blc.pb.ad.nano.GetAdProtos;
import com.iflytek.inputmethod.blc.pb.app.nano.GetAppAdProtos;
import com.iflytek.inputmethod.blc.pb.dict.nano.GetClassifyDict;
import com.iflytek.inputmethod.blc.pb.appupd.nano.GetAppUpInfoProtos;
import com.iflytek.inputmethod.blc.pb.hci.nano.HciProtos;
import com.iflytek.inputmethod.blc.pb.nano.BundleUpdate;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetConfigProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetExpressionProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetNoticeProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetSms;
import com.iflytek.inputmethod.blc.pb.nano.GetSmsCategory;
import com.iflytek.inputmethod.blc.pb.nano.GetTagProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetTagResProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetThemeProtos;
import com.iflytek.inputmethod.blc.pb.nano.PluginProtos;
import com.iflytek.inputmethod.blc.pb.nano.ResSearchProtos;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugConfigProtos;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
import com.iflytek.inputmethod.blc.pb.translate.nano.GetTranslatedText;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.datacollect.MonitorLogger;
import com.iflytek.sdk.thread.AsyncExecutor;
import com.iflytek.statssdk.entity.InterfaceMonitorLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Protobuf requests to the operation server. A request message (with the client header made
 * from the app config) is posted as application/x-protobuf to the address of its kind with the
 * command as parameter "c"; the answer is decoded and handed, with the request id and type, to
 * the listener, on a worker thread. A cancelled request reports nothing.
 */
public class PbRequestManager {

    private static final String TAG = "PbRequestManager";

    /** the request could not be sent or got no answer */
    public static final int ERROR_NETWORK = 801001;
    /** the server answered with an HTTP error */
    public static final int ERROR_HTTP = 801002;
    /** the answer was not the expected message */
    public static final int ERROR_PARSE = 801003;
    /** the answer's header reported a failure */
    public static final int ERROR_SERVER = 801004;

    /** request type of app updates and recommendations */
    public static final int TYPE_APP_UP_INFO = 95;
    /** request type of the notices */
    public static final int TYPE_NOTICE = 20;
    /** resource files of any kind; the answer's own type tells the kind */
    public static final int TYPE_RES_FILE = 74;
    /** request type of the client config */
    public static final int TYPE_CONFIG = 36;
    /** request type of the merged (hci) request */
    public static final int TYPE_HCI = 68;
    /** request type of the apps of an ad slot */
    public static final int TYPE_APP_AD = 67;
    /** request type of the ads of an ad position; the answer is a NetAdInfo */
    public static final int TYPE_AD = 51;
    /** theme resources */
    public static final int TYPE_THEME = 34;
    /** plugins */
    public static final int TYPE_PLUGIN = 38;
    /** district (classified) dictionaries */
    public static final int TYPE_DISTRICT_DICT = 25;
    /** search suggestion config */
    public static final int TYPE_SEARCH_SUG_CONFIG = 60;
    /** Suggestions of a plan keyword. */
    public static final int TYPE_SEARCH_SUG = 61;
    /** bundle updates */
    public static final int TYPE_BUNDLE_UPDATE = 94;
    /** Request type of a text translation. */
    public static final int TYPE_TRANSLATE = 98;
    /** Request type of the greeting (sms) categories. */
    public static final int TYPE_SMS_CATEGORY = 23;
    /** Request type of the greetings (sms) of one category. */
    public static final int TYPE_SMS = 24;
    /** Expression packages and doutu pictures; the answer is a NetExpressionInfo. */
    public static final int TYPE_EXPRESSIONS = 44;
    /** A doutu picture search; the answer is a ResSearchProtos.ResSearchResponse. */
    public static final int TYPE_RES_SEARCH = 66;
    /** The doutu tags; the answer is a TagInfo. */
    public static final int TYPE_TAGS = 70;
    /** The doutu pictures of a tag; the answer is a TagResInfo. */
    public static final int TYPE_TAG_RES = 71;

    private static final String SUCCESS = "000000";
    private static final int TIMEOUT_MS = 15000;
    private static final AtomicLong sNextId = new AtomicLong(System.currentTimeMillis());

    private MonitorLogger mMonitorLogger;
    private IAppConfig mAppConfig;
    private final Context mContext;
    private final OnPbResultListener mListener;
    private final Map<Long, Boolean> mCancelled = new ConcurrentHashMap<Long, Boolean>();

    /**
     * Decodes the answer of one kind of request.
     */
    interface ResponseParser {
        MessageNano parse(byte[] data) throws IOException;
    }

    /**
     * Turns a decoded answer into the result its listener expects.
     */
    interface ResultConverter {
        Object convert(MessageNano response);
    }

    public PbRequestManager(MonitorLogger monitorLogger, IAppConfig appConfig, Context context,
                            OnPbResultListener listener) {
        mMonitorLogger = monitorLogger;
        mAppConfig = appConfig;
        mContext = context;
        mListener = listener;
    }

    public void setMonitorLogger(MonitorLogger monitorLogger) {
        mMonitorLogger = monitorLogger;
    }

    public void setAppConfig(IAppConfig appConfig) {
        mAppConfig = appConfig;
    }

    /**
     * Asks for the resource files of a type newer than the time stamp; the answer is a
     * GetResFileProtos.ResFileResponse of that type, as request type 74 (the result handlers
     * tell the kinds apart by the answer's type).
     *
     * @return the request id
     */
    public long getResFile(String url, int type, String timestamp, int childType) {
        GetResFileProtos.ResFileRequest request = buildResFileRequest(type, timestamp, childType);
        return post(url, "getresfile", request, TYPE_RES_FILE, new ResponseParser() {
            @Override
            public MessageNano parse(byte[] data) throws IOException {
                return GetResFileProtos.ResFileResponse.parseFrom(data);
            }
        });
    }

    /**
     * The bytes of a resource-file request, for a merged (hci) request that carries it.
     */
    public byte[] getResFileData(int type, String timestamp, int childType, String connId) {
        GetResFileProtos.ResFileRequest request = buildResFileRequest(type, timestamp, childType);
        if (connId != null) {
            request.base.traceId = connId;
        }
        return MessageNano.toByteArray(request);
    }

    private GetResFileProtos.ResFileRequest buildResFileRequest(int type, String timestamp, int childType) {
        GetResFileProtos.ResFileRequest request = new GetResFileProtos.ResFileRequest();
        request.base = buildCommonRequest();
        request.type = type;
        request.timestamp = timestamp == null ? "" : timestamp;
        request.childType = childType;
        return request;
    }

    /**
     * Sends the installed apps for app updates and recommendations; the answer is an
     * AppUpInfo (request type 95).
     */
    public long getAppUpInfo(String url, List<GetAppUpInfoProtos.InstalledAppInfo> apps) {
        return post(url, "getappupinfo", buildAppUpInfoRequest(apps), TYPE_APP_UP_INFO, new ResponseParser() {
            @Override
            public MessageNano parse(byte[] data) throws IOException {
                return GetAppUpInfoProtos.GetAppUpInfoResponse.parseFrom(data);
            }
        }, new ResultConverter() {
            @Override
            public Object convert(MessageNano response) {
                return PbResultHelper.getAppUpInfo((GetAppUpInfoProtos.GetAppUpInfoResponse) response);
            }
        });
    }

    /**
     * The bytes of an app-update request, for a merged (hci) request that carries it.
     */
    public byte[] getAppUpInfoData(List<GetAppUpInfoProtos.InstalledAppInfo> apps, String connId) {
        GetAppUpInfoProtos.GetAppUpInfoRequest request = buildAppUpInfoRequest(apps);
        if (connId != null) {
            request.base.traceId = connId;
        }
        return MessageNano.toByteArray(request);
    }

    private GetAppUpInfoProtos.GetAppUpInfoRequest buildAppUpInfoRequest(List<GetAppUpInfoProtos.InstalledAppInfo> apps) {
        GetAppUpInfoProtos.GetAppUpInfoRequest request = new GetAppUpInfoProtos.GetAppUpInfoRequest();
        request.base = buildCommonRequest();
        if (apps != null) {
            request.apps = apps.toArray(new GetAppUpInfoProtos.InstalledAppInfo[0]);
        }
        return request;
    }

    /**
     * Asks the ad server for the apps of a slot; the answer is a
     * GetAppAdProtos.AppAdResponseInfo (request type 67).
     */
    public long getAppAd(String url, String slotId, int adType, int count) {
        GetAppAdProtos.AppAdRequest request = new GetAppAdProtos.AppAdRequest();
        request.base = buildCommonRequest();
        request.slotId = slotId == null ? "" : slotId;
        request.adType = adType;
        request.count = count;
        return post(url, "getappad", request, TYPE_APP_AD, new ResponseParser() {
            @Override
            public MessageNano parse(byte[] data) throws IOException {
                return GetAppAdProtos.AppAdResponseInfo.parseFrom(data);
            }
        });
    }

    /**
     * Asks the ad server for the ads of a position (act id) for this device and the typing
     * context; the listener gets a NetAdInfo (request type 51).
     */
    public long getAd(String url, String actId, String osRelease, String ruleId, String style,
                      String newInstall, String webViewUa, String densityDpi, String operator,
                      String packageInfo, String business, int dataType) {
        GetAdProtos.AdRequest request = new GetAdProtos.AdRequest();
        request.base = buildCommonRequest();
        request.actId = nonNull(actId);
        request.osRelease = nonNull(osRelease);
        request.ruleId = nonNull(ruleId);
        request.style = nonNull(style);
        request.newInstall = nonNull(newInstall);
        request.webViewUa = nonNull(webViewUa);
        request.densityDpi = nonNull(densityDpi);
        request.operator = nonNull(operator);
        request.packageInfo = nonNull(packageInfo);
        request.business = nonNull(business);
        request.dataType = dataType;
        return post(url, "getad", request, TYPE_AD, new ResponseParser() {
            @Override
            public MessageNano parse(byte[] data) throws IOException {
                return GetAdProtos.AdResponse.parseFrom(data);
            }
        }, new ResultConverter() {
            @Override
            public Object convert(MessageNano response) {
                return toNetAdInfo((GetAdProtos.AdResponse) response);
            }
        });
    }

    static NetAdInfo toNetAdInfo(GetAdProtos.AdResponse response) {
        NetAdInfo info = new NetAdInfo();
        if (response.base != null) {
            info.setStatusCode(response.base.retCode);
            info.setDesc(response.base.desc);
        }
        ArrayList<NetAdInfoItem> items = new ArrayList<NetAdInfoItem>();
        for (GetAdProtos.AdItem ad : response.ads) {
            NetAdInfoItem item = new NetAdInfoItem();
            item.setAction(ad.action);
            item.setActionParam(ad.actionParam);
            item.setAdPosition(ad.adPosition);
            item.setAdSlot(ad.adSlot);
            item.setAdSource(ad.adSource);
            item.setAdType(ad.adType);
            item.setClickNoticeUrl(ad.clickNoticeUrl);
            item.setDeepLink(ad.deepLink);
            item.setDownStartsUrls(ad.downStartsUrls);
            item.setDownSuccUrls(ad.downSuccUrls);
            item.setDownUrl(ad.downUrl);
            item.setIcon(ad.icon);
            item.setIgnoreNoticeUrl(ad.ignoreNoticeUrl);
            item.setIgnoreUrl(ad.ignoreUrl);
            item.setInfoDesc(ad.infoDesc);
            item.setInstallStartUrls(ad.installStartUrls);
            item.setInstallSuccUrls(ad.installSuccUrls);
            item.setMatHtml(ad.matHtml);
            item.setMatType(ad.matType);
            item.setMatUrl(ad.matUrl);
            item.setMatcontents(ad.matContents);
            item.setNoticeUrl(ad.noticeUrl);
            item.setPkgName(ad.pkgName);
            item.setPlatformId(ad.platformId);
            item.setSessionId(ad.sessionId);
            item.setShowTime(ad.showTime);
            item.setTitle(ad.title);
            item.setType(ad.type);
            item.setVoiceAppId(ad.voiceAppId);
            item.setVoiceLibId(ad.voiceLibId);
            item.setWakeFailUrls(ad.wakeFailUrls);
            item.setWakeSuccUrls(ad.wakeSuccUrls);
            item.setIsfullscreen(ad.fullScreen);
            items.add(item);
        }
        info.setNetSplashAdInfoItems(items);
        return info;
    }

    /**
     * Requests a third-party (GDT) click URL; its answer, the JSON of the real download link and
     * click id, goes to the listener.
     */
    public void feedGDTUrl(String url, OnHttpRequestListener listener) {
        HttpSimpleRequest request = HttpRequestFactory.newSimpleRequestInstance(
                sNextId.incrementAndGet(), 0, null, false);
        request.setOnHttpRequestListener(listener);
        request.get(url);
    }

    /**
     * Sends several commands in one merged request; the answer is a HciProtos.HCIResponse
     * (request type 68) whose items carry each command's answer bytes.
     */
    public long getHci(String url, String protocol, List<HciProtos.ReqItem> items, String connId) {
        HciProtos.HCIRequest request = new HciProtos.HCIRequest();
        request.base = buildCommonRequest();
        if (connId != null) {
            request.base.traceId = connId;
        }
        request.protocol = protocol == null ? "" : protocol;
        if (items != null) {
            request.items = items.toArray(new HciProtos.ReqItem[0]);
        }
        return post(url, "hci", request, TYPE_HCI, new ResponseParser() {
            @Override
            public MessageNano parse(byte[] data) throws IOException {
                return HciProtos.HCIResponse.parseFrom(data);
            }
        });
    }

    /**
     * Asks for the client config; the answer is a GetConfigProtos.GetConfigResponse (request
     * type 36).
     *
     * @return the request id
     */
    public long getClientConfig(String url, int[] methods, String[] keys, String reason) {
        GetConfigProtos.GetConfigRequest request = new GetConfigProtos.GetConfigRequest();
        request.base = buildCommonRequest();
        if (methods != null) {
            request.methods = methods;
        }
        if (keys != null) {
            request.keys = keys;
        }
        request.reason = reason == null ? "" : reason;
        return post(url, "getconfig", request, TYPE_CONFIG, new ResponseParser() {
            @Override
            public MessageNano parse(byte[] data) throws IOException {
                return GetConfigProtos.GetConfigResponse.parseFrom(data);
            }
        });
    }

    /**
     * Asks for the notices newer than the time stamp; the answer is a
     * GetNoticeProtos.GetNoticeResponse (request type 20).
     *
     * @return the request id
     */
    public long getNotice(String url, String timestamp, String noticeIds, String packageName, String ext) {
        GetNoticeProtos.GetNoticeRequest request = new GetNoticeProtos.GetNoticeRequest();
        request.base = buildCommonRequest();
        request.timestamp = timestamp == null ? "" : timestamp;
        request.noticeIds = noticeIds == null ? "" : noticeIds;
        request.packageName = packageName == null ? "" : packageName;
        request.ext = ext == null ? "" : ext;
        return post(url, "getnotice", request, TYPE_NOTICE, new ResponseParser() {
            @Override
            public MessageNano parse(byte[] data) throws IOException {
                return GetNoticeProtos.GetNoticeResponse.parseFrom(data);
            }
        });
    }

    /**
     * Asks for theme resources (by category or by theme id); the answer is a
     * GetThemeProtos.ThemeResponse (request type 34). With useHttpDns the request goes over
     * HTTP-DNS (see post).
     */
    public long getThemeRes(String url, String catId, String start, String count, String resId, String timestamp,
                            boolean useHttpDns) {
        GetThemeProtos.ThemeRequest request = buildThemeRequest(catId, start, count, resId, timestamp);
        return post(url, "gettheme", request, TYPE_THEME, new ResponseParser() {
            @Override
            public MessageNano parse(byte[] data) throws IOException {
                return GetThemeProtos.ThemeResponse.parseFrom(data);
            }
        }, null, useHttpDns);
    }

    public byte[] getThemeResData(String catId, String start, String count, String resId, String timestamp,
                                  String connId) {
        GetThemeProtos.ThemeRequest request = buildThemeRequest(catId, start, count, resId, timestamp);
        return toBytes(request, request.base, connId);
    }

    private GetThemeProtos.ThemeRequest buildThemeRequest(String catId, String start, String count, String resId,
                                                          String timestamp) {
        GetThemeProtos.ThemeRequest request = new GetThemeProtos.ThemeRequest();
        request.base = buildCommonRequest();
        request.catId = nonNull(catId);
        request.start = nonNull(start);
        request.count = nonNull(count);
        request.resId = nonNull(resId);
        request.timestamp = nonNull(timestamp);
        return request;
    }

    /**
     * Asks for plugins of a type; the answer is a PluginProtos.PluginResponse (request type 38).
     */
    public long getPlugin(String url, String type, String tag, String resId, boolean useHttpDns) {
        PluginProtos.PluginRequest request = buildPluginRequest(type, tag, resId);
        return post(url, "getplugin", request, TYPE_PLUGIN, new ResponseParser() {
            @Override
            public MessageNano parse(byte[] data) throws IOException {
                return PluginProtos.PluginResponse.parseFrom(data);
            }
        }, null, useHttpDns);
    }

    public byte[] getPluginData(String type, String tag, String resId, String connId) {
        PluginProtos.PluginRequest request = buildPluginRequest(type, tag, resId);
        return toBytes(request, request.base, connId);
    }

    private PluginProtos.PluginRequest buildPluginRequest(String type, String tag, String resId) {
        PluginProtos.PluginRequest request = new PluginProtos.PluginRequest();
        request.base = buildCommonRequest();
        request.type = nonNull(type);
        request.tag = nonNull(tag);
        request.resId = nonNull(resId);
        return request;
    }

    /**
     * Asks for the district dictionaries of a category from a start index; the answer is a
     * GetClassifyDict.ThesaurusResponse (request type 25). The trace id marks the request in the
     * server's logs.
     */
    public long getDistrictDict(String url, String catId, int start, String type, String useLatest, String traceId,
                                boolean useHttpDns) {
        GetClassifyDict.ThesaurusRequest request = buildThesaurusRequest(catId, start, type);
        if (traceId != null) {
            request.base.traceId = traceId;
        }
        return post(url, "getclassifydict", request, TYPE_DISTRICT_DICT, new ResponseParser() {
            @Override
            public MessageNano parse(byte[] data) throws IOException {
                return GetClassifyDict.ThesaurusResponse.parseFrom(data);
            }
        }, null, useHttpDns);
    }

    public byte[] getDistrictDictRequestBytes(String catId, int start, String type, String useLatest,
                                              String traceId, String connId) {
        GetClassifyDict.ThesaurusRequest request = buildThesaurusRequest(catId, start, type);
        return toBytes(request, request.base, connId != null ? connId : traceId);
    }

    private GetClassifyDict.ThesaurusRequest buildThesaurusRequest(String catId, int start, String type) {
        GetClassifyDict.ThesaurusRequest request = new GetClassifyDict.ThesaurusRequest();
        request.base = buildCommonRequest();
        request.catId = nonNull(catId);
        request.start = start;
        request.type = nonNull(type);
        return request;
    }

    /**
     * Asks for the search suggestion config newer than the time stamp; the answer is a
     * SearchSugConfigProtos.QuerySugConfigResponse (request type 60).
     */
    public long getSearchSugConfig(String url, String timestamp, String type) {
        SearchSugConfigProtos.QuerySugConfigRequest request = buildSearchSugConfigRequest(timestamp, type);
        return post(url, "getsearchsugconfig", request, TYPE_SEARCH_SUG_CONFIG, new ResponseParser() {
            @Override
            public MessageNano parse(byte[] data) throws IOException {
                return SearchSugConfigProtos.QuerySugConfigResponse.parseFrom(data);
            }
        });
    }

    public byte[] getSearchSugConfigData(String timestamp, String type, String connId) {
        SearchSugConfigProtos.QuerySugConfigRequest request = buildSearchSugConfigRequest(timestamp, type);
        return toBytes(request, request.base, connId);
    }

    private SearchSugConfigProtos.QuerySugConfigRequest buildSearchSugConfigRequest(String timestamp, String type) {
        SearchSugConfigProtos.QuerySugConfigRequest request = new SearchSugConfigProtos.QuerySugConfigRequest();
        request.base = buildCommonRequest();
        request.timestamp = nonNull(timestamp);
        request.type = nonNull(type);
        return request;
    }

    /**
     * Asks for the greeting (sms) categories of a version; the answer is a
     * GetSmsCategory.SmsCtgResponse (request type 23).
     */
    public long getSmsCategory(String url, String version) {
        GetSmsCategory.SmsCtgRequest request = new GetSmsCategory.SmsCtgRequest();
        request.base = buildCommonRequest();
        request.version = nonNull(version);
        return post(url, "getsmscategory", request, TYPE_SMS_CATEGORY, new ResponseParser() {
            @Override
            public MessageNano parse(byte[] data) throws IOException {
                return GetSmsCategory.SmsCtgResponse.parseFrom(data);
            }
        });
    }

    /**
     * Asks for the greetings (sms) of a category, a page of the given size after moreId (empty for
     * the first page); the answer is a GetSms.SmsResponse (request type 24).
     */
    public long getSms(String url, String catId, String moreId, String size) {
        GetSms.SmsRequest request = new GetSms.SmsRequest();
        request.base = buildCommonRequest();
        request.catId = nonNull(catId);
        request.moreId = nonNull(moreId);
        request.size = nonNull(size);
        return post(url, "getsms", request, TYPE_SMS, new ResponseParser() {
            @Override
            public MessageNano parse(byte[] data) throws IOException {
                return GetSms.SmsResponse.parseFrom(data);
            }
        });
    }

    /**
     * Asks for the translation of a text from one language to another under the caller's request
     * id; the answer is a GetTranslatedText.ClientTranslationResponse (request type 98). An empty
     * text is refused with an IllegalArgumentException.
     */
    public long getTranslatedText(final String url, final long requestId, String text, String from, String to) {
        if (TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException("no text to translate");
        }
        final GetTranslatedText.ClientTranslationRequest request = new GetTranslatedText.ClientTranslationRequest();
        request.base = buildCommonRequest();
        request.text = text;
        request.from = nonNull(from);
        request.to = nonNull(to);
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                execute(url, "gettranslatedtext", request, TYPE_TRANSLATE, new ResponseParser() {
                    @Override
                    public MessageNano parse(byte[] data) throws IOException {
                        return GetTranslatedText.ClientTranslationResponse.parseFrom(data);
                    }
                }, null, requestId);
            }
        });
        return requestId;
    }

    /**
     * Asks for the suggestions of a matched plan keyword under the caller's request id; the answer
     * is a SearchSugProtos.QuerySugResponse (request type 61).
     */
    public long getSearchSug(final String url, String keyword, String planType, String partnerId, String searchWord,
                             String pkgName, String planId, final long requestId) {
        final SearchSugProtos.QuerySugRequest request = new SearchSugProtos.QuerySugRequest();
        request.base = buildCommonRequest();
        request.keyword = nonNull(keyword);
        request.plantype = nonNull(planType);
        request.partnerid = nonNull(partnerId);
        request.searchword = nonNull(searchWord);
        request.pkgname = nonNull(pkgName);
        request.planid = nonNull(planId);
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                execute(url, "getsearchsug", request, TYPE_SEARCH_SUG, new ResponseParser() {
                    @Override
                    public MessageNano parse(byte[] data) throws IOException {
                        return SearchSugProtos.QuerySugResponse.parseFrom(data);
                    }
                }, null, requestId);
            }
        });
        return requestId;
    }

    /**
     * Asks which bundles have updates newer than the time stamp, saying what triggered the check;
     * the answer is a BundleUpdate.BundleUpdateResponse (request type 94).
     */
    public long getBundleUpdate(String url, String timestamp, String trigger) {
        BundleUpdate.BundleUpdateRequest request = buildBundleUpdateRequest(timestamp, trigger);
        return post(url, "getbundleupdate", request, TYPE_BUNDLE_UPDATE, new ResponseParser() {
            @Override
            public MessageNano parse(byte[] data) throws IOException {
                return BundleUpdate.BundleUpdateResponse.parseFrom(data);
            }
        });
    }

    public byte[] getBundleUpdateData(String timestamp, String traceId, String trigger) {
        BundleUpdate.BundleUpdateRequest request = buildBundleUpdateRequest(timestamp, trigger);
        return toBytes(request, request.base, traceId);
    }

    private BundleUpdate.BundleUpdateRequest buildBundleUpdateRequest(String timestamp, String trigger) {
        BundleUpdate.BundleUpdateRequest request = new BundleUpdate.BundleUpdateRequest();
        request.base = buildCommonRequest();
        request.timestamp = nonNull(timestamp);
        request.trigger = nonNull(trigger);
        return request;
    }

    /**
     * Asks for a page of expressions after the resource id resId ("0" for the first page), or
     * those of the comma-joined client ids; the listener gets a NetExpressionInfo (request type 44).
     */
    public long getExpressions(String url, String timestamp, String resId, String catId, String clientIds,
                               String count, String type) {
        return getExpressions(url, catId, resId, timestamp, clientIds, count, type, null, null, 0L);
    }

    /**
     * Asks for expressions of a category: a page after resId with start more items already had
     * (a start below 0 counts as 0), or those of the comma-joined client ids or resource ids; the
     * listener gets a NetExpressionInfo (request type 44).
     */
    public long getExpressions(String url, String catId, String resId, String timestamp, String clientIds,
                               String count, String type, String resIds, String source, long start) {
        GetExpressionProtos.ExpressionRequest request = new GetExpressionProtos.ExpressionRequest();
        request.base = buildCommonRequest();
        request.catid = nonNull(catId);
        request.resid = nonNull(resId);
        request.timestamp = nonNull(timestamp);
        request.clientids = nonNull(clientIds);
        request.count = nonNull(count);
        request.type = nonNull(type);
        request.resids = nonNull(resIds);
        request.source = nonNull(source);
        request.start = start < 0 ? 0 : start;
        return post(url, "getexpression", request, TYPE_EXPRESSIONS, new ResponseParser() {
            @Override
            public MessageNano parse(byte[] data) throws IOException {
                return GetExpressionProtos.ExpressionResponse.parseFrom(data);
            }
        }, new ResultConverter() {
            @Override
            public Object convert(MessageNano response) {
                return toNetExpressionInfo((GetExpressionProtos.ExpressionResponse) response);
            }
        });
    }

    static NetExpressionInfo toNetExpressionInfo(GetExpressionProtos.ExpressionResponse response) {
        NetExpressionInfo info = new NetExpressionInfo();
        PbResultHelper.applyBase(info, response.base);
        info.setStatUrl(response.staturl);
        info.setEnd(response.isend != 0);
        ArrayList<NetExpressionInfoItem> items = new ArrayList<NetExpressionInfoItem>();
        for (GetExpressionProtos.ExpressionItem exp : response.expItem) {
            NetExpressionInfoItem item = new NetExpressionInfoItem();
            item.setId(exp.clientid);
            item.setResId(exp.resid);
            item.setName(exp.name);
            item.setPreUrl(exp.preurl);
            item.setLinkUrl(exp.linkurl);
            item.setBackupLinkUrl(exp.backuplinkurl);
            item.setSource(exp.source);
            item.setDesc(exp.desc);
            item.setVersion(exp.version);
            items.add(item);
        }
        info.setNetExpressionInfoItems(items);
        return info;
    }

    /**
     * Asks for a page of doutu tags of a resource type, the next one after moreId and source of
     * the last page (none for the first); the listener gets a TagInfo (request type 70).
     */
    public long getTags(String url, int type, String moreId, String source) {
        GetTagProtos.TagRequest request = new GetTagProtos.TagRequest();
        request.base = buildCommonRequest();
        request.type = type;
        request.moreid = nonNull(moreId);
        request.source = nonNull(source);
        return post(url, "gettag", request, TYPE_TAGS, new ResponseParser() {
            @Override
            public MessageNano parse(byte[] data) throws IOException {
                return GetTagProtos.TagResponse.parseFrom(data);
            }
        }, new ResultConverter() {
            @Override
            public Object convert(MessageNano response) {
                return toTagInfo((GetTagProtos.TagResponse) response);
            }
        });
    }

    static TagInfo toTagInfo(GetTagProtos.TagResponse response) {
        TagInfo info = new TagInfo();
        PbResultHelper.applyBase(info, response.base);
        info.setMoreId(response.moreid);
        info.setSource(response.source);
        info.setStatUrl(response.staturl);
        info.setEnd(response.isend != 0);
        List<TagItem> items = new ArrayList<TagItem>();
        for (GetTagProtos.TagItem tag : response.tagItem) {
            TagItem item = new TagItem();
            item.setTagId(tag.tagid);
            item.setTagName(tag.tagname);
            item.setSource(tag.source);
            items.add(item);
        }
        info.setTagItems(items);
        return info;
    }

    /**
     * Asks for a page of the pictures of a doutu tag, given by its id or else its name, the next
     * one after moreId and source of the last page; the listener gets a TagResInfo (request type
     * 71).
     */
    public long getTagRes(String url, int type, String tagId, String tagName, String moreId, String source) {
        GetTagResProtos.TagResRequest request = new GetTagResProtos.TagResRequest();
        request.base = buildCommonRequest();
        request.type = type;
        request.tagid = nonNull(tagId);
        request.tagname = nonNull(tagName);
        request.moreid = nonNull(moreId);
        request.source = nonNull(source);
        return post(url, "gettagres", request, TYPE_TAG_RES, new ResponseParser() {
            @Override
            public MessageNano parse(byte[] data) throws IOException {
                return GetTagResProtos.TagResResponse.parseFrom(data);
            }
        }, new ResultConverter() {
            @Override
            public Object convert(MessageNano response) {
                return toTagResInfo((GetTagResProtos.TagResResponse) response);
            }
        });
    }

    static TagResInfo toTagResInfo(GetTagResProtos.TagResResponse response) {
        TagResInfo info = new TagResInfo();
        PbResultHelper.applyBase(info, response.base);
        info.setTagId(response.tagid);
        info.setTagName(response.tagname);
        info.setMoreId(response.moreid);
        info.setSource(response.source);
        info.setStatUrl(response.staturl);
        info.setEnd(response.isend != 0);
        List<TagResItem> items = new ArrayList<TagResItem>();
        for (GetTagResProtos.ResItem res : response.resItem) {
            TagResItem item = new TagResItem();
            item.setResId(res.resid);
            item.setClientId(res.clientid);
            item.setName(res.name);
            item.setPreviewUrl(res.preurl);
            item.setImgUrl(res.imgurl);
            item.setSource(res.source);
            items.add(item);
        }
        info.setTagResItems(items);
        return info;
    }

    /**
     * Searches doutu pictures of a resource type for a text, the next page after moreId and
     * source of the last one; all pages of one search carry its session id as trace id. The
     * answer is a ResSearchProtos.ResSearchResponse (request type 66).
     */
    public long getResSearch(String url, int type, String text, String moreId, String source, String sessionId) {
        ResSearchProtos.ResSearchRequest request = new ResSearchProtos.ResSearchRequest();
        request.base = buildCommonRequest();
        if (sessionId != null) {
            request.base.traceId = sessionId;
        }
        request.type = String.valueOf(type);
        request.querytext = nonNull(text);
        request.moreid = nonNull(moreId);
        request.source = nonNull(source);
        return post(url, "ressearch", request, TYPE_RES_SEARCH, new ResponseParser() {
            @Override
            public MessageNano parse(byte[] data) throws IOException {
                return ResSearchProtos.ResSearchResponse.parseFrom(data);
            }
        });
    }

    /**
     * The bytes of a request for a merged (hci) request that carries it, marked with its trace id.
     */
    private static byte[] toBytes(MessageNano request, CommonProtos.CommonRequest base, String traceId) {
        if (traceId != null) {
            base.traceId = traceId;
        }
        return MessageNano.toByteArray(request);
    }

    /**
     * Drops the answer of a request still running.
     */
    public void cancel(long requestId) {
        mCancelled.put(requestId, Boolean.TRUE);
    }

    /**
     * The client header of every request, from the app config (empty fields without one).
     */
    CommonProtos.CommonRequest buildCommonRequest() {
        CommonProtos.CommonRequest base = new CommonProtos.CommonRequest();
        IAppConfig config = mAppConfig;
        base.traceId = String.valueOf(sNextId.incrementAndGet());
        if (config != null) {
            base.appId = nonNull(config.getAid());
            base.uid = nonNull(config.getUid());
            base.df = nonNull(config.getChannelId());
            base.imei = nonNull(config.getIMEI());
            base.imsi = nonNull(config.getIMSI());
            base.mac = nonNull(config.getLocalMacAddress());
            base.osid = nonNull(config.getOSID());
            base.ua = nonNull(config.getUserAgent());
            base.version = nonNull(config.getVersion());
            base.caller = nonNull(config.getCaller());
            base.cpu = nonNull(config.getCpuSerial());
            base.androidId = nonNull(config.getAndroidId());
            base.cellId = nonNull(config.getMobileCellInfo());
            base.ap = nonNull(config.getApnType());
            base.sid = nonNull(config.getSid());
        }
        return base;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Sends the request on a worker thread and reports its answer.
     *
     * @return the request id
     */
    long post(final String url, final String cmd, final MessageNano request, final int requestType,
              final ResponseParser parser) {
        return post(url, cmd, request, requestType, parser, null);
    }

    long post(final String url, final String cmd, final MessageNano request, final int requestType,
              final ResponseParser parser, final ResultConverter converter) {
        return post(url, cmd, request, requestType, parser, converter, false);
    }

    /**
     * With useHttpDns (the callers' shouldUseHttpDns()) the request is the http library's
     * HTTP-DNS request: it goes to the host's trusted address from HTTP-DNS, and once more over
     * local DNS when that address fails.
     */
    long post(final String url, final String cmd, final MessageNano request, final int requestType,
              final ResponseParser parser, final ResultConverter converter, boolean useHttpDns) {
        final long requestId = sNextId.incrementAndGet();
        if (useHttpDns && !TextUtils.isEmpty(url) && mContext != null) {
            postOverHttpDns(url, cmd, request, requestType, parser, converter, requestId);
            return requestId;
        }
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                execute(url, cmd, request, requestType, parser, converter, requestId);
            }
        });
        return requestId;
    }

    void execute(String url, String cmd, MessageNano request, int requestType, ResponseParser parser,
                 ResultConverter converter, long requestId) {
        InterfaceMonitorLog monitor = InterfaceMonitorLog.obtain();
        monitor.setCmd(cmd);
        monitor.setStartRequest(System.currentTimeMillis());
        int errorCode = 0;
        byte[] data = null;
        if (TextUtils.isEmpty(url)) {
            errorCode = ERROR_NETWORK;
        } else {
            String fullUrl = url + (url.indexOf('?') < 0 ? "?" : "&") + "c=" + cmd;
            monitor.setOriginalUrl(fullUrl);
            byte[] body = MessageNano.toByteArray(request);
            monitor.setRequestSize(String.valueOf(body.length));
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(fullUrl).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-protobuf");
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
                int code = connection.getResponseCode();
                monitor.setStartResponse(System.currentTimeMillis());
                if (code != HttpURLConnection.HTTP_OK) {
                    errorCode = ERROR_HTTP;
                    monitor.setErrorDetails("http " + code);
                } else {
                    data = readAll(connection.getInputStream());
                }
            } catch (IOException e) {
                errorCode = ERROR_NETWORK;
                monitor.setErrorDetails(String.valueOf(e));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        finish(monitor, errorCode, data, cmd, requestType, parser, converter, requestId);
    }

    /**
     * Sends the request through HttpRequestFactory's HTTP-DNS request; its answer is handled as in
     * execute.
     */
    private void postOverHttpDns(String url, final String cmd, MessageNano request, final int requestType,
                                 final ResponseParser parser, final ResultConverter converter, final long requestId) {
        final InterfaceMonitorLog monitor = InterfaceMonitorLog.obtain();
        monitor.setCmd(cmd);
        monitor.setStartRequest(System.currentTimeMillis());
        String fullUrl = url + (url.indexOf('?') < 0 ? "?" : "&") + "c=" + cmd;
        monitor.setOriginalUrl(fullUrl);
        byte[] body = MessageNano.toByteArray(request);
        monitor.setRequestSize(String.valueOf(body.length));
        HttpSimpleRequest http = HttpRequestFactory.newSimpleHttpDnsRequestInstance(requestId, requestType, false,
                new HttpContext() {
                    @Override
                    public Context getContext() {
                        return mContext;
                    }
                });
        http.setContentType("application/x-protobuf");
        http.setOnHttpRequestListener(new OnHttpRequestListener() {
            @Override
            public void afterDns(HttpSimpleRequest r) {
            }

            @Override
            public void afterConnect(HttpSimpleRequest r) {
            }

            @Override
            public void onRequestEnd(HttpSimpleRequest r, String contentType, String contentEncoding,
                                     String serverIp, String requestUrl, String finalUrl) {
                monitor.setRedirectIp(serverIp);
            }

            @Override
            public void onResponseStart(HttpSimpleRequest r) {
                monitor.setStartResponse(System.currentTimeMillis());
            }

            @Override
            public void onResult(byte[] result, HttpSimpleRequest r) {
                finish(monitor, 0, result, cmd, requestType, parser, converter, requestId);
            }

            @Override
            public void onError(int code, int type, String desc, HttpSimpleRequest r, String errorUrl,
                                String headers, String serverIp, String extra) {
                monitor.setErrorDetails(desc);
                finish(monitor, type == 2 ? ERROR_HTTP : ERROR_NETWORK, null, cmd, requestType, parser, converter,
                        requestId);
            }
        });
        http.post(fullUrl, body);
    }

    /**
     * Decodes the answer bytes (an answer whose header code is not success is a server error),
     * logs the monitor record and tells the listener, unless the request was cancelled.
     */
    void finish(InterfaceMonitorLog monitor, int errorCode, byte[] data, String cmd, int requestType,
                ResponseParser parser, ResultConverter converter, long requestId) {
        MessageNano response = null;
        if (errorCode == 0 && data != null) {
            monitor.setResponseSize(String.valueOf(data.length));
            try {
                response = parser.parse(data);
                CommonProtos.CommonResponse base = getResponseBase(response);
                if (base != null && !TextUtils.isEmpty(base.retCode) && !SUCCESS.equals(base.retCode)) {
                    errorCode = ERROR_SERVER;
                }
            } catch (IOException e) {
                errorCode = ERROR_PARSE;
                response = null;
            }
        }
        monitor.setEndRequest(System.currentTimeMillis());
        monitor.setErrorCode(String.valueOf(errorCode));
        MonitorLogger logger = mMonitorLogger;
        if (logger != null) {
            logger.collectInterfaceMonitorLog(monitor);
        }
        if (mCancelled.remove(requestId) != null) {
            return;
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, cmd + " type " + requestType + " id " + requestId + " error " + errorCode);
        }
        Object result = response;
        if (response != null && converter != null) {
            result = converter.convert(response);
        }
        if (mListener != null) {
            mListener.onResult(errorCode, result, requestId, requestType);
        }
    }

    /**
     * The header field "base" of an answer, when it has one.
     */
    private static CommonProtos.CommonResponse getResponseBase(MessageNano response) {
        if (response == null) {
            return null;
        }
        try {
            Object base = response.getClass().getField("base").get(response);
            return base instanceof CommonProtos.CommonResponse ? (CommonProtos.CommonResponse) base : null;
        } catch (NoSuchFieldException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        try {
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    Context getContext() {
        return mContext;
    }
}
