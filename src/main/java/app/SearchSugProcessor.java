/*
 * Matches the text typed in the focused editor against a list of downloaded suggestion plans, then
 * drives the network requests, ad lookups and windows that follow. Plans come from a cache or a
 * config update. decryptPlanConfigs turns each plan's encrypted config into app lists, keywords,
 * suggestion items and cards. Each text event (startSearch, getCandidateData, getAssociateData)
 * filters plans by type, show type, time window, app, show frequency and the longest contained
 * keyword; a match sets currentPlan and matchedKeyword and sends a request through
 * PbRequestManager. onResult accepts only replies whose id equals searchRequestId or
 * imageRequestId and posts them to processorHandler, and handleCandidateResult then picks a
 * window, an H5 page, a speech callback or an ad request. attachAssistService must run before any
 * request, because appConfig and assistService are used without null checks.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.lib.http.factory.HttpRequestFactory;
import com.iflytek.common.lib.http.interfaces.HttpSimpleRequest;
import com.iflytek.common.lib.http.listener.OnHttpRequestListener;
import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.DesUtils;
import com.iflytek.common.util.system.IntentUtils;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.inputmethod.ad.entity.AdProcessor;
import com.iflytek.inputmethod.ad.helper.AdLogHelper;
import com.iflytek.inputmethod.api.search.data.SearchSugCandidateAssociateData;
import com.iflytek.inputmethod.api.search.data.SearchSugCandidateData;
import com.iflytek.inputmethod.api.search.data.SearchSugCandidateImageData;
import com.iflytek.inputmethod.api.search.data.SearchSugCandidateSmartCardData;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugCandidateCallback;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugSpeechDoutuCallback;
import com.iflytek.inputmethod.api.search.utils.SearchSugUtils;
import com.iflytek.inputmethod.blc.entity.NetAdInfo;
import com.iflytek.inputmethod.blc.entity.NetAdInfoItem;
import com.iflytek.inputmethod.blc.pb.OnPbResultListener;
import com.iflytek.inputmethod.blc.pb.PbRequestManager;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugConfigProtos;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.image.OnImageLoadResultListener;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.smart.api.entity.SmartResult;
import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联想词获取处理器
 */
public class SearchSugProcessor implements OnHttpRequestListener, OnPbResultListener, OnImageLoadResultListener {

    Context context;
    private AppConfig appConfig;
    private PbRequestManager pbRequestManager;
    private IImeCore imeCore;
    /**
     * Package and label of the focused editor's app. They are set only when matchKeywordPlans or
     * matchYuyinPlans accepts a plan, so they keep the last matched app until another match
     * replaces them; the later plan filters compare against these values.
     */
    private String editorPackage, editorAppName;
    /**
     * Plan picked by the latest successful match. The request parameters, the plan getters and the
     * dispatch in handleCandidateResult all read it, so it must be assigned before
     * requestSugOnline is called.
     */
    private SearchPlan currentPlan;
    /**
     * Keyword that selected currentPlan; cleared to null at the start of each keyword or speech
     * search, so it stays null when nothing matches.
     */
    private String matchedKeyword;
    /**
     * Suggestion items of the current reply. It is read by handleCandidateResult,
     * showFullScreenH5, getCandidateData and the count and item getters, and clearSearch empties
     * it in place rather than replacing it.
     */
    List<SearchSugProtos.Item> candidateItems;
    SearchSugProtos.QuerySugResponse sugResponse;
    private EditorInfo editorInfo;
    /**
     * Volatile because getters such as getPlans and getAssociateData can read it outside the
     * handler thread. The list itself is shared: handleSearchRequest and the removePlans methods
     * delete entries through its iterator.
     */
    private volatile List<SearchPlan> plans;
    /**
     * Receives messages 1, 4, 5 and 6 from this class; release sets it to null, after which those
     * sends are skipped.
     */
    SugMessageHandler resultHandler;
    /**
     * Carries delayed work: config messages (1), search requests (3), delayed result requests (8)
     * and HTTP replies (10). Nulling it in release turns most scheduling calls into no-ops.
     */
    private SearchHandler processorHandler;
    private SearchSugController2 searchWindow;
    /**
     * Non-null while a candidate-area image result is in flight or shown. While it is set,
     * startSearch and handleSearchRequest do not start new searches.
     */
    private SearchSugCandidateImageData candidateImageData;

    /**
     * lastImageUrl is the URL whose bitmap is held in candidateBitmap; curImageUrl is the URL
     * currently wanted. A load result is kept only if it matches curImageUrl.
     */
    private String lastImageUrl, curImageUrl;
    private Bitmap candidateBitmap;

    private SearchSugCandidateSmartCardData smartCardData;
    private ISearchSugSpeechDoutuCallback speechDoutuCallback;
    /**
     * Keyword string of the last request; a search with an equal string is dropped, which stops
     * repeated requests for unchanged text.
     */
    private String lastSearchText;
    /**
     * Id of the pending image request, taken from the truncated clock; -1 after
     * clearCandidateImage.
     */
    private int imageRequestId;
    /**
     * Id of the pending suggestion request. onResult compares it with the reply's id, and
     * cancelRequests uses it to cancel the request.
     */
    private int searchRequestId;
    /**
     * Show type copied from currentPlan at match time. handleCandidateResult tests it for type "1"
     * plans; getAssociateData does not update it.
     */
    private String currentPlanType = "";
    /**
     * Reused across results: prepareCandidate creates it once and afterwards only updates its
     * fields.
     */
    private SearchCandidate currentCandidate;
    ISearchSugCandidateCallback candidateCallback;
    /**
     * Type passed to the last HTTP request; handleRequestResult parses a reply only when its
     * request id equals this value.
     */
    private int requestType;
    SmartDecode smartDecode;
    ArrayList<ISearchSmartSugWord> smartSugWords;
    private HttpSimpleRequest httpRequest;
    /**
     * Key built by buildRequestKey for the latest smart request. The same key must be used to
     * decrypt the reply, so a newer request replaces it.
     */
    private byte[] requestEncryptKey;
    /**
     * lastSearchUrl, lastUid and lastApnType are the inputs of the last built requestUrl;
     * requestUrl is rebuilt only when one of them changes.
     */
    private String lastSearchUrl;
    private String lastUid;
    private String lastApnType;
    private AssistProcessService assistService;
    /**
     * 请求url
     */
    private String requestUrl;
    /**
     * One mutable request object reused for every startSearch call; its fields are overwritten
     * each time just after the pending message 3 is removed.
     */
    private SearchInputState searchRequest;

    private SmartSearchSugParser sugResponseParser;

    private SmartSearchSugPacker smartSugPacker;

    private AdProcessor adProcessor;
    /**
     * Id returned by AdProcessor.getAd, kept so cancelRequests can cancel the ad lookup.
     */
    private long adRequestId;
    NetAdInfoItem netAdInfoItem;
    /**
     * Start time of the ad lookup; onResult subtracts it from the clock to log the lookup latency.
     */
    private long adRequestStartTime;

    /**
     * configLoaded marks that initPlanData2 has read the cache. configLoadCount allows up to three
     * rereads while the cache keeps yielding no plans; updatePlans resets it to zero.
     */
    private boolean configLoaded;
    private int configLoadCount = 0;
    private SearchDataCallback planStore;
    private PlanManager planManager;
    /**
     * Set when a speech doutu keyword search is sent, so a failed or empty reply still sends a
     * null result through flushPendingSug.
     */
    private boolean hasPendingSug;
    /**
     * Time of the last show-type "7" keyword match that was counted; matches within 60 seconds of
     * it are ignored.
     */
    private long lastDelayNotifyTime;
    /**
     * Reused buffer for the comma-joined keyword string built in handleSearchRequest.
     */
    private StringBuilder keywordBuilder;
    /**
     * Only stored and returned here.
     */
    private boolean paused;

    /**
     * Builds both handlers and the plan manager up front. appConfig and assistService stay null
     * until attachAssistService is called.
     */
    public SearchSugProcessor(Context context, SearchSugController2 searchWindow) {
        this.context = context;
        this.searchWindow = searchWindow;
        searchRequest = new SearchInputState(this);
        processorHandler = new SearchHandler(this);
        resultHandler = new SugMessageHandler(this);
        planManager = new PlanManager(this.context, processorHandler);
        // Message 6 is queued on processorHandler 60 seconds after construction; release removes
        // it if it has not run yet.
        processorHandler.sendEmptyMessageDelayed(6, 60000L);
    }

