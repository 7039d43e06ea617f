/*
 * Shows a poster image popup above a given view and handles taps on it. show loads the image by
 * URL and places the window in one of two ways: across the whole screen, or over the parent's own
 * area when the source type is "13". It then sends a show log for plans of type "1" and notifies
 * the callback. Tapping the poster logs the tap, may record an app launch, opens the item through
 * H5WindowLauncher and dismisses. Either close button logs the close, counts it for the plan and
 * dismisses. dismiss resets sourceType and adInfo, so they must be set again before each show.
 */
package app;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.image.OnImageLoadResultListener;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.search.R;

import java.util.TreeMap;

public class PosterPopupWindow extends FixedPopupWindow implements View.OnClickListener {

	private Context context;
	
	/**
	 * Package-visible so PosterImageListener can put the loaded bitmap into it.
	 */
	ImageView posterImg;
	private ImageView closeWindow;
	private ImageView closeBottomWindow;
	private int screenHeight ;
	private int screenWidth;
	private IImeShow imeShow;
	private PosterWindowCallback dismissCallback;
	/**
	 * PosterImageListener reads this to drop images that arrive after dismiss.
	 */
	boolean shown = false;
	private String sourceType = "";
    private SearchSugProtos.Item item;
	private AssistProcessService assistService;
	/**
	 * PosterImageListener ignores any loaded image whose URL differs from this one.
	 */
	String posterUrl;
	private SearchCandidate adInfo;
	private PlanManager planManager;
	private SugWakeUpLogProcessor appLauncher;
	
	private OnImageLoadResultListener imageListener = new PosterImageListener(this);
		
	public PosterPopupWindow(Context context, IImeShow imeShow, 
			AssistProcessService assistProcessService, PosterWindowCallback dismissCallback) {
		super(context);
		this.context = context;
		this.imeShow = imeShow;
		this.assistService = assistProcessService;
		this.dismissCallback = dismissCallback;
		
		appLauncher = new SugWakeUpLogProcessor(this.context, assistProcessService);
		
		// The window starts at full-screen size; show shrinks it to the parent's height for source
		// type "13".
		screenHeight = PhoneInfoUtils.getScreenHeight(context);
		screenWidth = PhoneInfoUtils.getScreenWidth(context);
		setWidth(screenWidth);
		setHeight(screenHeight);
		setBackgroundDrawable(null); 
		// With clipping off the window may extend past the screen bounds, which the negative y
		// offset in show relies on.
		setClippingEnabled(false);  
		setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		View rootView = LayoutInflater.from(context).inflate(R.layout.cai_dan_layout, null);
		posterImg = (ImageView)rootView.findViewById(R.id.poster_img);
		posterImg.setOnClickListener(this);
		closeWindow = (ImageView) rootView.findViewById(R.id.close_window);
		closeWindow.setOnClickListener(this);
		closeBottomWindow = (ImageView) rootView.findViewById(R.id.close_bottom_window);
		closeBottomWindow.setOnClickListener(this);
		setContentView(rootView);
	}
	
