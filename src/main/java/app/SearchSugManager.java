package app;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.api.search.data.SearchSugCandidateAssociateData;
import com.iflytek.inputmethod.api.search.data.SearchSugCandidateData;
import com.iflytek.inputmethod.api.search.data.SearchSugCandidateSmartCardData;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugCandidateCallback;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugSpeechDoutuCallback;
import com.iflytek.inputmethod.api.search.utils.SearchSugUtils;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugConfigProtos;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.main.services.IRemoteIme;
import com.iflytek.inputmethod.search.R;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.util.Arrays;
import java.util.List;

/**
 * Bridges the IME lifecycle and the search-suggestion window and processor. Most methods use
 * imeCore, smartDecode or searchDataManager without a null check, so the setters must run before
 * any request or key event.
 */
public class SearchSugManager implements ConditionChecker, ISearchSugManager {
    private static final String TAG = "SearchSugManager";

    private IImeCore imeCore;
    private IImeShow imeShow;
    private SmartDecode smartDecode;

    private SearchSugController2 searchWindow;
    private SearchSugProcessor searchDataManager;

    private SearchSugCandidateAssociateData associateData;
    private RemoteImeConnection connection = new RemoteImeConnection(this);
    IRemoteIme remoteIme;
    private Context appContext;
    private BundleContext bundleContext;
    private boolean inputViewStarted;

    private AssistProcessService assistService;
    private boolean smartSugOn;

    public SearchSugManager(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
        appContext = this.bundleContext.getBundleAppContext(this);

        // Starts true, and only onStartInputView sets it again. canShow() is its inverse, so most
        // request types are refused while this is true.
        inputViewStarted = true;
        searchWindow = new SearchSugWindowManager(appContext, this);
        searchDataManager = new SearchSugProcessor(appContext, searchWindow);
        // Lifecycle callbacks arrive only after this bind succeeds and RemoteImeConnection
        // registers this manager with the remote IME.
        this.bundleContext.bindService(IRemoteIme.class.getName(), connection);
    }

    @Override
    public void setIImeCore(IImeCore imeCore) {
        this.imeCore = imeCore;
        searchDataManager.setImeCore(imeCore);
    }

    @Override
    public void setIImeShow(IImeShow imeShow) {
        this.imeShow = imeShow;
        searchWindow.setIImeShow(imeShow);
    }

    @Override
    public void setSmartDecode(SmartDecode smartDecode) {
        this.smartDecode = smartDecode;
        searchDataManager.setSmartDecode(smartDecode);
    }

    /**
     * A null service is ignored, so an earlier service is never cleared. Several log methods only
     * run while a service is set.
     */
    @Override
    public void setAssistService(AssistProcessService assistService) {
        if (assistService != null) {
            this.assistService = assistService;
            searchDataManager.attachAssistService(assistService);
            searchWindow.setAssistService(assistService);
        }
    }

    @Override
    public void setSearchCandidateCallback(ISearchSugCandidateCallback callback) {
        searchDataManager.setCandidateCallback(callback);
        searchWindow.setSearchCandidateCallback(callback);
    }

    @Override
    public int getSearchCandidateCount() {
        return searchDataManager.getCandidateCount();
    }

    @Override
    public SearchSugProtos.Item getSearchCandidate(int position) {
        return searchDataManager.getCandidateItem(position);
    }

    @Override
    public String getCurKeyword() {
        return searchDataManager.getMatchedKeyword();
    }

    @Override
    public String getCurBizType() {
        return searchDataManager.getPlanType();
    }

    @Override
    public String getCurPartnerId() {
        return searchDataManager.getPlanPartner();
    }

    @Override
    public String getCurAppPkg() {
        return searchDataManager.getEditorPackage();
    }

    @Override
    public EditorInfo getCurEditorInfo() {
        return searchDataManager.getEditorInfo();
    }

    /**
     * Request types other than 3 also need canShow() to be true. The show-times check must pass as
     * well.
     */
    @Override
    public void startSearchSugRequest(int requestType, String word, String spell) {
        if (isSearchAllowed(requestType) && SearchSugUtils.canSearchSugShowTimesMatch()) {
            DecodeResult decodeResult = null;
            if (smartDecode != null) {
                decodeResult = smartDecode.getSmartDecodeResult();
            }

            String tmpSpell = null;
            // Only for this decode result type is the composing text used as the spell. Otherwise
            // tmpSpell stays null.
            if (decodeResult != null && ((decodeResult.getResultType() & 0x1000000) == 0x1000000)) {
                tmpSpell = decodeResult.getComposingDisplayText();
                if (TextUtils.isEmpty(tmpSpell)) {
                    // An empty composing text is passed as null rather than "".
                    tmpSpell = null;
                } else if (tmpSpell.contains("'")) {
                    tmpSpell = tmpSpell.replace("'", "");
                    if (tmpSpell.length() > 20) {
                        // If the stripped spell is over 20 characters, the whole request is
                        // dropped and nothing is searched.
                        return;
                    }
                }
            }
            searchDataManager.startSearch(requestType, tmpSpell, word, spell, imeCore.getEditorInfo());
        }
    }