    /**
     * Must run before any request path. postSmartSugRequest reads appConfig, and requestSugOnline,
     * reportPlanLog and requestAdForItem read assistService, all without null checks.
     */
    public void attachAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
        appConfig = new AppConfig(context, this.assistService.getAppConfig());
        // A PbRequestManager created earlier was built with the old appConfig, so it is updated
        // here; one created later gets the new config directly.
        if (pbRequestManager != null) {
            pbRequestManager.setAppConfig(appConfig);
            pbRequestManager.setMonitorLogger(this.assistService.getMonitorLogger());
        }
        planManager.setAssistService(this.assistService);
    }

    public void setImeCore(IImeCore imeCore) {
        this.imeCore = imeCore;
    }

    public void setSmartDecode(SmartDecode decode) {
        this.smartDecode = decode;
    }

    public void setCandidateCallback(ISearchSugCandidateCallback callback) {
        this.candidateCallback = callback;
    }

    /**
     * 清空缓存的搜索图标结果
     */
    public void clearCandidateImage() {
        if (Logging.isDebugLogging()) {
            Logging.d("SearchSugProcessor", "clearSearchSugCandidateImage");
        }
        candidateImageData = null;
        candidateBitmap = null;
        curImageUrl = null;
        // Resetting the id means onResult stops matching replies to the earlier image request.
        // Clearing candidateImageData also lifts the early return in startSearch.
        imageRequestId = -1;
    }

    /**
     * 获取当前输入框候选词数据,当前方案展示类型不为"3"时返回null
     */
    public SearchSugCandidateImageData getCandidateImageData() {
        // The cached image data is exposed only while the current plan uses show type "3". For any
        // other plan this returns null even if data is held.
        return (currentPlan != null && "3".equals(currentPlan.getShowType())) ? candidateImageData : null;
    }

    /**
     * 关闭搜索
     */
    final void dismissSearchWindows() {
        // clearSearch runs first, which cancels requests and resets lastSearchText, so the same
        // text can trigger a new request after the windows with ids "0", "1" and "4" close.
        clearSearch();
        searchWindow.dismissSearchWindow("0");
        searchWindow.dismissSearchWindow("1");
        searchWindow.dismissSearchWindow("4");
    }

    /**
     * 处理得到联想词结果
     */
    final void handleCandidateResult() {
        // Runs after a suggestion reply is stored. Dispatch depends on currentPlan's type and show
        // type, and nothing happens unless the reply has at least one item.
        if (Logging.isDebugLogging()) {
            Logging.d("SearchSugProcessor", "handleCandidateResult: mCurPlan = " + currentPlan
                    + ", mCurItems = " + candidateItems);
        }

        if (currentPlan != null && candidateItems != null && candidateItems.size() != 0) {
            if (Logging.isDebugLogging()) {
                Logging.d("SearchSugProcessor", "RequestHandler.onSearchSuggestionCandidate:" + candidateItems.size());
            }

            // Type "4" plans come from the speech paths (matchSearchWord and handleYuyinSearch).
            if ("4".equals(currentPlan.getType())) {
                if ("15".equals(currentPlan.getShowType())) {
                    List<SearchSugProtos.Item> items = candidateItems;
                    // Only the first item's action is checked. If it is "110" the whole list goes
                    // to the speech doutu callback; otherwise the callback gets null for the same
                    // keyword.
                    if ("110".equals(items.get(0).action)) {
                        notifySugResult(matchedKeyword, items);
                    } else {
                        notifySugResult(matchedKeyword, (List<SearchSugProtos.Item>) null);
                    }
                } else if ("16".equals(currentPlan.getShowType())) {
                    // The saved speech language, defaulting to 0, is mapped through
                    // SearchSugSwitch.getDialect before it is passed to the H5 page.
                    int language = Settings.getInt("speech_language_key", 0);
                    showFullScreenH5(currentPlan, SearchSugSwitch.getDialect(language));
                } else {
                    prepareCandidate();
                    searchWindow.showCandidateWindow(currentCandidate);
                }
            } else if ("1".equals(currentPlan.getType()) && isSuggestionType(currentPlanType)) {
                prepareCandidate();
                searchWindow.showCandidateWindow(currentCandidate);
            } else if ("1".equals(currentPlan.getType())
                    && TextUtils.equals(currentPlanType, "16")) {
                // Type "1" plans with show type "16" always open the H5 page with language 1
                // instead of a saved dialect.
                showFullScreenH5(currentPlan, 1);
            } else {
                prepareCandidate();
                // When the candidate needs an ad, display waits for the ad reply; handleAdResult
                // then dispatches the same currentCandidate.
                if (currentCandidate.needsAd()) {
                    requestAdForItem(currentCandidate.getItem());
                } else {
                    dispatchCandidate(currentCandidate);
                }
            }
        }

    }

    /**
     * Keeps a single SearchCandidate and refreshes its package, plan, response and editor info, so
     * every show method gets the latest match without a new allocation.
     */
    private void prepareCandidate() {
        if (currentCandidate == null) {
            currentCandidate = new SearchCandidate(editorPackage, currentPlan, sugResponse, editorInfo);
        } else {
            currentCandidate.setPackageName(editorPackage);
            currentCandidate.setPlan(currentPlan);
            currentCandidate.setResponse(sugResponse);
            currentCandidate.setEditorInfo(editorInfo);
        }
    }

    /**
     * The ad processor is created lazily and handed to the search window so the window can use it
     * too. The item's actionparam is passed as the first argument of the ad lookup.
     */
    private void requestAdForItem(SearchSugProtos.Item item) {
        if (adProcessor == null) {
            adProcessor = new AdProcessor(context, assistService);
            searchWindow.setAdProcessor(adProcessor);
        }
        if (processorHandler != null) {
            // Queues the delayed-search message before the ad lookup starts; cancelRequests
            // removes it again.
            processorHandler.sendDelayedSearch();
        }
        adRequestStartTime = System.currentTimeMillis();
        adRequestId = adProcessor.getAd(item.actionparam,
                "0", "0", matchedKeyword, editorPackage, 0, this);
    }

    /**
     * Called after the ad list is handled. Without an ad item nothing is shown, so a failed ad
     * lookup leaves the candidate undisplayed.
     */
    final void handleAdResult() {
        if (netAdInfoItem != null) {
            if (Logging.isDebugLogging()) {
                Logging.d("SearchSugProcessor", "handleAdResult mNetAdInfoItem: pkgName = "
                        + netAdInfoItem.getPkgName()
                        + ", deeplink = " + netAdInfoItem.getDeepLink()
                        + ", adsource = " + netAdInfoItem.getAdSource());
            }
            currentCandidate.setAdInfo(netAdInfoItem);
            dispatchCandidate(currentCandidate);
        }
    }

    /**
     * Routes a prepared candidate to a window by show type: "1" popup, "3" candidate-area image,
     * "7" card, "9"/"10" top window, "17" inline window. Any other show type is ignored.
     */
    private void dispatchCandidate(SearchCandidate candidate) {
        if (candidate == null || candidate.getPlan() == null) {
            return;
        }
        String type = candidate.getPlan().getShowType();
        if (type == null) {
            return;
        }
        SearchSugProtos.Item item = candidate.getItem();
        // An item with action "107" and biztype "commonapp" is dropped when no activity resolves
        // its intent. For show type "3" the smart decoder is reset as well, which clears the
        // pending image candidate state there.
        if (item != null && TextUtils.equals("107", item.action)
                && TextUtils.equals("commonapp", item.biztype)
                && !TextUtils.isEmpty(item.pkgname)) {
            Intent intent = IntentUtils.getUriIntent(item.actionparam, item.pkgname);
            boolean isExist = IntentUtils.isExistIntent(context, intent);
            if (!isExist) {
                if ("3".equals(type)) {
                    smartDecode.reset();
                }
                return;
            }
        }
        if (Logging.isDebugLogging()) {
            Logging.d("SearchSugProcessor", "onSearchSuggestionCandidate type=" + type);
        }
        if ("1".equals(type)) {
            showCandidatePopup(candidate);
        } else if ("3".equals(type)) {// 候选词区域展示头图
            updateCandidateImage();
        } else if ("7".equals(type)) {
            showCandidateCard(candidate);
        } else if ("9".equals(type)
                || "10".equals(type)) {
            showCandidateSmart(candidate);
        } else if ("17".equals(type)) {
            showCandidateInline(candidate);
        }
    }

    private void showCandidatePopup(SearchCandidate candidate) {
        if (candidate != null && candidate.getPlan() != null) {
            searchWindow.showPopupWindow(candidate);
        }
    }

    private void showCandidateCard(SearchCandidate candidate) {
        if (candidate != null) {
            searchWindow.showCardWindow(candidate);
        }
    }

    private void showCandidateSmart(SearchCandidate candidate) {
        if (candidate != null) {
            searchWindow.showTopWindow(candidate);
        }
    }

    private void showFullScreenH5(SearchPlan plan, int language) {
        if (Logging.isDebugLogging()) {
            Logging.d("SearchSugProcessor", "showFullScreenH5Window");
        }
        if (plan != null) {
            // Logs the show with the current plan id, package, keyword and partner before the page
            // opens.
            PlanLogHelper.recordShow(getCurrentPlanId(), getEditorPackage(),
                    getMatchedKeyword(), getPlanPartner(), getEditorInfo());
            Bundle bundle = new Bundle();
            // The show type is read from currentPlan, not from the plan argument; both callers
            // pass currentPlan.
            bundle.putString("key_show_type", currentPlan.getShowType());
            bundle.putInt("key_dialect", language);
            // The page is built from the first reply item only, so the caller must have checked
            // that candidateItems is non-empty.
            H5WindowLauncher.launch(context, null, assistService, candidateItems.get(0), bundle);
            // Saving the show time and count is what canShowPlan reads later to enforce the plan's
            // show limits.
            searchWindow.savePlanLastShowTimeAndTimes(plan.getPlanId());
        }
    }

    /**
     * With no image URL on the plan nothing happens. With the same URL as the cached bitmap, the
     * data is refreshed synchronously; otherwise the load is asynchronous and completes in
     * onFinish or onError.
     */
    private void updateCandidateImage() {
        if (Logging.isDebugLogging()) {
            Logging.d("SearchSugProcessor", "updateSearchCandidatWords");
        }
        SearchPlan plan = getCurrentPlan();
        if (plan != null) {
            curImageUrl = plan.getImageUrl();
            if (!TextUtils.isEmpty(curImageUrl)) {
                if (Logging.isDebugLogging()) {
                    Logging.d("SearchSugProcessor", "mCurCandidateAreaImageUrl = " + curImageUrl + ", mLastCandidateAreaImageUrl = " + lastImageUrl);
                }
                // Reuse needs both an equal URL and a held bitmap. After release recycles the
                // bitmap, it is null, so the image is loaded again.
                if (TextUtils.equals(lastImageUrl, curImageUrl) && candidateBitmap != null) {
                    if (candidateImageData != null) {
                        candidateImageData.setBitmap(candidateBitmap);
                        candidateImageData.setBitmapUrl(curImageUrl);
                    }
                    candidateCallback.notifySearchCandidateImageShow();
                } else {
                    ImageLoader.getWrapper().load(context, curImageUrl, this);
                }
            }

        }

    }

    private void showCandidateInline(SearchCandidate candidate) {
        if (candidate != null) {
            searchWindow.showInlineWindow(candidate);
        }
    }

    @Override
    public void onFinish(String imageUri, Bitmap loadedImage) {
        if (Logging.isDebugLogging()) {
            Logging.d("SearchSugProcessor", "onLoadingComplete url = " + imageUri + ", mCurCandidateAreaImageUrl = " + curImageUrl);
        }
        // Results are dropped when the show-times check fails or when the loaded URL is not
        // curImageUrl, for example when a slower load for an older plan finishes after a newer one
        // started.
        if (SearchSugUtils.canSearchSugShowTimesMatch() && loadedImage != null
                && imageUri != null && curImageUrl != null && TextUtils.equals(imageUri, curImageUrl)) {
            // The previous bitmap is recycled only when it is a different object; recycling the
            // same instance would break the bitmap that is about to be stored.
            if (candidateBitmap != null && candidateBitmap != loadedImage) {
                candidateBitmap.recycle();
                candidateBitmap = null;
            }
            candidateBitmap = loadedImage;
            // Remembering the URL lets updateCandidateImage skip the next load for the same plan
            // image.
            lastImageUrl = curImageUrl;
            if (candidateImageData != null) {
                candidateImageData.setBitmap(candidateBitmap);
                candidateImageData.setBitmapUrl(curImageUrl);
            }
            candidateCallback.notifySearchCandidateImageShow();
        }
    }

    @Override
    public void onError(String imageUri, int reason) {
        // Errors for an older URL are ignored; only a failure for the wanted image sends message
        // 6.
        if (imageUri != null && TextUtils.equals(imageUri, curImageUrl)) {
            notifyImageError();
        }
    }

    /**
     * Loads plans from the cache only when a config timestamp has been saved. Example: after an
     * empty load with configLoadCount 1, the next call resets configLoaded and reads again; after
     * the third empty load it stops retrying until updatePlans resets the count.
     */
    final void initPlanData2() {
        if (Logging.isDebugLogging()) {
            Logging.d("SearchSugProcessor", "initPlanData()");
        }
        if (!TextUtils.isEmpty(RunConfig.getSearchConfigTimeStamp())
                || !TextUtils.isEmpty(RunConfig.getSearchConfigYuYinCaiDanTimeStamp())) {
            if (configLoaded && (plans == null || plans.isEmpty()) && configLoadCount < 3) {
                configLoaded = false;
            }
            if (!configLoaded) {
                // ensurePlanStore never leaves planStore null, so the empty-store branch below
                // does not run in the shown code.
                ensurePlanStore();
                if (planStore == null) {
                    plans = null;
                    if (Logging.isDebugLogging()) {
                        Logging.d("SearchSugProcessor", "initPlanData(), search config data is empty!");
                    }
                    return;
                }

                if (searchWindow != null) {
                    searchWindow.setDataCallback(planStore);
                }
                plans = planStore.getItems();
                // The list read from the cache is set back as the store's live list before
                // release, so the store and this processor share the same objects.
                planStore.setItems(plans);
                planStore.release();
                if (plans != null) {
                    // Decryption fills fields on the cached plan objects in place, so each freshly
                    // read list must pass through it before matching.
                    decryptPlanConfigs(plans);
                }
                configLoaded = true;
                configLoadCount++;
            }
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d("SearchSugProcessor", "initPlanData(), search config time stamp is empty!");
            }
        }
    }

    private void ensurePlanStore() {
        if (planStore == null) {
            SearchSuggestionCache cache = new SearchSuggestionCache(context);
            planStore = new CachedPlanStore(cache.getDataCache(PlanCache.class),
                    cache.getDataCache(CardConfigCache.class));
        }
    }

    /**
     * Decodes each plan's encrypted config into app packages, app names, keywords, home URL,
     * suggestion items and cards. Any exception, including a parse failure, leaves that plan
     * unchanged and moves on to the next one.
     */
    private void decryptPlanConfigs(List<SearchPlan> items) {
        if (items != null) {
            for (SearchPlan item : items) {
                if (item.hasEncryptedConfig()) {
                    try {
                        byte[] confByte = item.getEncryptedConfigBytes();
                        String config = null;
                        if (confByte != null && confByte.length > 0) {
                            // Byte configs are first DES-decrypted and then gunzipped. If that
                            // yields nothing, the same bytes are read as a UTF-8 string and
                            // decrypted as text instead.
                            config = decompressConfig(DesUtils.decryptByte(confByte, "DES_KEY_PLACEHOLDER"));

                            if (TextUtils.isEmpty(config)) {
                                String confStr = new String(confByte, "UTF-8");
                                config = DesUtils.decryptStr(confStr, "DES_KEY_PLACEHOLDER");
                            }
                        } else {
                            String confStr = item.getEncryptedConfig();
                            if (!TextUtils.isEmpty(confStr)) {
                                config = DesUtils.decryptStr(confStr, "DES_KEY_PLACEHOLDER");
                            }
                        }
                        if (!TextUtils.isEmpty(config)) {
                            Map<String, String> map = new HashMap<String, String>();
                            String planId = null;
                            // The decoded text is line based: a "[id]" line names the plan, and
                            // each "KEY=value" line adds an entry. Lines are trimmed, and a later
                            // duplicate key overwrites an earlier one.
                            String params[] = config.split("\n");
                            for (int j = 0; j < params.length; j++) {
                                String param = params[j].trim();
                                if (!TextUtils.isEmpty(param)) {
                                    if (param.startsWith("[") && param.endsWith("]")) {
                                        planId = param.substring(param.indexOf("[") + 1,
                                                param.indexOf("]"));
                                    } else if (param.contains("=")) {
                                        String key, value;
                                        // The split is at the first "=", so a value may itself
                                        // contain "=": the line "APPNAMES=a=b" gives key
                                        // "APPNAMES" and value "a=b". Entries with an empty key or
                                        // an empty value are skipped.
                                        int index = param.indexOf("=");
                                        key = param.substring(0, index);
                                        if (!TextUtils.isEmpty(key)) {
                                            value = param.substring(index + 1);
                                            if (!TextUtils.isEmpty(value)) {
                                                map.put(key, value);
                                            }
                                        }
                                    }
                                }
                            }
                            // Fields are applied only when the config's "[id]" equals the plan's
                            // id and at least one entry was parsed; a config written for another
                            // plan is ignored.
                            if (TextUtils.equals(planId, item.getPlanId()) && map.size() > 0) {
                                item.setAppPackages(map.get("PACKAGENAMES"));
                                item.setAppNames(map.get("APPNAMES"));
                                item.setKeyWords(map.get("KEYWORDS"));
                                item.setAppHomeUrl(map.get("APPHOMEURL"));
                                parseParams(item, map.get("PARAMS"));
                                parseCards(item, map.get("CARDS"));
                            }
                            if (Logging.isDebugLogging()) {
                                Logging.d("SearchSugProcessor", "decryptConfigData：planId = " + item.getPlanId()
                                        + ", appPackages = " + item.getAppPackages() + ", appNames = " + item.getAppNames()
                                        + "keyWords = " + item.getKeyWords() + "appHomeUrl = " + item.getAppHomeUrl());
                            }
                        }
                    } catch (Throwable e) {
                    }

                }
            }
        }
    }

    /**
     * Returns null for empty input, for empty unzipped output, and for an unsupported charset. Any
     * other exception from ZipUtils reaches the caller's catch.
     */
    private String decompressConfig(byte[] data) {
        String config = null;
        if (data != null && data.length > 0) {
            try {
                byte conf[] = ZipUtils.unGZip(data);
                if (conf != null && conf.length > 0) {
                    config = new String(conf, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
            }
        }
        if (Logging.isDebugLogging()) {
            Logging.d("SearchSugProcessor", "handleUngzip(), return: " + config);
        }
        return config;
    }

    /**
     * PARAMS is a JSON array of {keyword, sugwords[]} objects. Each sugword needs sugword, title,
     * action and actionparam, while biztype and pkgname are optional. A missing required field
     * throws JSONException, which aborts the whole parse, so the plan keeps its previous items.
     */
    private void parseParams(SearchPlan plan, String paramsJson) {
        if (plan != null && !TextUtils.isEmpty(paramsJson)) {
            if (Logging.isDebugLogging()) {
                Logging.d("SearchSugProcessor", "handleConfigParams params: " + paramsJson);
            }
            try {
                Map<String, List<SearchSugProtos.Item>> map = null;
                JSONArray arrays = new JSONArray(paramsJson);
                for (int i = 0; i < arrays.length(); i++) {
                    JSONObject obj = arrays.getJSONObject(i);
                    String key = obj.getString("keyword");
                    JSONArray items = obj.getJSONArray("sugwords");
                    List<SearchSugProtos.Item> itemList = null;
                    for (int j = 0; j < items.length(); j++) {
                        JSONObject item = items.getJSONObject(j);
                        String sugword = item.getString("sugword");
                        String title = item.getString("title");
                        String action = item.getString("action");
                        String params = item.getString("actionparam");
                        SearchSugProtos.Item it = new SearchSugProtos.Item();
                        it.sugword = sugword;
                        it.title = title;
                        it.action = action;
                        it.actionparam = params;
                        if (item.has("biztype")) {
                            it.biztype = item.getString("biztype");
                        }
                        if (item.has("pkgname")) {
                            it.pkgname = item.getString("pkgname");
                        }
                        // The list is created lazily, so a keyword with an empty sugwords array is
                        // stored with a null list.
                        if (itemList == null) {
                            itemList = new ArrayList<SearchSugProtos.Item>();
                        }
                        itemList.add(it);
                    }
                    if (map == null) {
                        map = new HashMap<String, List<SearchSugProtos.Item>>();
                    }
                    // The first entry for a keyword wins; later duplicates are ignored.
                    if (!map.containsKey(key)) {
                        map.put(key, itemList);
                    }
                }

                // An empty array leaves the map null, and the plan then gets null keyword items.
                plan.setKeywordItems(map);
            } catch (JSONException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d("SearchSugProcessor", "handleConfigParams get exception: " + e.getMessage());
                }
            }
        }
    }

    /**
     * CARDS is a JSON array in which every field is required. A missing field aborts the parse and
     * the plan keeps its old cards, while an empty array sets an empty map.
     */
    private void parseCards(SearchPlan plan, String cardStr) {
        if (plan != null && !TextUtils.isEmpty(cardStr)) {
            if (Logging.isDebugLogging()) {
                Logging.d("SearchSugProcessor", "handleConfigCards cards: " + cardStr);
            }
            try {
                JSONArray array = new JSONArray(cardStr);
                HashMap<Long, SearchSugProtos.QuerySugCard> cards = new HashMap<Long, SearchSugProtos.QuerySugCard>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    long id = object.getLong("id");
                    String title = object.getString("title");
                    int matType = object.getInt("mattype");
                    String matUrl = object.getString("maturl");
                    int action = object.getInt("action");
                    String biztype = object.getString("biztype");
                    String actionParam = object.getString("actionParam");
                    String pkgname = object.getString("pkgname");

                    SearchSugProtos.QuerySugCard card = new SearchSugProtos.QuerySugCard();
                    card.id = id;
                    card.title = title;
                    card.mattype = matType;
                    card.maturl = matUrl;
                    card.action = action;
                    card.actionparam = actionParam;
                    card.biztype = biztype;
                    card.pkgname = pkgname;

                    // Cards are keyed by id, and the first card with a given id wins.
                    if (!cards.containsKey(id)) {
                        cards.put(id, card);
                    }
                }
                plan.setCards(cards);
            } catch (JSONException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d("SearchSugProcessor", "handleConfigCards get exception: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Hands the config to processorHandler as message 1. Removing any queued message 1 first means
     * that only the latest config in a burst is applied.
     */
    public void onSearchConfigReceived(SearchSugConfigProtos.QuerySugConfigResponse conf) {
        if (Logging.isDebugLogging()) {
            Logging.d("SearchSugProcessor", "handleSearchConfigData()");
        }

        if (processorHandler != null) {
            processorHandler.removeMessages(1);
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = conf;
            processorHandler.sendMessage(msg);
        }
    }

    /**
     * Plans are loaded first so that planManager compares the response against the current list.
     */
    void applySearchConfig(SearchSugConfigProtos.QuerySugConfigResponse response) {
        if (Logging.isDebugLogging()) {
            Logging.d("SearchSugProcessor", "handleSearchConfigDataReally()");
        }

        initPlanData2();
        planManager.handleConfigResponse(response, plans);
    }

    /**
     * Replaces the plan list with a fresh download. A null or empty list clears the cache;
     * otherwise old plans missing from the new list by id are disabled through planManager.
     */
    void updatePlans(List<SearchPlan> foundPlans, String timestamp) {
        if (Logging.isDebugLogging()) {
            Logging.d("SearchSugProcessor", "handleUpdateConfigData(), plan count = " +
                    (foundPlans == null ? 0 : foundPlans.size()));
        }
        ensurePlanStore();
        if (planStore == null) {
            return;
        }

        if (foundPlans == null || foundPlans.isEmpty()) {
            planStore.clearItems();
            plans = null;
        } else {
            decryptPlanConfigs(foundPlans);
            List<SearchPlan> oldPlans = plans;
            plans = foundPlans;
            // The cache receives copies, while the live list keeps the decrypted originals, so
            // later changes to plans such as match counts do not go into the cached copies.
            List<SearchPlan> cachePlans = new ArrayList<>();
            for (SearchPlan plan : plans) {
                cachePlans.add(plan.copy());
            }
            planStore.addItems(cachePlans);
            planStore.setItems(plans);
            if (oldPlans != null) {
                for (SearchPlan plan : oldPlans) {
                    // containsPlan returns true for a null plan, so null entries in the old list
                    // are never disabled.
                    if (!containsPlan(plan, foundPlans)) {
                        planManager.disablePlan(plan);
                    }
                }
            }
        }
        planStore.release();
        // Marks the store as freshly loaded and resets the retry counter used by initPlanData2.
        configLoadCount = 0;
        configLoaded = true;
        // While a request for the speech-menu config is in progress only its timestamp advances;
        // otherwise both timestamps take the new value.
        if (RunConfig.getIsRequestingSearchConfigYuYinCaiDan()) {
            RunConfig.setSearchConfigYuYinCaiDanTimeStamp(timestamp);
        } else {
            RunConfig.setSearchConfigTimeStamp(timestamp);
            RunConfig.setSearchConfigYuYinCaiDanTimeStamp(timestamp);
        }
    }

    private boolean containsPlan(SearchPlan findPlan, List<SearchPlan> dataPlans) {
        if (findPlan == null || dataPlans == null) {
            return true;
        }

        for (SearchPlan plan : dataPlans) {
            if (plan != null && TextUtils.equals(findPlan.getPlanId(), plan.getPlanId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the network setting under key "110079" allows requests and any plan whose show
     * type is not "2" targets the focused app by package or label. That plan's package and label
     * are then saved as editorPackage and editorAppName.
     */
    private boolean matchKeywordPlans() {
        if (plans == null || plans.isEmpty()) {
            return false;
        }

        if (!isNetworkAllowed(BlcConfig.getConfigValue("110079"))) {
            if (Logging.isDebugLogging()) {
                Logging.d("SearchSugProcessor", "handleKeywordSearch: network not match");
            }
            return false;
        }

        EditorInfo ei = imeCore.getEditorInfo();
        if (ei != null) {
            final String pkgName = ei.packageName;
            final String appName = (String) PackageUtils.getApplicationName(pkgName, context);
            for (SearchPlan plan : plans) {
                if (plan == null || "2".equals(plan.getShowType())) {
                    continue;
                }
                if (matchAppPackage(plan.getAppPackageArray(), plan.getAppNameArray(), pkgName, appName)) {
                    editorPackage = pkgName;
                    editorAppName = appName;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike the keyword path this ignores the app: any type "4" plan whose show type is not "15"
     * is enough, and the current editor's package and label are saved for the request.
     */
    private boolean matchYuyinPlans() {
        EditorInfo ei = imeCore.getEditorInfo();
        if (ei == null) {
            return false;
        }

        if (!isNetworkAllowed(BlcConfig.getConfigValue("110123"))) {
            return false;
        }

        final String pkgName = ei.packageName;
        final String appName = (String) PackageUtils.getApplicationName(pkgName, context);
        if (plans == null || plans.isEmpty()) {
            return false;
        }

        for (SearchPlan plan : plans) {
            if (plan == null || plan.getType() == null) {
                continue;
            }
            try {
                if ("4".equals(plan.getType())
                        && !"15".equals(plan.getShowType())) {
                    editorPackage = pkgName;
                    editorAppName = appName;
                    return true;
                }
            } catch (NumberFormatException e) {
            }
        }
        return false;
    }

    /**
     * Maps a network policy value to a decision: 0 never, 1 only Wi-Fi, 2 any connection, 3 only a
     * fast mobile subtype, and anything else never. No connection fails every policy except 0,
     * which already failed.
     */
    private boolean isNetworkAllowed(int state) {
        if (state == 0) {
            return false;
        }
        NetworkUtils.NetWorkState netWorkState = NetworkUtils.getNetworkState(context);
        if (netWorkState == NetworkUtils.NetWorkState.stateNotConnect) {
            return false;
        } else if (state == 2) {
            return true;
        } else if (state == 1) {
            return netWorkState == NetworkUtils.NetWorkState.stateWIFI;
        } else if (state == 3) {
            return NetworkUtils.NetworkType.isFastNetwork(NetworkUtils.getNetSubType(context));
        }
        return false;
    }

    /**
     * 主要接收搜索请求
     */
    public void startSearch(int sourceType, String queryText, String lastQuery, String sessionId, EditorInfo editorInfo) {
        if (Logging.isDebugLogging()) {
            Logging.i("SearchSugProcessor", "startSearchRequest: mSearchSugCandidateImageData = " + candidateImageData
                    + ", mSearchCandidateCallback = " + candidateCallback);
        }

        // While candidate-image data is held and a callback is set, new searches are ignored until
        // clearCandidateImage or getCommitCandidates clears it.
        if (candidateImageData != null && candidateCallback != null) {
            return;
        }

        cancelRequests();
        if (processorHandler != null) {
            // Removing the pending message 3 debounces input: with calls at 0 ms and 60 ms, only
            // the second one runs, at about 160 ms.
            processorHandler.removeMessages(3);

            // sourceType 2 is also blocked while smart card data is shown for a "18"/"19" plan.
            if (2 == sourceType
                    && getSmartCardData() != null && candidateCallback != null) {
                return;
            }
            Message sugMsg = Message.obtain();
            sugMsg.what = 3;
            if (searchRequest == null) {
                searchRequest = new SearchInputState(this);
            }
            searchRequest.sourceType = sourceType;
            searchRequest.queryText = queryText;
            searchRequest.lastQuery = lastQuery;
            searchRequest.sessionId = sessionId;
            searchRequest.editorInfo = editorInfo;
            sugMsg.obj = searchRequest;
            processorHandler.sendMessageDelayed(sugMsg, 100L);
        }
    }

    /**
     * 请求结果延迟发送
     */
    public void requestSearchDelayed(String searchWord, String searchPkg, String searchTitle, int sourceType, EditorInfo editorInfo) {
        // Cancels stale handler messages and any running HTTP request, then replaces a pending
        // message 8 so that only the last call within 300 ms is run. editorInfo must be non-null.
        cancelSearch();
        if (processorHandler != null) {
            processorHandler.removeMessages(8);
            Message msg = Message.obtain();
            msg.what = 8;
            SearchResultHolder holder = new SearchResultHolder(this);
            holder.text = searchWord;
            holder.keyword = searchPkg;
            holder.url = searchTitle;
            holder.type = sourceType;
            holder.title = editorInfo.packageName;
            msg.obj = holder;
            processorHandler.sendMessageDelayed(msg, 300L);
        }
    }

    /**
     * Sends an encrypted smart suggestion request built from the current app config; the reply is
     * handled through onResult and handleRequestResult on processorHandler. Nothing is sent when
     * no URL is configured for this feature.
     */
    public void postSmartSugRequest(String text, String keyword, String url, int type, String pkgName) {
        String searchUrl = "";

        String searchUrlTmp = UrlAddresses.getUrlNonblocking("smartsearchsug");
        if (!TextUtils.isEmpty(searchUrlTmp)) {
            if (!TextUtils.isEmpty(searchUrlTmp)) {
                // String.replace removes every "?", not just the last one. "host/a?" becomes
                // "host/asearch?", while "host/a" becomes "host/a/search?".
                if (searchUrlTmp.endsWith("?")) {
                    searchUrl = searchUrlTmp.replace("?", "");
                    searchUrl += "search?";
                } else {
                    searchUrl = searchUrlTmp + "/search?";
                }
            }

            String uid = appConfig.getUid();
            String apnType = appConfig.getAllApnType();

            // 网络、地址或uid发生变化时重建请求url
            if ((apnType != null && !apnType.equals(lastApnType))
                    || (searchUrl != null && !searchUrl.equals(lastSearchUrl))
                    || (uid != null && !uid.equals(lastUid))) {
                lastSearchUrl = searchUrl;
                lastUid = uid;
                lastApnType = apnType;
                requestUrl = buildSearchUrl(searchUrl, appConfig.getAid(), uid,
                        appConfig.getVersion(), apnType);
            }

            // requestUrl only decides whether to send: the actual post URL is built from searchUrl
            // and the timestamp by smartSugPacker.
            if (TextUtils.isEmpty(requestUrl)) {
                if (Logging.isDebugLogging()) {
                    Logging.d("SearchSugProcessor", "smart search sug url is empty");
                }
            } else {
                String appName = "";
                if (!TextUtils.isEmpty(pkgName)) {
                    appName = (String) PackageUtils.getApplicationName(pkgName, context);
                }
                ensureRequestHelpers();
                long uptime = System.currentTimeMillis();
                // The key is derived from the same timestamp that goes into the post URL, and it
                // is kept for decrypting the reply.
                requestEncryptKey = buildRequestKey(uptime);
                byte body[] = smartSugPacker.packEncrypted(keyword, 0, url, text, appName,
                        requestEncryptKey, appConfig.getAid(), uid, appConfig.getVersion(),
                        apnType);
                if (body != null && body.length != 0) {
                    if (Logging.isDebugLogging()) {
                        Logging.d("SearchSugProcessor", "post data after encrypt：" + new String(body));
                    }
                    String postUrl = smartSugPacker.buildRequestUrl(searchUrl, String.valueOf(uptime));
                    if (Logging.isDebugLogging()) {
                        Logging.d("SearchSugProcessor", "post request url：" + postUrl);
                    }
                    if (processorHandler != null) {
                        // Starts the reload timer that onError and onResult cancel when the
                        // request ends.
                        processorHandler.scheduleDelayedReload();
                    }
                    // Saved so that handleRequestResult can tell whether a reply belongs to this
                    // request.
                    requestType = type;
                    httpRequest = HttpRequestFactory.newSimpleRequestInstance(type, 0, null, false);
                    httpRequest.setOnHttpRequestListener(this);
                    httpRequest.post(postUrl, body);
                }
            }
        }
    }

    /**
     * Appends four query parameters without URL-encoding. Example: host "h/s?", ids "A", "U", "V",
     * "N" gives "h/s?app_id=A&uid=U&cli_ver=V&net_type=N". A null argument appears as the text
     * "null", and an empty host returns null.
     */
    public String buildSearchUrl(String host, String wordType, String imei, String cliVer, String network) {
        String url = null;
        if (!TextUtils.isEmpty(host)) {
            StringBuilder builder = new StringBuilder();
            builder.append(host);

            if (!host.endsWith("?")) {
                builder.append("?");
            }
            builder.append("app_id").append("=").append(wordType).append("&")
                    .append("uid").append("=").append(imei).append("&")
                    .append("cli_ver").append("=").append(cliVer).append("&")
                    .append("net_type").append("=").append(network);
            url = builder.toString();
        }
        return url;
    }

    /**
     * Both helpers are created lazily and kept, so the parser used for a reply is the same object
     * as for every earlier request.
     */
    private void ensureRequestHelpers() {
        if (smartSugPacker == null) {
            smartSugPacker = new SmartSearchSugPacker();
        }

        if (sugResponseParser == null) {
            sugResponseParser = new SmartSearchSugParser();
        }
    }

    public static byte[] buildRequestKey(long uptime) {
        // 取时间戳后8位异或后转成字符串,不足8字节时左侧补'0'
        long key = uptime % 100000000L;
        // Example: 16777216 mod 10^8 is 16777216, and XOR with 0x1001111 gives 4369, so "4369" is
        // padded to the bytes of "00004369".
        key = key ^ 0x1001111;
        byte[] keyData = String.valueOf(key).getBytes();

        // The copy runs from the end, so a result with nine digits keeps only its last eight
        // characters.
        if (keyData.length != 8) {
            byte[] fixData = new byte[8];
            int fixPos = 7;
            for (int i = keyData.length - 1; i >= 0; i--) {
                if (i >= 0 && fixPos >= 0) {
                    fixData[fixPos] = keyData[i];
                    fixPos--;
                }
            }
            while (fixPos >= 0) {
                fixData[fixPos] = '0';
                fixPos--;
            }
            keyData = fixData;
        }
        return keyData;
    }

    public void setSpeechDoutuCallback(ISearchSugSpeechDoutuCallback callback) {
        this.speechDoutuCallback = callback;
    }

    /**
     * Posts message 4 with the items and the keyword to resultHandler; a null list signals that no
     * suggestion was found.
     */
    private void sendSugResult(String keyword, List<SearchSugProtos.Item> sugs) {
        if (resultHandler != null) {
            Message msg = resultHandler.obtainMessage(4);
            msg.obj = sugs;
            Bundle bundle = new Bundle();
            bundle.putString("keyword", keyword);
            msg.setData(bundle);
            resultHandler.sendMessage(msg);
        }
    }

    private void notifySugResult(String keyword, List<SearchSugProtos.Item> sugs) {
        if (speechDoutuCallback != null) {
            speechDoutuCallback.notifySearchSugResult(keyword, sugs);
        }
    }

    /**
     * Package names are compared first and app labels second, both by exact equality. An empty
     * packageName or appName skips that part, so getAssociateData, which passes "", matches by
     * package only.
     */
    private boolean matchAppPackage(String[] appPackages, String appNames[], final String packageName, final String appName) {
        if (!TextUtils.isEmpty(packageName) && appPackages != null && appPackages.length > 0) {
            for (String appPkg : appPackages) {
                if (packageName.equals(appPkg)) {
                    return true;
                }
            }
        }

        if (!TextUtils.isEmpty(appName) && appNames != null && appNames.length > 0) {
            for (String name : appNames) {
                if (appName.equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Bounds of the day in which plans were last reported; they start at 0 so reportPlanLog first
     * loads them from the saved report time.
     */
    private long dayStartTime = 0;
    private long dayEndTime = 0;

    /**
     * Sets dayStartTime to the start of the day containing now and dayEndTime one day later,
     * because setting HOUR_OF_DAY to 24 rolls the calendar to the next midnight. A zero timestamp
     * leaves both unchanged.
     */
    private void refreshDayRange(long now) {
        if (0 != now) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(now);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            dayStartTime = calendar.getTimeInMillis();
            calendar.set(Calendar.HOUR_OF_DAY, 24);
            dayEndTime = calendar.getTimeInMillis();
        }
    }

    /**
     * Logs one "FT21007" record for each enabled type "1" plan at most once per day window. The
     * last report time is saved in the settings, so the window survives restarts.
     */
    private void reportPlanLog(long now) {
        if (plans == null || plans.isEmpty()) {
            return;
        }

        TreeMap<String, String> opMap;
        IAssistSettings settings = assistService.getSettings();
        if (0 == dayStartTime || 0 == dayEndTime) {
            if (null != settings) {
                long lastReportTime = settings.getLong("last_report_suggestion_plan_time");
                if (0 != lastReportTime) {
                    refreshDayRange(lastReportTime);
                }
            }
        }
        // Returns while now is inside the saved day window, or when TimeUtils.isOneDay is false
        // for now and the saved plan update time.
        if ((now > dayStartTime && now < dayEndTime) || !TimeUtils.isOneDay(now, AssistSettings.getSearchSugPlanUpTime())) {
            return;
        }

        for (SearchPlan plan : plans) {
            if ("1".equals(plan.getType()) &&
                    !SearchSugSwitch.isPlanDisabled(assistService, plan.getShowType())) {
                opMap = new TreeMap<String, String>();
                opMap.put("opcode", "FT21007");
                opMap.put("d_partner", plan.getPartner());
                opMap.put("d_planid", plan.getPlanId());
                LogAgent.collectOpLog(opMap);
            }
        }
        if (null != settings) {
            settings.setLong("last_report_suggestion_plan_time", now);
        }
        refreshDayRange(now);
    }

    /**
     * Removes every plan of the given type from the live list and then disables and uncaches it.
     * Plans with a null show type are kept.
     */
    private void removePlansOfType(String planType) {
        if (planType == null || plans == null || plans.isEmpty()) {
            return;
        }

        List<SearchPlan> removedPlans = null;
        for (Iterator<SearchPlan> iter = plans.iterator(); iter.hasNext(); ) {
            SearchPlan plan = iter.next();
            if (plan != null && plan.getShowType() != null && planType.equals(plan.getType())) {
                iter.remove();
                if (removedPlans == null) {
                    removedPlans = new ArrayList<SearchPlan>();
                }
                removedPlans.add(plan);
            }
        }

        if (removedPlans != null) {
            releasePlans(removedPlans);
        }
    }

    /**
     * Like removePlansOfType but spares plans whose show type equals exceptPlanType;
     * handleSearchRequest uses it to keep type "4" plans with show type "15" when the speech menu
     * is off.
     */
    private void removePlansExcept(String planType, String exceptPlanType) {
        if (planType == null || plans == null || plans.isEmpty()) {
            return;
        }

        List<SearchPlan> removedPlans = null;
        for (Iterator<SearchPlan> iter = plans.iterator(); iter.hasNext(); ) {
            SearchPlan plan = iter.next();
            if (plan != null && plan.getShowType() != null
                    && planType.equals(plan.getType()) && !TextUtils.equals(exceptPlanType, plan.getShowType())) {
                iter.remove();
                if (removedPlans == null) {
                    removedPlans = new ArrayList<SearchPlan>();
                }
                removedPlans.add(plan);
            }
        }

        if (removedPlans != null) {
            releasePlans(removedPlans);
        }
    }

    /**
     * Disables the plans in planManager and deletes their ids from the cache. Because removedPlans
     * is created only when something is removed, an empty id list does not occur from these
     * callers.
     */
    private void releasePlans(List<SearchPlan> plans) {
        if (plans == null) {
            return;
        }
        planManager.disablePlans(plans);
        //删除缓存
        if (planStore != null) {
            List<String> keys = collectPlanIds(plans);
            if (keys != null && !keys.isEmpty()) {
                planStore.removeItems(keys);
            }
            planStore.release();
        }
    }

    private List<String> collectPlanIds(List<SearchPlan> plans) {
        List<String> ids = null;
        if (plans != null && !plans.isEmpty()) {
            ids = new ArrayList<>();
            for (SearchPlan plan : plans) {
                ids.add(plan.getPlanId());
            }
        }
        return ids;
    }

    /**
     * 单词提取
     */
    private void matchSearchWord(SearchInputState inputState) {
        // Handles speech doutu input (sourceType 4): the whole lastQuery must equal a keyword of a
        // type "4", show type "15" plan inside its time window. Without a match, a null result is
        // posted at once.
        if (inputState == null || TextUtils.isEmpty(inputState.lastQuery)
                || plans == null || plans.isEmpty()) {
            sendSugResult(inputState != null ? inputState.lastQuery : null, (List<SearchSugProtos.Item>) null);
            return;
        }
        String searchWord = inputState.lastQuery;
        long now = System.currentTimeMillis();
        boolean findMatch = false;
        for (SearchPlan plan : plans) {
            if (!"4".equals(plan.getType())
                    || !"15".equals(plan.getShowType())) {
                continue;
            }
            if (SearchSugUtils.getTimeFromFormattedDate(plan.getStartTime(), "yyyy-MM-dd HH:mm:ss") > now) {
                if (Logging.isDebugLogging()) {
                    Logging.d("SearchSugProcessor", "not reach start time");
                }
                continue;
            }
            long endTime = SearchSugUtils.getTimeFromFormattedDate(plan.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            // A non-positive end time never expires, so a plan with no end date stays active after
            // its start time.
            if (now > endTime && endTime > 0) {
                if (Logging.isDebugLogging()) {
                    Logging.d("SearchSugProcessor", "reach end time");
                }
                continue;
            }
            String[] words = plan.getKeywordArray();
            if (words != null) {
                for (String word : words) {
                    if (TextUtils.equals(word, searchWord)) {
                        currentPlan = plan;
                        matchedKeyword = searchWord;
                        findMatch = true;
                        break;
                    }
                }
            }
            // The first plan in list order with an equal keyword wins.
            if (findMatch) {
                break;
            }
        }
        if (findMatch) {
            // From here on a failed or empty reply must still answer the callback, which
            // flushPendingSug does.
            hasPendingSug = true;
            // The id is the clock truncated to int; onResult only accepts replies carrying exactly
            // this value.
            searchRequestId = (int) System.currentTimeMillis();
            requestSugOnline(searchWord, searchRequestId);
        } else {
            sendSugResult(searchWord, (List<SearchSugProtos.Item>) null);
        }
    }

    /**
     * 联想请求处理
     */
    synchronized void handleSearchRequest(SearchInputState inputState) {
        cancelRequests();
        if (inputState == null || inputState.sourceType == 0) {
            return;
        }
        initPlanData2();
        if (inputState.sourceType == 4) {
            matchSearchWord(inputState);
        } else if (plans == null || plans.isEmpty()) {
            if (Logging.isDebugLogging()) {
                Logging.d("SearchSugProcessor", "handleKeywordSearch: no search config data");
            }
        } else if (inputState.sourceType == 3) {
            if (SearchSugSwitch.isSpeechMenuDisabled()) {
                // With the speech menu disabled, all type "4" plans except show type "15" are
                // removed for good, so the doutu path keeps working.
                removePlansExcept("4", "15");
            } else {
                handleYuyinSearch(inputState);
            }
        } else {
            if (SearchSugSwitch.isSearchSugDisabled()) {
                if (Logging.isDebugLogging()) {
                    Logging.d("SearchSugProcessor", "handleKeywordSearch: search sug disable");
                }
                // Disabling search suggestions removes all type "1" plans from the list and the
                // cache, not just for this search.
                removePlansOfType("1");
                return;
            }
            long now = System.currentTimeMillis();
            reportPlanLog(now);
            if (!matchKeywordPlans()) {
                return;
            }

            String speechResult = inputState.queryText;
            String kcResult = inputState.lastQuery;
            String predictResult = inputState.sessionId;

            if (keywordBuilder == null) {
                keywordBuilder = new StringBuilder();
            }
            keywordBuilder.delete(0, keywordBuilder.length());

            String inputText = null;
            if (1 == inputState.sourceType) {
                // sourceType 1 joins speech, key and predict text with commas: ("ab", null, "c")
                // gives "ab,,c". If all three are empty, message 1 is sent instead.
                if (TextUtils.isEmpty(kcResult) && TextUtils.isEmpty(predictResult)
                        && TextUtils.isEmpty(speechResult)) {
                    if (resultHandler != null) {
                        resultHandler.sendEmptyMessage(1);
                    }
                    return;
                }
                if (speechResult == null) {
                    speechResult = "";
                }
                keywordBuilder.append(speechResult);
                keywordBuilder.append(",");
                if (kcResult == null) {
                    kcResult = "";
                }
                keywordBuilder.append(kcResult);
                keywordBuilder.append(",");
                if (predictResult == null) {
                    predictResult = "";
                }
                keywordBuilder.append(predictResult);
            } else {
                String lessStr = imeCore.getTextBeforCursor(20);
                if (lessStr == null) {
                    lessStr = "";
                }
                int beforeCount = lessStr.length();
                // Input is limited to 30 characters around the cursor. Example: 18 characters
                // before and 15 after give 33, and the search is dropped.
                if (beforeCount > 30) {
                    return;
                }
                String greterStr = imeCore.getTextAfterCursor(20);
                if (greterStr == null) {
                    greterStr = "";
                }
                int afterCount = greterStr.length();
                if ((beforeCount + afterCount) > 30) {
                    return;
                }
                if (TextUtils.isEmpty(lessStr) && TextUtils.isEmpty(greterStr)) {
                    if (resultHandler != null) {
                        resultHandler.sendEmptyMessage(1);
                    }
                    return;
                }
                keywordBuilder.append(lessStr);
                keywordBuilder.append(",");
                keywordBuilder.append(greterStr);
                // inputText, without the comma, is what the keywords are matched against, while
                // searchWord with the comma is what gets sent and deduplicated.
                inputText = lessStr + greterStr;
            }

            String searchWord = keywordBuilder.toString();
            if (Logging.isDebugLogging()) {
                Logging.d("SearchSugProcessor", "request searchWord = " + searchWord
                        + ", mLastSearchText = " + lastSearchText);
            }

            // Dedupe: unchanged text around the cursor yields the same searchWord, so no second
            // request is sent until clearSearch resets lastSearchText.
            if (TextUtils.isEmpty(searchWord) || TextUtils.equals(searchWord, lastSearchText)) {
                return;
            }
            lastSearchText = searchWord;
            searchRequestId = (int) now;
            matchedKeyword = null;
            String currentKeyword = null;
            SearchPlan currentFindPlan = null;
            List<SearchPlan> remain = null;
            int spugDownloadCloseMax = BlcConfig.getConfigValue("110152");
            try {
                for (Iterator<SearchPlan> iter = plans.iterator(); iter.hasNext(); ) {
                    SearchPlan plan = iter.next();
                    // Type "4" plans belong to the speech paths and are never matched here.
                    if (plan == null || plan.getShowType() == null || "4".equals(plan.getType())) {
                        continue;
                    }
                    final String showType = plan.getShowType();

                    // Show types "11", "18", "19" and "3" are served by getAssociateData and
                    // getCandidateData. With sourceType 1 every plan is skipped, so that source
                    // never sends a request.
                    if ("11".equals(showType)
                            || "18".equals(showType)
                            || "19".equals(showType)
                            || "3".equals(showType)
                            || 1 == inputState.sourceType) {
                        continue;
                    }

                    // Plans whose show type is switched off are removed from the live list while
                    // iterating and released after the loop, so the next search no longer sees
                    // them.
                    if (SearchSugSwitch.isPlanDisabled(assistService, showType)) {
                        if (Logging.isDebugLogging()) {
                            Logging.d("SearchSugProcessor", "handleKeywordSearch: plan disable");
                        }
                        iter.remove();
                        if (remain == null) {
                            remain = new ArrayList<SearchPlan>();
                        }
                        remain.add(plan);
                        continue;
                    }
                    if ("9".equals(showType)
                            || "10".equals(showType)) {
                        IAssistSettings settings = assistService.getSettings();
                        if (null != settings) {
                            long lastCloseTime = settings.getLong("last_close_top_window_search_suggestion_time");
                            // Top-window plans are skipped for a number of days after the user
                            // closed that window; the day count is the BlcConfig value under key
                            // "110129".
                            if (Math.abs(now - lastCloseTime) <= BlcConfig.getConfigValue("110129") * 86400000L) {
                                continue;
                            }
                        }
                    }
                    // Inline download plans stop once the window has been closed as many times as
                    // the BlcConfig value under key "110152".
                    if ("17".equals(showType) && Settings.getSearchSugAppDwnloadWindowCloseTimes() >= spugDownloadCloseMax) {
                        continue;
                    }
                    if (SearchSugUtils.getTimeFromFormattedDate(plan.getStartTime(), "yyyy-MM-dd HH:mm:ss") > now) {
                        if (Logging.isDebugLogging()) {
                            Logging.d("SearchSugProcessor", "handleKeywordSearch: not reach start time");
                        }
                        continue;// 未到开始时间
                    }
                    long endTime = SearchSugUtils.getTimeFromFormattedDate(plan.getEndTime(), "yyyy-MM-dd HH:mm:ss");
                    if (now > endTime && endTime > 0) {//过期
                        if (Logging.isDebugLogging()) {
                            Logging.d("SearchSugProcessor", "reach end time");
                        }
                        continue;// 已经超过结束时间
                    }

                    if (!matchAppPackage(plan.getAppPackageArray(), plan.getAppNameArray(), editorPackage, editorAppName)) {
                        if (Logging.isDebugLogging()) {
                            Logging.d("SearchSugProcessor", "handleKeywordSearch: app not match");
                        }
                        continue;// 应用包名不匹配
                    }
                    // canShowPlan enforces the plan's total limit, interval, daily limit and
                    // period, using the show data saved by savePlanLastShowTimeAndTimes.
                    if (!searchWindow.canShowPlan(plan.getPlanId(), plan.getMaxShowTimes(),
                            plan.getShowInterval(), plan.getDayMaxShowTimes(), plan.getShowPeriod())) {
                        if (Logging.isDebugLogging()) {
                            Logging.d("SearchSugProcessor", "handleKeywordSearch: plan show max times");
                        }
                        continue;
                    }

                    final String[] keywords = plan.getKeywordArray();
                    if (keywords == null || keywords.length == 0) {
                        continue;
                    }
                    String currentSugKeyword = null;
                    // Only sourceType 2 can match here. Within a plan the longest keyword
                    // contained in the text is taken: for the text "xabcx" with keywords "ab" and
                    // "abc", "abc" is taken.
                    for (String word : keywords) {
                        if (inputState.sourceType == 2 && inputText.contains(word)
                                && (currentSugKeyword == null || word.length() > currentSugKeyword.length())) {
                            currentSugKeyword = word;
                        }
                    }

                    // Across plans a strictly longer keyword replaces the earlier choice, while a
                    // tie keeps the plan that came first.
                    if (currentSugKeyword == null
                            || (currentKeyword != null && currentSugKeyword.length() <= currentKeyword.length())) {
                        continue;
                    } else {
                        currentKeyword = currentSugKeyword;
                        currentFindPlan = plan;
                    }
                }
                if (Logging.isDebugLogging()) {
                    Logging.i("SearchSugProcessor", "search keyword cost time = " + (System.currentTimeMillis() - now));
                }
                if (null != remain && !remain.isEmpty()) {
                    releasePlans(remain);
                }
                if (currentKeyword != null) {
                    if ("7".equals(currentFindPlan.getShowType())) {
                        // Show type "7" is gated in two steps: at most one counted match per 60
                        // seconds, and the notification fires only on the third counted match of a
                        // keyword.
                        if ((now - lastDelayNotifyTime) < 60000L) {
                            return;
                        }
                        lastDelayNotifyTime = now;
                        int accumulatedCount = currentFindPlan.getKeywordMatchTimes(currentKeyword);
                        accumulatedCount++;
                        // Trace: the stored count goes 0 to 1 and returns, then 1 to 2 and
                        // returns, then 2 to 3 and the request proceeds. Afterwards the count is
                        // read as 3, becomes 4 and returns without storing, so the keyword never
                        // fires again.
                        if (accumulatedCount < 3) {
                            currentFindPlan.setKeywordMatchTimes(currentKeyword, accumulatedCount);
                            if (Logging.isDebugLogging()) {
                                Logging.i("SearchSugProcessor", "delay notification suggestion keyword not reach match times");
                            }
                            return;
                        } else if (accumulatedCount > 3) {
                            if (Logging.isDebugLogging()) {
                                Logging.i("SearchSugProcessor", "delay notification suggestion keyword been shown");
                            }
                            return;
                        }
                        currentFindPlan.setKeywordMatchTimes(currentKeyword, accumulatedCount);
                    } else if ("9".equals(currentFindPlan.getShowType())
                            || "10".equals(currentFindPlan.getShowType())) {
                        PlanTimesRecord record = currentFindPlan.getKeywordShowRecord(currentKeyword);
                        if (null != record) {
                            long topWindowProtectPeriodTotalMillis;
                            // The protection period after a top-window show depends on the record
                            // type: type 1 uses the BlcConfig day count under key "110131", and
                            // any other type uses the one under "110130".
                            if (1 == record.getType()) {
                                topWindowProtectPeriodTotalMillis = BlcConfig.getConfigValue("110131") * 86400000L;
                            } else {
                                topWindowProtectPeriodTotalMillis = BlcConfig.getConfigValue("110130") * 86400000L;
                            }
                            if (Math.abs(now - record.getTime()) <= topWindowProtectPeriodTotalMillis) {//如果在最少显示间隔时间内就不显示
                                if (Logging.isDebugLogging()) {
                                    Logging.i("SearchSugProcessor", "delay top window suggestion keyword in protection period");
                                }
                                return;
                            }
                        }
                    }
                    // A shown smart card or candidate image takes priority, so no keyword request
                    // is sent while either is held.
                    if (smartCardData != null || candidateImageData != null) {
                        return;
                    }
                    matchedKeyword = currentKeyword;
                    currentPlan = currentFindPlan;
                    currentPlanType = currentPlan.getShowType();
                    this.editorInfo = inputState.editorInfo;
                    // All match state is set before the request because requestSugOnline reads the
                    // plan type, partner, id and keyword from it.
                    requestSugOnline(searchWord, searchRequestId);
                }
            } catch (Exception e) {
                if (Logging.isDebugLogging()) {
                    Logging.w("SearchSugProcessor", e.getMessage());
                }
            }
        }
    }

    /**
     * 联想功能
     */
    public SearchSugCandidateAssociateData getAssociateData(String associatePrefix, EditorInfo editorInfo) {
        if (SearchSugSwitch.isSearchSugDisabled() || !isNetworkAllowed(BlcConfig.getConfigValue("110079"))) {
            return null;
        }
        if (plans == null || plans.isEmpty() || TextUtils.isEmpty(associatePrefix)) {
            return null;
        }
        if (Logging.isDebugLogging()) {
            Logging.d("SearchSugProcessor", "associatePrefix = " + associatePrefix);
        }
        SearchSugCandidateAssociateData result = null;

        String memKeyword = null;
        SearchPlan currentPlan = null;
        Iterator<SearchPlan> ite = plans.iterator();
        long now = System.currentTimeMillis();
        while (ite.hasNext()) {
            SearchPlan plan = ite.next();
            if (plan == null || plan.getShowType() == null
                    || !"11".equals(plan.getShowType())) {
                continue;
            }
            if (SearchSugUtils.getTimeFromFormattedDate(plan.getStartTime(), "yyyy-MM-dd HH:mm:ss") > now) {
                if (Logging.isDebugLogging()) {
                    Logging.d("SearchSugProcessor", "not reach start time");
                }
                continue;// 未到开始时间
            }
            long endTime = SearchSugUtils.getTimeFromFormattedDate(plan.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            if (now > endTime && endTime > 0) {
                if (Logging.isDebugLogging()) {
                    Logging.d("SearchSugProcessor", "reach end time");
                }
                continue;// 已经超过结束时间
            }

            if (!matchAppPackage(plan.getAppPackageArray(), plan.getAppNameArray(), editorPackage, "")) {
                continue;
            }

            if (!searchWindow.canShowPlan(plan.getPlanId(), plan.getMaxShowTimes(),
                    plan.getShowInterval(), plan.getDayMaxShowTimes(), plan.getShowPeriod())) {
                continue;
            }

            String words[] = plan.getKeywordArray();

            if (words == null || words.length <= 0) {
                continue;
            }
            String matchKeyword = null;
            for (String keyword : words) {
                if (associatePrefix.length() < keyword.length()) {
                    continue;
                }
                // Suffix test: for the prefix "hello wor" and keywords "wor" and "o wor", both
                // match and "o wor" wins as the longer one.
                String prefix = associatePrefix.substring(associatePrefix.length() - keyword.length());
                if (TextUtils.equals(prefix, keyword)) {
                    if (matchKeyword == null || keyword.length() > matchKeyword.length()) {
                        matchKeyword = keyword;
                    }
                }
            }
            if (matchKeyword == null || (memKeyword != null && matchKeyword.length() <= memKeyword.length())) {
                continue;
            }
            memKeyword = matchKeyword;
            currentPlan = plan;
        }

        if (memKeyword == null) {
            return null;
        } else {
            List<SearchSugProtos.Item> items = currentPlan.getSugItems(memKeyword);
            if (items == null || items.isEmpty()) {
                return null;
            }

            // The items are copied into a new list, so the returned data does not share the plan's
            // list.
            List<SearchSugProtos.Item> sortedItems = new ArrayList<>();
            for (SearchSugProtos.Item item : items) {
                sortedItems.add(item);
            }
            result = new SearchSugCandidateAssociateData(memKeyword, currentPlan.getPlanId(),
                    currentPlan.getPartner(), currentPlan.getAssociateExtra(), sortedItems,
                    editorInfo, editorPackage);
        }
        return result;
    }

    /**
     * Builds candidate-bar data for the word about to be committed. Show type "3" starts an image
     * request and returns image data at once; "18"/"19" return smart card data built from the
     * plan's stored items without a network request.
     */
    public SearchSugCandidateData getCandidateData(String candidateWord, EditorInfo editorInfo) {
        // Pending requests are cancelled first, including the suggestion request whose id is
        // stored in searchRequestId.
        cancelRequests();
        if (!isNetworkAllowed(BlcConfig.getConfigValue("110079"))) {
            return null;
        }
        if (plans == null || plans.isEmpty() || !hasSearchWords()) {
            return null;
        }
        if (imeCore == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        reportPlanLog(now);
        String lessStr = imeCore.getTextBeforCursor(20);
        if (lessStr == null) {
            lessStr = "";
        }
        int beforeCount = lessStr.length();
        if (beforeCount > 30) {
            return null;
        }
        String greterStr = imeCore.getTextAfterCursor(20);
        if (greterStr == null) {
            greterStr = "";
        }
        // The candidate word is appended after the text that follows the cursor. Example: 12
        // characters before, 10 after and a 5-character candidate give 27 in total, within the
        // limit of 30.
        greterStr = greterStr + candidateWord;
        if ((beforeCount + greterStr.length()) > 30) {
            return null;
        }
        if (TextUtils.isEmpty(lessStr) && TextUtils.isEmpty(greterStr)) {
            if (resultHandler != null) {
                resultHandler.sendEmptyMessage(1);
            }
            return null;
        }
        String searchWord = lessStr + greterStr;
        matchedKeyword = null;
        try {
            String currentKeyword = null;
            SearchPlan currentFindPlan = null;
            for (Iterator<SearchPlan> iterator = plans.iterator(); iterator.hasNext(); ) {
                SearchPlan plan = iterator.next();
                if (plan == null || plan.getShowType() == null) {
                    continue;
                }
                final String showType = plan.getShowType();

                // && binds tighter than ||: a plan is kept only if its show type is "18", "19" or
                // "3", and "18" and "3" are also dropped when their own switch is off.
                if (!"18".equals(showType) && !"19".equals(showType) && !"3".equals(showType)
                        || "18".equals(showType) && SearchSugSwitch.isCandidateCardDisabled()
                        || "3".equals(showType) && SearchSugSwitch.isSearchSugDisabled()) {
                    continue;
                }

                if (SearchSugUtils.getTimeFromFormattedDate(plan.getStartTime(), "yyyy-MM-dd HH:mm:ss") > now) {
                    if (Logging.isDebugLogging()) {
                        Logging.d("SearchSugProcessor", "getSearchSugCandidateData: not reach start time");
                    }
                    continue;// 未到开始时间
                }
                long endTime = SearchSugUtils.getTimeFromFormattedDate(plan.getEndTime(), "yyyy-MM-dd HH:mm:ss");
                if (now > endTime && endTime > 0) {
                    if (Logging.isDebugLogging()) {
                        Logging.d("SearchSugProcessor", "getSearchSugCandidateData: reach end time");
                    }
                    continue;// 已经超过结束时间
                }

                if (!matchAppPackage(plan.getAppPackageArray(), plan.getAppNameArray(), editorPackage, editorAppName)) {
                    if (Logging.isDebugLogging()) {
                        Logging.d("SearchSugProcessor", "getSearchSugCandidateData: app not match");
                    }
                    continue;// 应用包名不匹配
                }
                if (!searchWindow.canShowPlan(plan.getPlanId(), plan.getMaxShowTimes(), plan.getShowInterval(),
                        plan.getDayMaxShowTimes(), plan.getShowPeriod())) {
                    if (Logging.isDebugLogging()) {
                        Logging.d("SearchSugProcessor", "getSearchSugCandidateData: plan show max times");
                    }
                    continue;
                }

                final String[] keywords = plan.getKeywordArray();
                if (keywords == null || keywords.length == 0) {
                    continue;
                }
                String currentSugKeyword = null;
                for (String word : keywords) {
                    // Plain substring search on the joined text, taking the longest contained
                    // keyword; across plans the rule for ties is the same as in
                    // handleSearchRequest.
                    if (searchWord.contains(word)) {
                        if (currentSugKeyword == null || word.length() > currentSugKeyword.length()) {
                            currentSugKeyword = word;
                        }
                    }
                }

                if (currentSugKeyword == null
                        || (currentKeyword != null && currentSugKeyword.length() <= currentKeyword.length())) {
                    continue;
                } else {
                    currentKeyword = currentSugKeyword;
                    currentFindPlan = plan;
                }

            }
            if (Logging.isDebugLogging()) {
                Logging.i("SearchSugProcessor", "getSearchSugCandidateData: search keyword cost time = " + (System.currentTimeMillis() - now));
            }
            if (currentKeyword != null) {
                matchedKeyword = currentKeyword;
                currentPlan = currentFindPlan;
                currentPlanType = currentPlan.getShowType();
                this.editorInfo = editorInfo;
                SearchSugCandidateData r;
                if ("3".equals(currentPlanType)) {
                    //头图
                    candidateImageData = new SearchSugCandidateImageData(matchedKeyword, getCurrentPlanId(), getPlanPartner(),
                            candidateItems, this.editorInfo, editorPackage, null, null);
                    // A fresh image id lets onResult tell this reply apart from keyword replies,
                    // whose ids are stored in searchRequestId.
                    imageRequestId = (int) System.currentTimeMillis();
                    requestSugOnline(matchedKeyword, imageRequestId);
                    return candidateImageData;
                } else {
                    List<SearchSugProtos.Item> items = currentFindPlan.getSugItems(currentKeyword);
                    if (items == null || items.isEmpty()) {
                        return null;
                    }
                    List<SearchSugProtos.Item> newItems = new ArrayList<>();
                    // The plan's items are copied into a new list so that card data built later
                    // cannot change the plan's own list.
                    newItems.addAll(currentFindPlan.getSugItems(currentKeyword));
                    r = new SearchSugCandidateSmartCardData(currentFindPlan.getShowType(), currentKeyword,
                            currentFindPlan.getPlanId(), currentFindPlan.getPartner(), newItems, editorInfo, editorPackage,
                            currentFindPlan.getCards());

                }
                return r;
            }
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.w("SearchSugProcessor", e.getMessage());
            }
        }
        return null;
    }

    /**
     * Expects plans to be non-null, which the caller checks first. True as soon as any plan has at
     * least one keyword.
     */
    private boolean hasSearchWords() {
        for (SearchPlan plan : plans) {
            String words[] = plan.getKeywordArray();
            if (words == null || words.length <= 0) {
                continue;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Speech menu path: lastQuery must equal a keyword of a type "4" plan whose show type is not
     * "15". The show limits are checked only on the final pick, before a request is sent.
     */
    private void handleYuyinSearch(SearchInputState inputState) {
        if (plans == null || plans.isEmpty()) {
            return;
        }
        if (!matchYuyinPlans()) {
            return;
        }

        String searchWord = inputState.lastQuery;
        if (Logging.isDebugLogging()) {
            Logging.d("SearchSugProcessor", "request yuyincaidan, searchWord = " + searchWord
                    + ", mLastSearchText = " + lastSearchText);
        }
        if (TextUtils.isEmpty(searchWord) || TextUtils.equals(searchWord, lastSearchText)) {
            return;
        }
        lastSearchText = searchWord;
        matchedKeyword = null;

        long now = System.currentTimeMillis();
        searchRequestId = (int) now;
        try {
            Iterator<SearchPlan> ite = plans.iterator();
            boolean findMatch = false;

            while (ite.hasNext()) {
                SearchPlan plan = ite.next();
                if (!"4".equals(plan.getType())
                        || "15".equals(plan.getShowType())) {
                    continue;
                }
                if (SearchSugUtils.getTimeFromFormattedDate(plan.getStartTime(), "yyyy-MM-dd HH:mm:ss") > now) {
                    if (Logging.isDebugLogging()) {
                        Logging.d("SearchSugProcessor", "not reach start time");
                    }
                    continue;// 未到开始时间
                }
                long endTime = SearchSugUtils.getTimeFromFormattedDate(plan.getEndTime(), "yyyy-MM-dd HH:mm:ss");
                if (now > endTime && endTime > 0) {
                    if (Logging.isDebugLogging()) {
                        Logging.d("SearchSugProcessor", "reach end time");
                    }
                    continue;// 已经超过结束时间
                }

                String words[] = plan.getKeywordArray();
                if (words == null || words.length <= 0) {
                    continue;
                }
                // break leaves only the keyword loop and the plan loop continues, so if several
                // plans list the same keyword, the last one in the list is used.
                for (String keyword : words) {
                    if (TextUtils.equals(keyword, searchWord)) {
                        matchedKeyword = keyword;
                        currentPlan = plan;
                        currentPlanType = currentPlan.getShowType();
                        findMatch = true;
                        break;
                    }
                }
            }

            if (findMatch && searchWindow.canShowPlan(currentPlan.getPlanId(), currentPlan.getMaxShowTimes(),
                    currentPlan.getShowInterval(), currentPlan.getDayMaxShowTimes(), currentPlan.getShowPeriod())) {
                requestSugOnline(searchWord, searchRequestId);
            }
        } catch (Exception e) {
        }
    }

    public String getMatchedKeyword() {
        return matchedKeyword;
    }

    public String getPlanType() {
        return currentPlan == null ? null : currentPlan.getType();
    }

    public String getPlanPartner() {
        return currentPlan == null ? null : currentPlan.getPartner();
    }

    public void setEditorPackage(EditorInfo editorInfo) {
        editorPackage = editorInfo == null ? null : editorInfo.packageName;
    }

    public String getEditorPackage() {
        return editorPackage;
    }

    public EditorInfo getEditorInfo() {
        return editorInfo;
    }

    /**
     * 联想词网络请求
     */
    private void requestSugOnline(String searchWord, int requestId) {
        if (pbRequestManager == null) {
            pbRequestManager = new PbRequestManager(
                    assistService.getMonitorLogger(),
                    appConfig, context, this);
        }

        // Records the word as sent even when the caller already did, so the dedupe checks see it
        // right away.
        lastSearchText = searchWord;

        if (processorHandler != null) {
            // Queues the delayed-search message before the query is sent; cancelRequests removes
            // it again.
            processorHandler.sendDelayedSearch();
        }
        pbRequestManager.getSearchSug(
                UrlAddresses.getUrlNonblocking("operationblc"),
                matchedKeyword, getPlanType(), getPlanPartner(),
                searchWord, editorPackage, getCurrentPlanId(), requestId);
    }

    /**
     * Cancels only the request in searchRequestId; an image request started with imageRequestId is
     * not cancelled here and is later rejected in onResult.
     */
    public void cancelRequests() {
        if (pbRequestManager != null) {
            pbRequestManager.cancel(searchRequestId);
        }

        if (adProcessor != null) {
            adProcessor.cancel(adRequestId);
        }

        if (processorHandler != null) {
            processorHandler.cancelDelayedSearch();
        }
    }

    public void clearSearch() {
        cancelRequests();
        if (Logging.isDebugLogging()) {
            Logging.d("SearchSugProcessor", "dismiss mLastSearchText = " + lastSearchText);
        }
        lastSearchText = null;
        // The list is emptied in place, so any holder of the same list object sees it empty too.
        if (candidateItems != null) {
            candidateItems.clear();
        }
    }

    public int getCandidateCount() {
        int count = 0;
        if (candidateItems != null) {
            count = candidateItems.size();
        }
        return count;
    }

    /**
     * 候选词
     *
     * @param index 0~getCandidateCount-1
     */
    public SearchSugProtos.Item getCandidateItem(int index) {
        // The index is not checked against the size, so a value outside 0 to size-1 on a non-empty
        // list throws IndexOutOfBoundsException.
        return (candidateItems != null && candidateItems.size() > 0) ?
                candidateItems.get(index) : null;
    }

    @Override
    public void onResult(int code, Object response, long requestId, int type) {
        if (Logging.isDebugLogging()) {
            Logging.d("SearchSugProcessor", "onResult requestType = "
                    + type + ", errorCode = " + code + ", result = " + response);
            Logging.d("SearchSugProcessor", "onResult requestId = " + requestId
                    + ", mSearchSugRequestId = " + searchRequestId
                    + ", mSearchSugImgRequestId = " + imageRequestId);
        }
        if (code == 0 && response != null) {
            switch (type) {
                case 51: {
                    ArrayList<NetAdInfoItem> netAdInfoItems = ((NetAdInfo) response)
                            .getNetSplashAdInfoItems();
                    // Both outcomes are logged with the lookup latency in milliseconds and the
                    // current plan id. Only a non-empty ad list is passed on to processorHandler.
                    if (netAdInfoItems == null || netAdInfoItems.isEmpty()) {
                        LogAgent.collectOpLog(AdLogHelper.getAdGetLog(context,
                                "fail", "5",
                                "native", String.valueOf(
                                        System.currentTimeMillis() - adRequestStartTime),
                                code, response,
                                currentPlan != null ? currentPlan.getPlanId() : null),
                                "oplog_settle");
                    } else {
                        LogAgent.collectOpLog(AdLogHelper.getAdGetLog(context,
                                "suc", "5",
                                "native", String.valueOf(
                                        System.currentTimeMillis() - adRequestStartTime),
                                code,
                                response,
                                currentPlan != null ? currentPlan.getPlanId() : null),
                                "oplog_settle");
                        if (processorHandler != null) {
                            processorHandler.
                                    sendAdList(netAdInfoItems);
                        }
                    }
                    break;
                }
                case 61: {
                    // A reply whose id matches neither pending id is dropped, for example one for
                    // text the user has already changed.
                    if (searchRequestId != requestId && imageRequestId != requestId) {
                        if (Logging.isDebugLogging()) {
                            Logging.d("SearchSugProcessor", "onResult: requestId is invalid");
                        }
                        break;
                    }
                    // An image reply that arrives after clearCandidateImage cleared the data is
                    // reported as an image error instead of being shown.
                    if (imageRequestId == requestId && candidateImageData == null) {
                        if (Logging.isDebugLogging()) {
                            Logging.d("SearchSugProcessor", "onResult: mSearchSugCandidateImageData == null");
                        }
                        notifyImageError();
                        break;
                    }
                    SearchSugProtos.QuerySugResponse queryResponse = (SearchSugProtos.QuerySugResponse) response;
                    if (queryResponse.suglist == null) {
                        if (Logging.isDebugLogging()) {
                            Logging.d("SearchSugProcessor", "onResult sugList == null");
                        }
                        // A reply without a list is treated as no suggestion, so a pending speech
                        // doutu search gets its null answer.
                        flushPendingSug();
                        break;
                    }
                    if (Logging.isDebugLogging()) {
                        Logging.d("SearchSugProcessor", "RequestHandler.sendCandidateResult");
                    }
                    if (processorHandler != null) {
                        processorHandler.sendSuggestResponse(queryResponse);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (61 == type) {
            if (imageRequestId == requestId) {
                notifyImageError();
            }
            flushPendingSug();
        }
    }

    /**
     * Sends the null result at most once for each pending search, because the flag is cleared
     * after sending.
     */
    final void flushPendingSug() {
        if (hasPendingSug) {
            sendSugResult(matchedKeyword, (List<SearchSugProtos.Item>) null);
            hasPendingSug = false;
        }
    }

    private void notifyImageError() {
        if (resultHandler != null) {
            resultHandler.sendMessage(resultHandler.obtainMessage(6));
        }
    }

    /**
     * Same behaviour as flushPendingSug: a pending speech doutu search gets one null result.
     */
    final void flushPendingResult() {
        if (hasPendingSug) {
            sendSugResult(matchedKeyword, (List<SearchSugProtos.Item>) null);
            hasPendingSug = false;
        }
    }

    public void setCandidateWord(String candidateWord) {
        if (currentPlan == null || candidateWord == null) {
            return;
        }
        currentPlan.setCandidateWord(candidateWord);
    }

    public List<SearchPlan> getPlans() {
        return plans;
    }

    public SearchPlan getCurrentPlan() {
        return currentPlan;
    }

    public String getCurrentPlanId() {
        return currentPlan == null ? null : currentPlan.getPlanId();
    }

    /**
     * Frees cached data and stops all queued work. After this both handlers are null, so later
     * scheduling calls guarded by null checks do nothing, and the image bitmap is recycled.
     */
    public void release() {
        if (planStore != null) {
            planStore.refresh();
        }

        if (resultHandler != null) {
            resultHandler.removeMessages(1);
            resultHandler.removeMessages(2);
            resultHandler.removeMessages(3);
            resultHandler.removeMessages(4);
            resultHandler = null;
        }

        if (processorHandler != null) {
            processorHandler.removeMessages(1);
            processorHandler.removeMessages(2);
            processorHandler.removeMessages(3);
            processorHandler.removeMessages(4);
            processorHandler.removeMessages(5);
            processorHandler.removeMessages(6);
            processorHandler.removeMessages(7);
            processorHandler.removeMessages(8);
            processorHandler.removeMessages(9);
            processorHandler = null;
        }

        if (candidateBitmap != null) {
            candidateBitmap.recycle();
            candidateBitmap = null;
        }
    }

    /**
     * True only for show types "13" and "14", which handleCandidateResult sends straight to the
     * candidate window.
     */
    private boolean isSuggestionType(String planType) {
        return !TextUtils.isEmpty(planType)
                && (TextUtils.equals(planType,
                "13")
                || TextUtils.equals(planType,
                "14"));
    }

    /**
     * Only the first plan of type "5" with action "114" decides; its package and app name lists
     * are matched against pkgName and the app's label.
     */
    public boolean isAppInstalledForPlan(String pkgName) {
        if (plans != null) {
            for (SearchPlan plan : plans) {
                if (plan != null && "5".equals(plan.getType())
                        && "114".equals(plan.getAction())) {
                    final String appName = (String) PackageUtils.getApplicationName(pkgName, context);
                    return matchAppPackage(plan.getAppPackageArray(), plan.getAppNameArray(), pkgName, appName);
                }
            }
        }
        return false;
    }

    public void setSmartCardData(SearchSugCandidateSmartCardData smartCardData) {
        this.smartCardData = smartCardData;
    }

    public SearchSugCandidateSmartCardData getSmartCardData() {
        // The card data is exposed only while the current plan has show type "18" or "19", which
        // also controls the sourceType 2 block in startSearch.
        return (currentPlan != null && ("18".equals(currentPlan.getShowType())
                || "19".equals(currentPlan.getShowType()))) ? smartCardData : null;
    }

    /**
     * Runs before a word is committed: it clears the image state, asks getCandidateData for a
     * match and turns it into candidate words. Returns an empty list when nothing matches, and
     * null only when imeCore is missing.
     */
    public List<ICandidateWord> getCommitCandidates(String input, int keycode) {
        if (Logging.isDebugLogging()) {
            Logging.d("SearchSugProcessor", "beforeCommitText: " + input + "&" + keycode);
        }
        if (imeCore == null) {
            return null;
        }
        clearCandidateImage();
        List<ICandidateWord> suggestResults = new ArrayList<>();
        SearchSugCandidateData candidateData = getCandidateData(input, imeCore.getEditorInfo());
        if (Logging.isDebugLogging()) {
            Logging.d("SearchSugProcessor", "beforeCommitText: searchSugCandidateData = " + candidateData);
        }
        if (candidateData instanceof SearchSugCandidateSmartCardData) {
            SearchSugCandidateSmartCardData smartCardData = (SearchSugCandidateSmartCardData) candidateData;
            if (smartCardData != null) {
                // Card data with no usable suggestions is dropped, so setSmartCardData clears any
                // earlier card.
                List<SearchSugProtos.Item> items = smartCardData.getUsefulSug(context);
                if (items == null || items.size() == 0) {
                    smartCardData = null;
                }
            }
            setSmartCardData(smartCardData);
            if (smartCardData != null) {
                cancelRequests();
                if (Logging.isDebugLogging()) {
                    Logging.d("SearchSugProcessor", "beforeCommitText " + input + "&" + keycode);
                }
                List<SearchSugProtos.Item> sugItemList = smartCardData.getSugItems();
                for (SearchSugProtos.Item item : sugItemList) {
                    // Each usable suggestion becomes one candidate word with context flag 8192.
                    SmartResult r = new SmartResult();
                    r.setWordContext((short) 8192);
                    r.setWord(item.sugword);
                    suggestResults.add(r);
                }
            }
        } else if (candidateData instanceof SearchSugCandidateImageData) {
            SearchSugCandidateImageData imageData = (SearchSugCandidateImageData) candidateData;
            if (imageData != null) {
                cancelRequests();
                // An image match adds a single empty candidate flagged 16384 as a placeholder for
                // the image.
                SmartResult smartResult = new SmartResult();
                smartResult.setWordContext((short) 16384);
                smartResult.setWord("");
                suggestResults.add(smartResult);
            }
        }
        return suggestResults;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void afterDns(HttpSimpleRequest request) {
    }

    @Override
    public void afterConnect(HttpSimpleRequest request) {
    }

    @Override
    public void onError(int type, int code, String message, HttpSimpleRequest request,
                        String retry, String startTime, String lastTime, String content) {
        // Stops the reload timer set in postSmartSugRequest.
        if (processorHandler != null) {
            processorHandler.cancelDelayedReload();
        }
    }

    @Override
    public void onRequestEnd(HttpSimpleRequest request, String retry, String startTime,
                             String lastTime, String totalTime, String netInfo) {
    }

    @Override
    public void onResponseStart(HttpSimpleRequest request) {
    }

    @Override
    public void onResult(byte[] result, HttpSimpleRequest request) {
        // Moves the reply onto processorHandler as message 10, with the request id in arg1, so
        // that handleRequestResult runs on the handler's thread.
        if (processorHandler != null) {
            processorHandler.cancelDelayedReload();
            processorHandler.sendMessage(processorHandler.obtainMessage(
                    10, (int) request.getId(), 0, result));
        }
    }

    void handleRequestResult(int requestId, byte[] result) {
        // Ignores replies whose id differs from requestType. A matching reply is decrypted with
        // the key of the latest request and logged as "FT89002" success or failure.
        if (requestId == requestType) {
            List<SugResult> actionItems = sugResponseParser.parseEncrypted(result, requestEncryptKey);
            if (actionItems != null && !actionItems.isEmpty()) {
                logSearchOp("FT89002", "suc");
                handleSugList(actionItems);
            } else {
                if (Logging.isDebugLogging()) {
                    Logging.d("SearchSugProcessor", "the sug result is empty");
                }
                logSearchOp("FT89002", "fail");
            }
        }
    }

    /**
     * The suggestions found for the keyword of a speech doutu request (sendSugResult, message 4),
     * handed to the speech doutu callback on the main thread.
     */
    void updateSmartSug(String keyword, List<SearchSugProtos.Item> sugs) {
        notifySugResult(keyword, sugs);
    }

    private void handleSugList(List<SugResult> actionItems) {
        if (actionItems != null && !actionItems.isEmpty()) {
            // Stores a copy of the results in smartSugWords before message 5 is sent, so the
            // result handler reads a list that later replies replace rather than modify.
            smartSugWords = new ArrayList<>(actionItems.size());
            smartSugWords.addAll(actionItems);
            if (resultHandler != null) {
                resultHandler.sendMessage(resultHandler.obtainMessage(5));
            }
        }
    }

    /**
     * Unlike cancelRequests this clears stale handler messages and aborts the HTTP request; the
     * suggestion and ad requests are left alone.
     */
    public void cancelSearch() {
        if (processorHandler != null) {
            processorHandler.cancelStaleMessages();
        }

        if (httpRequest != null) {
            httpRequest.cancel();
        }
    }

    public void closeSmartSearch() {
        cancelSearch();
        if (candidateCallback != null) {
            candidateCallback.notifySmartSearchSugClose();
        }
    }

    private void logSearchOp(String opCode, String result) {
        TreeMap<String, String> opMap = new TreeMap<String, String>();
        // Every record carries the current real-time search setting together with the opcode and
        // the outcome.
        opMap.put("d_res", AssistSettings.getSearchSugRealTimeSearch());
        opMap.put("opcode", opCode);
        opMap.put("d_search", result);
        LogAgent.collectOpLog(opMap);
    }
}
