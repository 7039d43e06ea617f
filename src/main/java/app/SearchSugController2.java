/*
 * Extends ISearchSugBase with what a search suggestion controller must offer. This covers editor
 * start and text updates, and setting the data callback, ad processor and source type. It also
 * covers ad show, click, update and close events, plan state and frequency checks, and showing a
 * candidate as a candidate, popup, card, top, inline or float window.
 */
package app;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.ad.entity.AdProcessor;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugBase;

public interface SearchSugController2 extends ISearchSugBase{

	/**
	 * 键盘弹出处理
	 * 
	 * @param attribute
	 */
	public void onStartInput(EditorInfo attribute);

	public void setDataCallback(SearchDataCallback dataCallback);

	public void setAdInfo(SearchCandidate adInfo);
	
	public void setAdProcessor(AdProcessor adProcessor);

	void setSourceType(String sourceType);

	void updateEditorText(String editorStr, String input);

	void onAdClick(SearchCandidate adInfo);

	void updateEditorInfo(String editorStr, String input, String pkgName);

	void onAdUpdate(SearchCandidate adInfo);

	public void onAdShow(SearchCandidate adInfo);

	boolean updatePlanState(String planId, int localState, long closeTime, String closeDate, String toTime);	
	
	boolean isAvailable();
	
	void onAdClose(SearchCandidate adInfo);

	/**
	 * Two separate frequency checks: this one takes total and daily show limits plus a show
	 * period, while isWithinShowTimes weighs show and close counts, each with its own interval.
	 */
	boolean canShowPlan(String planId, int maxShowTimes, long showInterval, int dayMaxShowTimes, String showPeriod);

	boolean isWithinShowTimes(String planId, int showTimesLimit, long showInterval, int closeTimesLimit, long closeInterval);

	void showCandidateWindow(SearchCandidate candidate);

	void showPopupWindow(SearchCandidate candidate);

	void showCardWindow(SearchCandidate candidate);

	void showTopWindow(SearchCandidate candidate);

	void showInlineWindow(SearchCandidate candidate);

	void setFloatWindowContent(String content);

	void showFloatWindow(String pkgName, String planId, String bizType);

	void setFloatWindowAction(String actionType, String actionParam);
}