	public void show(View parent, String imgUrl, SearchSugProtos.Item item )
    {
		// Nothing happens unless the parent is on screen in a live window and an image URL is
		// given.
		if(!isViewAttached(parent) || TextUtils.isEmpty(imgUrl)){
			return;
		}
		posterUrl = imgUrl;
		this.item = item;
    	shown = true;
		int top = 0;
		if(!sourceType.equals("13")){
			setHeight(screenHeight);
			
			int[] location = new int[2];
			parent.getLocationOnScreen(location);
			int[] windowLocation = new int[2];
			parent.getLocationInWindow(windowLocation);
			// top is the offset of the parent's window from the screen top. For example, a view at
			// screen y 300 and window y 220 gives 80, and showing at y -80 lifts the popup by that
			// offset.
			top = location[1]-windowLocation[1];
			showAtLocation(parent, Gravity.LEFT | Gravity.TOP, 0, -top);
			closeWindow.setVisibility(View.VISIBLE);
			closeBottomWindow.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(posterUrl)) {
				ImageLoader.getWrapper().loadOriginal(context, posterUrl, posterImg);
			}
		}else {
			// Source type "13" covers only the parent, at the parent's height and window position,
			// and shows the bottom close button in place of the top one.
			setHeight(parent.getMeasuredHeight());
			int[] location = new int[2];
			parent.getLocationInWindow(location);
			showAtLocation(parent, Gravity.LEFT | Gravity.TOP, location[0], location[1]);
			closeWindow.setVisibility(View.GONE);
			closeBottomWindow.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(posterUrl)) {
				ImageLoader.getWrapper().loadOriginal(context, posterUrl, posterImg);
			}
		}
		
		// Only plans whose type is "1" produce a show log, and only while the assist service is
		// present.
		if(adInfo != null && adInfo.getPlan() != null && TextUtils.equals(adInfo.getPlan().getPlanType(), 
				"1")){
			if(assistService != null) {
				PlanLogHelper.collectShowLog(adInfo.getPlan().getPlanId(), adInfo.getKeyword(), 
						adInfo.getPackageName(), adInfo.getPlan().getPlanName(), adInfo.getPosition());
			}
		}
		
		if(dismissCallback!=null) {
			dismissCallback.onShow();
		}
    }
	
	private boolean isViewAttached(View view) {
		// The local variable hides the field of the same name; a view counts as attached only when
		// it is shown and its window token's binder is alive.
		boolean shown = false;
		if (view != null && view.isShown()) {
			IBinder token = view.getWindowToken();
			shown = token != null && token.isBinderAlive();
		}
		return shown;
	}

	@Override
	public void dismiss()
	{
		this.shown = false;
		// Resetting these means a later show falls back to the full-screen layout with no plan
		// logs unless setSourceType and setAdInfo are called again.
		sourceType = "";
		adInfo = null;
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		if (R.id.poster_img == v.getId()) {
			// 海报点击log
			if(assistService != null) {
				TreeMap<String,String> ftArray = new TreeMap<String,String>();	
				// Without adInfo the tap is logged as op FT25008 with d_show 1; with a type "1"
				// plan a click log is sent instead.
				if(adInfo == null) {
					ftArray.put("opcode", "FT25008");
					ftArray.put("d_show", "1");
					LogAgent.collectOpLog(ftArray);
					if (Logging.isDebugLogging()) {
						Logging.i("YuYinCaiDanWindow", "collect op log : " + ftArray.toString());
					}
				}  else {
					if(adInfo != null &&
							adInfo.getPlan() != null && TextUtils.equals(adInfo.getPlan().getPlanType(), "1")){
						PlanLogHelper.collectClickLog(adInfo.getPlan().getPlanId(), item, 
								adInfo.getKeyword(), adInfo.getPackageName(), adInfo.getPlan().getPlanName());
					}
				}
			}
			String bizType = "";
			// bizType stays empty unless both adInfo and item are set, so the next check never
			// reads item.pkgname from a null item.
			if(adInfo != null && item != null) {
				bizType = item.biztype;
			}
			if (TextUtils.equals(bizType, "commonapp")
					&& !TextUtils.isEmpty(item.pkgname)) {
				// 埋点上报
				appLauncher.reportEnabled = false;
				appLauncher.sugInfo = adInfo;
				appLauncher.startRecordLaunchApp(item.pkgname);
			}
			// The item is opened on every poster tap, with or without adInfo.
			H5WindowLauncher.launch(context, imeShow, 
					assistService, item, null);
			this.dismiss();
		}
		else if (R.id.close_window == v.getId() || R.id.close_bottom_window == v.getId()) {
			
			// A close on a poster with a plan counts against that plan id, so setPlanManager must
			// have been called before this path runs.
			if (adInfo != null && adInfo.getPlan() != null) {
				String planId = adInfo.getPlan().getPlanId();
				planManager.savePlanCloseTimes(planId);
			}
			// 海报关闭埋点
			if(assistService != null) {
				// Mirrors the tap log: FT25008 with d_show 0 when there is no ad, or a close log
				// for type "1" plans.
				if(adInfo == null) {
					TreeMap<String,String> ftArray = new TreeMap<String,String>();	
					ftArray.put("opcode", "FT25008");
					ftArray.put("d_show", "0");
					LogAgent.collectOpLog(ftArray);
					if (Logging.isDebugLogging()) {
						Logging.i("YuYinCaiDanWindow", "collect op log : " + ftArray.toString());
					}
				}  else {
					if(adInfo != null &&
							adInfo.getPlan() != null && TextUtils.equals(adInfo.getPlan().getPlanType(), "1")){
						PlanLogHelper.collectCloseLog(adInfo.getPlan().getPlanId(), adInfo.getKeyword(), 
								adInfo.getPackageName(), adInfo.getPlan().getPlanName());
					}
				}
			}
			this.dismiss();
		}
	}
	
	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}
	
	public void setAdInfo(SearchCandidate adInfo) {
		this.adInfo = adInfo;
	}
	
	public void setAssistService(AssistProcessService assistProcessService) {
		this.assistService = assistProcessService;
		// The launch recorder is given the same service so both use the current one.
		if (appLauncher != null) {
			appLauncher.setAssistService(assistProcessService);
		}
	}
	
	public void onStartInput(EditorInfo editorInfo) {
		if (appLauncher != null) {
			appLauncher.onStartInput(editorInfo);
		}
	}
	
	public void setPlanManager(PlanManager planManager) {
		this.planManager = planManager;
	}
}
