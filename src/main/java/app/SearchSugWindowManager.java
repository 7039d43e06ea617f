/*
 * Keeps the state that SearchSugManager pushes in through setters (assist service, keyboard view,
 * editor text, source type, callbacks) and uses it when a candidate arrives. Each show method
 * first passes the candidate through show(), which makes it current and records its plan type in
 * shownPlanTypes; isAvailable reports whether that set is non-empty. Each plan window is created
 * on first use and reused until release drops it, and a window created earlier gets later
 * assist-service changes forwarded to it. Closing through onAdClose or dismissSearchWindow takes
 * the plan type out of the set and clears the current candidate.
 */
package app;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.ad.entity.AdProcessor;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugCandidateCallback;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The window side of the search suggestions that SearchSugManager drives: it decides with the
 * plan bookkeeping (PlanManager) whether a plan may show, puts a matched candidate on the
 * keyboard, and logs shows, clicks and closes of the plan windows. Candidate-bar plans are shown
 * by the keyboard itself (through the candidate callback's speech-menu key action), top-window
 * plans by TopFloatAdController, popup plans by the poster window over the keyboard, app-download
 * plans ("17") by AppDownloadFloatingWindow; the window types it has no window for are only
 * kept as the current candidate.
 */
public class SearchSugWindowManager implements SearchSugController2 {
    private static final String TAG = "SearchSugWindowManager";

    private final Context context;
    private final ConditionChecker conditionChecker;
    private final PlanManager planManager;
    /**
     * Plan types whose window counts as shown; a null plan type is stored as "".
     */
    private final Set<String> shownPlanTypes = new HashSet<String>();

    private IImeShow imeShow;
    private AssistProcessService assistService;
    private ISearchSugCandidateCallback candidateCallback;
    private SearchDataCallback dataCallback;
    private AdProcessor adProcessor;
    private SugWakeUpLogProcessor launchRecorder;
    private ViewGroup inputView;
    private TopFloatAdController topWindow;
    /**
     * The candidate bound to the top window; dismissSearchWindow matches on its plan type.
     */
    private SearchCandidate topCandidate;
    private PosterPopupWindow posterWindow;
    /**
     * The poster window's candidate, which the poster's onShow callback reads when it counts a
     * show.
     */
    private SearchCandidate posterCandidate;
    private AppDownloadFloatingWindow downloadWindow;

    /**
     * The last candidate that was shown or pushed in through setAdInfo or onAdUpdate.
     */
    private SearchCandidate currentCandidate;
    private String sourceType;
    private String editorText;
    private String inputText;
    private String editorPackage;

    private String floatContent;
    private String floatActionType;
    private String floatActionParam;

    public SearchSugWindowManager(Context context, ConditionChecker conditionChecker) {
        this.context = context;
        this.conditionChecker = conditionChecker;
        // All show and close counting goes through this one PlanManager, which the poster window
        // also receives.
        this.planManager = new PlanManager(context, null);
    }

    @Override
    public void setIImeShow(IImeShow imeShow) {
        this.imeShow = imeShow;
    }

    @Override
    public void setAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
        // Windows built after this call get the service through their constructors; windows built
        // before it are updated here.
        planManager.setAssistService(assistService);
        if (launchRecorder != null) {
            launchRecorder.setAssistService(assistService);
        }
        if (topWindow != null) {
            topWindow.setAssistService(assistService);
        }
        if (posterWindow != null) {
            posterWindow.setAssistService(assistService);
        }
        if (downloadWindow != null) {
            downloadWindow.setAssistService(assistService);
        }
    }

    @Override
    public void setSearchCandidateCallback(ISearchSugCandidateCallback callback) {
        this.candidateCallback = callback;
    }

    @Override
    public void savePlanLastShowTimeAndTimes(String planId) {
        planManager.savePlanLastShowTimeAndTimes(planId);
    }

    @Override
    public void savePlanCloseTimes(String planId) {
        planManager.savePlanCloseTimes(planId);
    }

    @Override
    public boolean canShowPlan(String planId, int maxShowTimes, long showInterval, int dayMaxShowTimes, String showPeriod) {
        return planManager.canShowPlan(planId, maxShowTimes, showInterval, dayMaxShowTimes, showPeriod);
    }

    @Override
    public boolean isWithinShowTimes(String planId, int showTimesLimit, long showInterval, int closeTimesLimit,
                                     long closeInterval) {
        return planManager.isWithinShowTimes(planId, showTimesLimit, showInterval, closeTimesLimit, closeInterval);
    }

    /**
     * Forgets the window of the plan type; the current candidate goes with the last window.
     */
    @Override
    public void dismissSearchWindow(String planType) {
        shownPlanTypes.remove(planType);
        // The top window is closed only when its own candidate has this plan type, so a dismiss
        // for another type leaves it open.
        if (topWindow != null && topCandidate != null && topCandidate.getPlan() != null
                && TextUtils.equals(planType, topCandidate.getPlan().getPlanType())) {
            topWindow.dismissWindow();
            topCandidate = null;
        }
        if (posterWindow != null && posterCandidate != null && posterCandidate.getPlan() != null
                && TextUtils.equals(planType, posterCandidate.getPlan().getPlanType())) {
            posterWindow.dismiss();
            posterCandidate = null;
        }
        // "17" is the show type of the app-download window
        if (downloadWindow != null && "17".equals(planType)) {
            // For this type the download window is closed without checking which candidate it
            // shows.
            downloadWindow.dismissWindow(false);
        }
        if (currentCandidate != null && currentCandidate.getPlan() != null
                && TextUtils.equals(planType, currentCandidate.getPlan().getPlanType())) {
            currentCandidate = null;
        }
        // Once no plan type is left there is no current candidate, even one whose type did not
        // match above.
        if (shownPlanTypes.isEmpty()) {
            currentCandidate = null;
        }
    }

    @Override
    public void notifyInputViewChanged(ViewGroup inputView) {
        this.inputView = inputView;
    }

    @Override
    public void release() {
        // The windows are dismissed and then dropped, so the next show builds new ones with the
        // service current at that time.
        shownPlanTypes.clear();
        currentCandidate = null;
        if (topWindow != null) {
            topWindow.dismissWindow();
            topWindow = null;
        }
        if (posterWindow != null) {
            posterWindow.dismiss();
            posterWindow = null;
        }
        if (downloadWindow != null) {
            downloadWindow.dismissWindow(false);
            downloadWindow = null;
        }
        if (launchRecorder != null) {
            launchRecorder.destroy();
            launchRecorder = null;
        }
    }

    @Override
    public void onStartInput(EditorInfo attribute) {
        // A null editor leaves no package; the editor is also forwarded to each window that
        // already exists.
        editorPackage = attribute == null ? null : attribute.packageName;
        if (launchRecorder != null) {
            launchRecorder.onStartInput(attribute);
        }
        if (topWindow != null) {
            topWindow.forwardStartInput(attribute);
        }
        if (posterWindow != null) {
            posterWindow.onStartInput(attribute);
        }
    }

    @Override
    public void setDataCallback(SearchDataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    @Override
    public void setAdInfo(SearchCandidate adInfo) {
        currentCandidate = adInfo;
    }

    @Override
    public void setAdProcessor(AdProcessor adProcessor) {
        this.adProcessor = adProcessor;
    }

    @Override
    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
        // The new source type also goes onto the current candidate; later candidates get it in
        // show().
        if (currentCandidate != null) {
            currentCandidate.setSourceType(sourceType);
        }
    }

    @Override
    public void updateEditorText(String editorStr, String input) {
        this.editorText = editorStr;
        this.inputText = input;
    }

    @Override
    public void updateEditorInfo(String editorStr, String input, String pkgName) {
        updateEditorText(editorStr, input);
        this.editorPackage = pkgName;
    }

    /**
     * A click opens what the candidate's item points at and waits for the app it launches.
     */
    @Override
    public void onAdClick(SearchCandidate adInfo) {
        if (adInfo == null || adInfo.getPlan() == null) {
            return;
        }
        SearchSugProtos.Item item = adInfo.getSugItem();
        // The click is logged before the launch, so it is logged even when nothing opens.
        PlanLogHelper.logClick(adInfo.getPlan().getPlanId(), item, adInfo.getPkgName(), adInfo.getQueryKey(),
                adInfo.getPlan().getPlanType());
        Bundle bundle = new Bundle();
        bundle.putString("key_pkgname", adInfo.getPkgName());
        // The launched app is tracked only when the launch reports success and the item names a
        // package.
        if (H5WindowLauncher.launch(context, imeShow, assistService, item, bundle)
                && item != null && !TextUtils.isEmpty(item.pkgname)) {
            // One recorder is reused across clicks; each click overwrites its candidate, ad
            // processor and report flag, so only the latest click is tracked.
            if (launchRecorder == null) {
                launchRecorder = new SugWakeUpLogProcessor(context, assistService);
            }
            launchRecorder.sugInfo = adInfo;
            launchRecorder.adProcessor = adProcessor;
            // Reporting is on only when the candidate carries a fetched ad.
            launchRecorder.reportEnabled = adInfo.isNetAd();
            launchRecorder.startRecordLaunchApp(item.pkgname);
        }
    }

    @Override
    public void onAdUpdate(SearchCandidate adInfo) {
        currentCandidate = adInfo;
    }

    /**
     * Counts and logs one show of the candidate's plan.
     */
    @Override
    public void onAdShow(SearchCandidate adInfo) {
        if (adInfo == null || adInfo.getPlan() == null) {
            return;
        }
        SearchPlan plan = adInfo.getPlan();
        // Counting comes before logging, and the data callback gets mode 0 only when there is a
        // keyword.
        savePlanLastShowTimeAndTimes(plan.getPlanId());
        PlanLogHelper.logShow(plan.getPlanId(), adInfo.getPkgName(), adInfo.getQueryKey(), plan.getPlanType(),
                adInfo.getShowLogExtra());
        if (dataCallback != null && adInfo.getQueryKey() != null) {
            dataCallback.updateItem(plan, adInfo.getQueryKey(), 0);
        }
    }

    /**
     * Counts and logs a close by the user; the keyword's window then keeps its protection period.
     */
    @Override
    public void onAdClose(SearchCandidate adInfo) {
        if (adInfo == null || adInfo.getPlan() == null) {
            return;
        }
        SearchPlan plan = adInfo.getPlan();
        // Counts the close, logs it, tells the data callback with mode 1, then dismisses every
        // window of the plan's type.
        savePlanCloseTimes(plan.getPlanId());
        PlanLogHelper.logClose(plan.getPlanId(), adInfo.getPkgName(), adInfo.getQueryKey(), plan.getPlanType());
        if (dataCallback != null && adInfo.getQueryKey() != null) {
            dataCallback.updateItem(plan, adInfo.getQueryKey(), 1);
        }
        dismissSearchWindow(plan.getPlanType());
    }

    /**
     * Sets the state of the stored plan with the id.
     *
     * @return false when no such plan is stored
     */
    @Override
    public boolean updatePlanState(String planId, int localState, long closeTime, String closeDate, String toTime) {
        if (dataCallback == null || planId == null) {
            return false;
        }
        // Only the first plan with the id is changed, and only the in-memory object the data
        // callback returns.
        List<SearchPlan> plans = dataCallback.getItems();
        if (plans == null) {
            return false;
        }
        for (SearchPlan plan : plans) {
            if (plan != null && planId.equals(plan.getPlanId())) {
                plan.setStatus(localState);
                // A positive close time also counts one close for the plan; 0 or less only sets
                // the state.
                if (closeTime > 0) {
                    savePlanCloseTimes(planId);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAvailable() {
        // True from the first show of any type until dismissals or release empty the set.
        return !shownPlanTypes.isEmpty();
    }

    /**
     * Suggestions shown in the keyboard's candidate area: the keyboard is asked to show them.
     */
    @Override
    public void showCandidateWindow(SearchCandidate candidate) {
        if (!show(candidate)) {
            return;
        }
        // The candidate path counts and logs the show here, since the keyboard shows it.
        onAdShow(candidate);
        if (candidateCallback != null) {
            candidateCallback.notifyYuYinCaidanKeyAction();
        }
    }

    /**
     * The plan's poster over the keyboard; it logs its own show, click and close and counts the
     * closes. Without the keyboard view there is nothing to show it over.
     */
    @Override
    public void showPopupWindow(SearchCandidate candidate) {
        // With no keyboard view, show() is not called, so the current candidate and shown types
        // stay as they were.
        if (inputView == null || !show(candidate)) {
            return;
        }
        if (posterWindow == null) {
            // The show is counted in the window's onShow callback rather than here, so a poster
            // that never appears is not counted.
            posterWindow = new PosterPopupWindow(context, imeShow, assistService, new PosterWindowCallback() {
                @Override
                public void onShow() {
                    if (posterCandidate != null && posterCandidate.getPlan() != null) {
                        savePlanLastShowTimeAndTimes(posterCandidate.getPlan().getPlanId());
                    }
                }
            });
            posterWindow.setPlanManager(planManager);
        }
        // Set before show so the onShow callback counts this candidate's plan.
        posterCandidate = candidate;
        posterWindow.setAdInfo(candidate);
        if (sourceType != null) {
            posterWindow.setSourceType(sourceType);
        }
        // The plan is non-null here because show() returned true.
        posterWindow.show(inputView, candidate.getPlan().getImageUrl(), candidate.getSugItem());
    }

    @Override
    public void showCardWindow(SearchCandidate candidate) {
        if (show(candidate)) {
            onAdShow(candidate);
        }
    }

    /**
     * The floating window at the top of the screen; it logs its own show, click and close.
     */
    @Override
    public void showTopWindow(SearchCandidate candidate) {
        if (!show(candidate)) {
            return;
        }
        if (topWindow == null) {
            // Built once with the data callback current at that time; a later setDataCallback does
            // not reach it.
            topWindow = new TopFloatAdController(context, imeShow, assistService, dataCallback);
        }
        topWindow.isAdMode = candidate.isNetAd();
        topWindow.adProcessor = adProcessor;
        topCandidate = candidate;
        // The show is counted here but not logged; no onAdShow is called on this path.
        savePlanLastShowTimeAndTimes(candidate.getPlan().getPlanId());
        topWindow.bindAdInfo(candidate);
    }

    /**
     * The app-download window of a type "17" plan, over the keyboard.
     */
    @Override
    public void showInlineWindow(SearchCandidate candidate) {
        if (show(candidate)) {
            // The window needs both the keyboard view and a suggestion item; without them nothing
            // appears, but onAdShow below still counts and logs the show.
            if (inputView != null && candidate.getSugItem() != null) {
                if (downloadWindow == null) {
                    downloadWindow = new AppDownloadFloatingWindow(context, imeShow, assistService, inputView);
                }
                // The anchor is reset on every show because the keyboard view may have changed
                // since the window was built.
                downloadWindow.setAnchorView(inputView);
                downloadWindow.show(candidate);
            }
            onAdShow(candidate);
        }
    }

    @Override
    public void setFloatWindowContent(String content) {
        this.floatContent = content;
    }

    /**
     * The fixed floating window of a type "2" plan for the package.
     */
    @Override
    public void showFloatWindow(String pkgName, String planId, String bizType) {
        if (conditionChecker != null && conditionChecker.canShow()) {
            return;
        }
        // Marks type "2" as shown, so isAvailable becomes true and a later
        // dismissSearchWindow("2") clears it; the content set through setFloatWindowContent goes
        // in the log's keyword slot, so that call comes first.
        shownPlanTypes.add("2");
        PlanLogHelper.logShow(planId, pkgName, floatContent, "2", bizType);
    }

    @Override
    public void setFloatWindowAction(String actionType, String actionParam) {
        this.floatActionType = actionType;
        this.floatActionParam = actionParam;
    }

    /**
     * Makes the candidate current.
     *
     * @return false for a candidate without a plan
     */
    private boolean show(SearchCandidate candidate) {
        // Returns before any state changes, so a rejected candidate does not replace the current
        // one.
        if (candidate == null || candidate.getPlan() == null) {
            return false;
        }
        if (sourceType != null) {
            candidate.setSourceType(sourceType);
        }
        currentCandidate = candidate;
        // A null plan type is stored as "", which keeps isAvailable true until a dismiss with ""
        // or release.
        shownPlanTypes.add(candidate.getPlan().getPlanType() == null ? "" : candidate.getPlan().getPlanType());
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "show plan " + candidate.getPlan().getPlanId() + " type " + candidate.getPlan().getShowType());
        }
        return true;
    }
}