    @Override
    public void startSearchSugRequest(int requestType, String word) {
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "request check yuyincaidan, keywords = " + word);
        }
        if (isSearchAllowed(requestType)) {
            searchDataManager.startSearch(requestType, null, word, null, imeCore.getEditorInfo());
        }
    }

    @Override
    public void setSearchSugSpeechDoutuCallback(ISearchSugSpeechDoutuCallback callback) {
        searchDataManager.setSpeechDoutuCallback(callback);
    }

    @Override
    public void hanldeUpdate(SearchSugConfigProtos.QuerySugConfigResponse response) {
        searchDataManager.onSearchConfigReceived(response);
    }

    /**
     * Type 3 bypasses canShow(); every other type needs it. Either way the editor must have a
     * package name, an accepted input type and an accepted hint.
     */
    private boolean isSearchAllowed(int requestType) {
        boolean result = false;
        if (requestType == 3 || !canShow()) {
            EditorInfo editorInfo = imeCore.getEditorInfo();
            if (editorInfo == null || editorInfo.packageName == null) {
                return result;
            }
            if (checkInputType(editorInfo)) {
                result = isHintTextAllowed(editorInfo);
            }
        }

        return result;
    }

    /**
     * With an assist service and config "010078" equal to 0, any non-password field passes.
     * Otherwise only plain text-class fields with variation 0 pass.
     */
    private boolean checkInputType(EditorInfo editorInfo) {
        boolean result;
        if (assistService != null) {
            int configValue = BlcConfig.getConfigValue("010078");
            if (configValue == 0) {
                result = !checkPasswordInputType(editorInfo);
            } else {
                result = checkTextInputType(editorInfo);
            }
        } else {
            result = checkTextInputType(editorInfo);
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "checkInputType return " + result);
        }
        return result;
    }

    /**
     * Only the variation bits are compared and the class bits are ignored, so each value matches
     * in any input class. 128, 144 and 224 equal the text password, visible password and web
     * password variations.
     */
    private boolean checkPasswordInputType(EditorInfo editorInfo) {
        boolean result = false;

        if (editorInfo != null) {
            if ((editorInfo.inputType & InputType.TYPE_MASK_VARIATION) == 16
                    || (editorInfo.inputType & InputType.TYPE_MASK_VARIATION) == 128
                    || (editorInfo.inputType & InputType.TYPE_MASK_VARIATION) == 144
                    || (editorInfo.inputType & InputType.TYPE_MASK_VARIATION) == 224) {
                result = true;
            }
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "checkInputTypePassword is " + result);
        }
        return result;
    }

    private boolean checkTextInputType(EditorInfo editorInfo) {
        boolean result = true;
        // A null editor, a non-text class or any non-zero variation rejects the field.
        if ((editorInfo == null) || ((editorInfo.inputType & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_TEXT) || ((editorInfo.inputType & InputType.TYPE_MASK_VARIATION) != 0)) {
            result = false;
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "checkInputTypeText is " + result);
        }
        return result;
    }

    /**
     * A null hint is allowed. A hint containing any of the three resource strings is refused, and
     * so is a failure reading those strings.
     */
    public boolean isHintTextAllowed(EditorInfo editorInfo) {
        boolean result = false;
        if (editorInfo.hintText != null) {
            String strHintText = editorInfo.hintText.toString();
            try {
                if (strHintText.contains(appContext.getString(R.string.search_suggestion_hint_text1))) {
                    return result;
                }
                if (strHintText.contains(appContext.getString(R.string.search_suggestion_hint_text2))) {
                    return result;
                }
                if (strHintText.contains(appContext.getString(R.string.search_suggestion_hint_text3))) {
                    return result;
                }
            } catch (Exception e) {
                return result;
            }
        }
        return true;
    }

    @Override
    public void cancel() {
        if (searchDataManager != null) {
            searchDataManager.cancelRequests();
        }
    }

    @Override
    public boolean canShow() {
        return !inputViewStarted;
    }

    @Override
    public void savePlanLastShowTimeAndTimes(String planId) {
        searchWindow.savePlanLastShowTimeAndTimes(planId);
    }

    /**
     * Ends the remote link: it deregisters from the IME lifecycle, then unbinds. connection is
     * nulled, so a second call does nothing.
     */
    @Override
    public void release() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "release");
        }

        if (remoteIme != null) {
            remoteIme.removeImeLifeCycle(this);
            remoteIme = null;
        }
        if (connection != null) {
            bundleContext.unBindService(connection);
            connection = null;
        }
    }

    @Override
    public void dismissSearchWindow(String planType) {
        // Plan "8" is the smart search and is closed through the processor, not the window.
        if (TextUtils.equals("8", planType)) {
            searchDataManager.closeSmartSearch();
        } else {
            searchWindow.dismissSearchWindow(planType);
        }
    }

    @Override
    public void savePlanCloseTimes(String planId) {
        searchWindow.savePlanCloseTimes(planId);
    }

    @Override
    public void notifyInputViewChanged(ViewGroup inputView) {
        searchWindow.notifyInputViewChanged(inputView);
    }

    @Override
    public void processSearchSugKeyEvent(String planType, String composing, ISearchSmartSugWord word) {
        if (TextUtils.equals("8", planType)) {
            // Plan "8" builds a one-off item from the smart word, launches it with the current
            // package, then clears all suggestion windows.
            PlanLogHelper.collectSmartSugClickLog(getCurAppPkg(), word.getWord());

            SearchSugProtos.Item item = new SearchSugProtos.Item();
            item.sugword = word.getWord();
            item.action = String.valueOf(word.getAction());
            item.actionparam = word.getLinkUrl();

            Bundle actionParam = new Bundle();
            actionParam.putString("key_pkgname", getCurAppPkg());
            H5WindowLauncher.launch(appContext, imeShow, assistService, item, actionParam);

            dismissSearchSug();
        } else if (TextUtils.equals("3", planType)) {
            // The click is only logged when a candidate exists. The launch below uses candidate 0
            // regardless of the count.
            if (getSearchCandidateCount() > 0) {
                PlanLogHelper.collectCandidateClickLog(getCurPlanId(), getSearchCandidate(0), getCurAppPkg(), getCurKeyword(), getCurPartnerId());
            }

            Bundle actionParam = new Bundle();
            actionParam.putString("key_pkgname", getCurAppPkg());
            H5WindowLauncher.launch(appContext, imeShow, assistService, getSearchCandidate(0), actionParam);
        } else if (TextUtils.equals("11", planType)) {
            // Plan "11" commits the composing text as typed. It then resets the decoder so the
            // committed input isn't decoded again.
            imeCore.commitText(0, composing, 0);
            smartDecode.reset();
        }
    }

    @Override
    public boolean resolveSearchSug(Context context, IImeShow imeShow, AssistProcessService assistService, SearchSugProtos.Item contentItem, Bundle actionParam) {
        return H5WindowLauncher.launch(context, imeShow, assistService, contentItem, actionParam);
    }

    @Override
    public void processSearchSugEvent(String planType, SearchSugProtos.Item contentItem) {
        if (TextUtils.equals("18", planType) || TextUtils.equals("19", planType)) {
            Bundle actionParam = new Bundle();
            actionParam.putString("key_pkgname", getCurAppPkg());
            H5WindowLauncher.launch(appContext, imeShow, assistService, contentItem, actionParam);
        }
    }

    @Override
    public boolean isNotMoreThanWindowShowTimes() {
        // Returns false when there is no current plan. Otherwise the window decides, using the
        // plan's show and close limits and intervals.
        SearchPlan currentPlan = searchDataManager.getCurrentPlan();
        boolean result = false;
        if (currentPlan != null) {
            result = searchWindow.isWithinShowTimes(currentPlan.getPlanId(), currentPlan.getShowTimesLimit(),
                    currentPlan.getShowInterval(), currentPlan.getCloseTimesLimit(), currentPlan.getCloseInterval());
        }
        return result;
    }

    @Override
    public void onCreate() {
        searchWindow = new SearchSugWindowManager(appContext, this);
        searchDataManager = new SearchSugProcessor(appContext, searchWindow);
        bundleContext.bindService(IRemoteIme.class.getName(), connection);
    }

    @Override
    public void onCreateInputView() {
    }

    @Override
    public void onCreateCandidatesView() {
    }

    @Override
    public void onStartInput(EditorInfo editorInfo) {
        // The editor package must be set before showFixedFloatingWindow, which reads it to match
        // plan app lists.
        searchWindow.onStartInput(editorInfo);
        searchDataManager.setEditorPackage(editorInfo);
        showFixedFloatingWindow();
    }

    @Override
    public void onStartInputView(EditorInfo editorInfo) {
        // Smart suggestions are on only if the setting is open and the processor reports a plan
        // app for this package. The value is recomputed at each input view start.
        inputViewStarted = true;

        if (Settings.isSearchSmartSugSettingsOpen()) {
            if (searchDataManager != null) {
                smartSugOn = searchDataManager.isAppInstalledForPlan(editorInfo.packageName);
            }
        } else {
            smartSugOn = false;
        }
        // Candidate images and log state from the previous field are discarded on every input view
        // start.
        searchDataManager.clearCandidateImage();
        PlanLogHelper.resetLogState();
    }

    @Override
    public void onFinishInputView() {
    }

    @Override
    public void onFinishInput() {
    }

    @Override
    public void onWindowHidden() {
    }

    @Override
    public void onDestroy() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onDestroy");
        }

        if (searchWindow != null) {
            searchWindow.release();
        }

        if (searchDataManager != null) {
            searchDataManager.release();
        }
    }

    /**
     * Only shown when notifications are on, canShow() is false and no window is already available.
     */
    private void showFixedFloatingWindow() {
        if (!Settings.isSearchNotificationEnable()) {
            return;
        }

        if (canShow()) {
            return;
        }

        if (searchWindow.isAvailable()) {
            return;
        }

        List<SearchPlan> searchSuggestionContents = searchDataManager.getPlans();
        if (searchSuggestionContents != null && searchSuggestionContents.size() > 0) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "showFixedFloatingWindow searchSuggestionContents.size() = " + searchSuggestionContents.size());
            }
            String editorPackage = searchDataManager.getEditorPackage();
            for (SearchPlan searchSuggestionContent : searchSuggestionContents) {
                if (searchSuggestionContent != null) {
                    String planType = searchSuggestionContent.getPlanType();
                    // Only type "2" plans with the temp float window setting and a package list
                    // take part.
                    if ("2".equals(planType) && Settings.isTempFloatWindowEnable() && searchSuggestionContent.getAppPackageArray() != null) {
                        List<String> appsList = Arrays.asList(searchSuggestionContent.getAppPackageArray());
                        if (appsList != null) {
                            if (editorPackage != null && appsList.contains(editorPackage)) {
                                searchWindow.setFloatWindowContent(searchSuggestionContent.getContent());
                                searchWindow.showFloatWindow(editorPackage, searchSuggestionContent.getPlanId(), searchSuggestionContent.getBizType());
                                searchWindow.setFloatWindowAction(searchSuggestionContent.getActionType(), searchSuggestionContent.getActionParam());
                                // The first plan listing the editor package wins, and the
                                // remaining plans are not examined.
                                return;
                            } else {
                                // A non-matching type "2" plan dismisses the window. A later plan
                                // in the list can still match and show it.
                                searchWindow.dismissSearchWindow(searchSuggestionContent.getPlanType());
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void dismissSearchSug() {
        if (searchDataManager != null) {
            // Data is cleared before the windows close. Each plan type is dismissed separately,
            // and "8", "3" and "11" are not among them.
            searchDataManager.clearSearch();
        }
        searchWindow.dismissSearchWindow("0");
        searchWindow.dismissSearchWindow("2");
        searchWindow.dismissSearchWindow("1");
        searchWindow.dismissSearchWindow("4");
        searchWindow.dismissSearchWindow("17");
    }

    @Override
    public String getCurPlanId() {
        return searchDataManager.getCurrentPlanId();
    }

    @Override
    public void collectSearchSugCandidateShowLog(String planId, String pkgName, String keyword, String partnerId,
                                                 EditorInfo editorInfo) {
        if (assistService != null) {
            PlanLogHelper.collectCandidateShowLog(planId, pkgName, keyword, partnerId, editorInfo);
        }
    }

    @Override
    public void startSearchSugRequest(String planType, DecodeResult decodeResult, String targetResult) {
        // Cleared first so that getSearchSugCandidateData("11") returns null whenever this request
        // is rejected.
        associateData = null;
        if (checkInputType(imeCore.getEditorInfo())
                && SearchSugUtils.canSearchSugShowTimesMatch()
                && TextUtils.equals(planType, "11")
                && !TextUtils.isEmpty(targetResult)) {
            refreshCandidateData(targetResult, imeCore.getEditorInfo());
        }
    }

    @Override
    public void startSearchSugRequest(String planType, int resultType, DecodeResult decodeResult, String inputTxt, int requestSource) {
        if (TextUtils.equals("8", planType) && isSmartSearchSugOn()) {
            if (searchDataManager != null && decodeResult != null && decodeResult.getCandidateWordCount() > 0) {
                String word = decodeResult.getCandidateWord(0).getWord();
                String spell = "";
                String tmpInputTxt = "";
                int tmpRequestSource = 0;
                // For this result type only the top word is sent, with empty spell, empty input
                // text and source 0.
                if (67108864 == resultType) {
                    // input text and request source stay empty for this result type
                } else if (0x1000000 == resultType) {
                    spell = decodeResult.getInputSpell();
                    tmpInputTxt = inputTxt;
                    tmpRequestSource = requestSource;
                } else {
                    tmpInputTxt = inputTxt;
                    tmpRequestSource = requestSource;
                }

                // An empty top candidate sends no request.
                if (!TextUtils.isEmpty(word)) {
                    searchDataManager.requestSearchDelayed(word, spell, tmpInputTxt, tmpRequestSource, imeCore.getEditorInfo());
                }
            }
        }
    }

    @Override
    public SearchSugCandidateData getSearchSugCandidateData(String planType) {
        if (TextUtils.equals("11", planType)) {
            return associateData;
        } else if (TextUtils.equals("3", planType)) {
            if (searchDataManager != null) {
                return searchDataManager.getCandidateImageData();
            }
        } else if (TextUtils.equals("18", planType)) {
            return searchDataManager.getSmartCardData();
        }

        return null;
    }

    @Override
    public void setSearchSugShowTimeAndTimes() {
        SearchSugSwitch.saveShowTimeAndTimes();
    }

    public void refreshCandidateData(String targetResult, EditorInfo editorInfo) {
        associateData = searchDataManager.getAssociateData(targetResult, editorInfo);
    }

    @Override
    public boolean isSmartSearchSugOn() {
        return smartSugOn;
    }

    @Override
    public void clearSearchSugCandidateData(String planType) {
        if (TextUtils.equals(planType, "18")) {
            searchDataManager.setSmartCardData(null);
        } else if (TextUtils.equals(planType, "3")) {
            searchDataManager.clearCandidateImage();
        }
    }

    @Override
    public void collectSearchSugCandidateLog(int showTime, String decodeString) {
        if (assistService != null) {
            // showTime 2 records a close and bumps the plan's close count, and 1 records a click.
            // Other values, or no assist service, log nothing.
            if (showTime == 2) {
                SearchSugCandidateSmartCardData smartCardData = searchDataManager.getSmartCardData();
                if (smartCardData != null) {
                    savePlanCloseTimes(smartCardData.getPlanId());
                    PlanLogHelper.collectSmartCardCloseLog(smartCardData.getPlanId(), smartCardData.getPkgName(),
                            smartCardData.getKeyWord(), smartCardData.getPartenerId());
                }
            } else if (showTime == 1) {
                SearchSugCandidateSmartCardData smartCardData = searchDataManager.getSmartCardData();
                if (smartCardData != null) {
                    PlanLogHelper.collectSmartCardClickLog(smartCardData.getPlanId(), decodeString,
                            smartCardData.getPkgName(), smartCardData.getKeyWord(), smartCardData.getPartenerId());
                }
            }
        }
    }

    /**
     * Uses the same guard as the spell request, with request type 2. It returns null when not
     * allowed or when the stripped spell exceeds 20 characters.
     */
    @Override
    public List<ICandidateWord> beforeCommitText(String planType, int beforeCommit) {
        List<ICandidateWord> candidates = null;
        if (isSearchAllowed(2)
                && SearchSugUtils.canSearchSugShowTimesMatch()) {
            DecodeResult decodeResult = null;
            if (smartDecode != null) {
                decodeResult = smartDecode.getSmartDecodeResult();
            }
            if (decodeResult != null && ((decodeResult.getResultType() & 0x1000000) == 0x1000000)) {
                String candidate = decodeResult.getComposingDisplayText();
                if (!TextUtils.isEmpty(candidate) && candidate.contains("'")) {
                    String originSpell = candidate.replace("'", "");
                    if (originSpell.length() > 20) {
                        return candidates;
                    }
                }
            }
            candidates = searchDataManager.getCommitCandidates(planType, beforeCommit);
        }
        return candidates;
    }

    @Override
    public void setNeedClearSearchSugImageData(boolean clearWhenStartInput) {
        // The clear-image flag is held as the processor's paused state.
        searchDataManager.setPaused(clearWhenStartInput);
    }

    @Override
    public boolean isNeedClearSearchSugImageData() {
        return searchDataManager.isPaused();
    }
}
