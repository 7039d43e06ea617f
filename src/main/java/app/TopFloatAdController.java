/*
 * Controls a full-width window added at the top of the screen through WindowManager that shows a
 * suggestion or an ad with title, text and icon. bindAdInfo stores the candidate and either starts
 * an ImageLoader request for the icon or posts TYPE_LOAD when there is no icon URL; showTopWindow
 * takes a bitmap, attaches the view, schedules auto-hide and logs the show. onAdClicked,
 * onCloseClicked and disableSuggestion log the action, update settings or the data listener, and
 * the first two remove the window. The view is created lazily and dropped after removal or a
 * failed add.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.ad.entity.AdProcessor;
import com.iflytek.inputmethod.ad.helper.AdLogHelper;
import com.iflytek.inputmethod.ad.listener.DownloadAdListener;
import com.iflytek.inputmethod.api.search.utils.SearchSugUtils;
import com.iflytek.inputmethod.blc.entity.NetAdInfoItem;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

import java.util.Map;
import java.util.TreeMap;

/**
 * 顶部浮窗
 */

public class TopFloatAdController implements DownloadAdListener{
	
	/**
	 * Null while no window exists; showTopWindow creates a new one when needed.
	 */
	private TopFloatWindow topWindowView;
	/**
	 * Built once in the constructor and reused for every addView.
	 */
	private WindowManager.LayoutParams windowParams;
	private SearchCandidate adInfo;
	public boolean isAdMode =false;
	public AdProcessor adProcessor;
	private Context context;
	private String queryKey;
	private String iconUrl;
	private String pkgName;
	/**
	 * A pending TYPE_DESTROY message is the auto-hide timer; dismissWindow removes it.
	 */
	Handler handler = new BitmapMessageHandler(this);
	
	SearchPlan adItem;
	private SearchSugProtos.Item sugItem;
	private NetAdInfoItem netAdItem;
	
	private Dialog dialog;

	/**
	 * Set only when an icon URL load starts; the show settle logs report milliseconds elapsed
	 * since it.
	 */
	private long loadStartTime;
	private IImeShow imeShow;
	private AssistProcessService assistService;
	private SearchDataCallback listener;
	
	/**
	 * Also passes the service to the launch recorder so later launch reports use it.
	 */
	public void setAssistService(AssistProcessService service) {
		assistService = service;
		if (launchRecorder != null) {
			launchRecorder.setAssistService(assistService);
		}
	}
	
	private SugWakeUpLogProcessor launchRecorder;

	/**
	 * Builds the launch recorder and window parameters up front; no window is created until
	 * showTopWindow.
	 */
	public TopFloatAdController(Context cxt, IImeShow imeShow, AssistProcessService service, SearchDataCallback listener) {
		this.context = cxt;
		this.assistService = service;
		this.imeShow = imeShow;
		this.listener = listener;
		launchRecorder = new SugWakeUpLogProcessor(context, assistService);
		this.initWindowParams();
	}	

	/**
	 * 初始化悬浮窗的WindowManager属性
	 */
	private void initWindowParams() {
		// From KitKat on the type is TYPE_TOAST, before that TYPE_SYSTEM_ALERT. Not focusable and
		// not touch-modal, so key input and touches outside the window still reach what lies
		// beneath; top-left gravity with x and y 0 and full width pins it to the top.
		windowParams = new WindowManager.LayoutParams();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			windowParams.type = LayoutParams.TYPE_TOAST;
		else windowParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
		windowParams.format = PixelFormat.RGBA_8888;
		windowParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
							| LayoutParams.FLAG_NOT_TOUCH_MODAL
							;
		windowParams.gravity = Gravity.LEFT | Gravity.TOP;
		//gravity 为 LEFT | TOP，x，y表示的就是距离Left和Top的位置
		windowParams.x = 0;
		windowParams.y = 0;
		windowParams.width = LayoutParams.MATCH_PARENT;
		windowParams.height = LayoutParams.WRAP_CONTENT;
	}
	
	/**
	 * 设置sug词内容
	 */
	public void bindAdInfo(SearchCandidate adi) {
		// A null candidate is ignored and the previous one stays. The icon is fetched only when
		// both plan and suggestion item exist: net ads take it from the net ad item, others from
		// the plan. iconUrl is not cleared first, so a net ad without a net ad item keeps the
		// previous URL.
		if(adi != null) {
			adInfo = adi;
			adItem = adi.getPlan();
			sugItem = adi.getSugItem();
			queryKey = adi.getQueryKey();
			pkgName = adi.getPkgName();
			netAdItem = adi.getNetAdItem();

			if(adItem != null && sugItem != null) {
				if(adInfo.isNetAd()) {
					if(netAdItem != null)
						iconUrl = netAdItem.getIcon();
				}else iconUrl = adItem.getIconUrl();

				if(TextUtils.isEmpty(iconUrl)) {
					Message message = Message.obtain();
					message.what = BitmapMessageHandler.TYPE_LOAD;
					handler.sendMessage(message);
				}else {
					loadStartTime = System.currentTimeMillis();
					ImageLoader.getWrapper().load(context, iconUrl, new BitmapLoadListener3(this));
				}
			}
		}
	}
	public boolean isWindowAttached(){
		return (topWindowView!=null&&topWindowView.getParent()!=null);
	}

	/**
	 * 显示悬浮窗口
	 */
	void showTopWindow(Bitmap iconBitmap) {
		// Does nothing when SearchSugUtils reports no more shows allowed. Ad mode shows the net
		// ad's title and description, otherwise the suggestion title and word, with emoji
		// conversion on the text.
		if (SearchSugUtils.canSearchSugShowTimesMatch()) {
			if(topWindowView == null) {
				topWindowView = new TopFloatWindow(context, new FloatWindowActionHandler(this));
			}
			if(isAdMode) {
				topWindowView.setTitle(netAdItem.getTitle());
				topWindowView.setContent(SearchSugUtils.convertToEmoj(netAdItem.getInfoDesc()));
			}else {
				topWindowView.setTitle(sugItem.title);
				topWindowView.setContent(SearchSugUtils.convertToEmoj(sugItem.sugword));
			}
			topWindowView.setIcon(iconBitmap);

			boolean isSucAdd = false;
			try {
				WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				// Adding only when there is no parent avoids a second addView for an attached
				// view; isSucAdd then stays false and ad mode logs the show as failed.
				if(topWindowView.getParent() == null && wm != null) {
					wm.addView(topWindowView, windowParams);
					isSucAdd = true;
				}
			} catch (Exception e) {
				isSucAdd = false;
				if(Logging.isDebugLogging()) {
					Logging.d("TopFloatWindow", "WindowManager.addView exception: " + e.getMessage());
				}
				// Dropping the view after a failed add makes the next show build a fresh one.
				topWindowView = null;
			}

			if(isSucAdd ) {
				//显示状态下超时无点击、关闭操作则自动隐藏
				int time = 0;
				// Auto-hide after showDuration seconds, e.g. 8 gives 8000 ms, or after 60000 ms
				// when it is 0.
				if(adItem.getShowDuration() == 0)
					time = 60000;
				else time = adItem.getShowDuration() * 1000;
				handler.sendMessageDelayed(handler.obtainMessage(BitmapMessageHandler.TYPE_DESTROY), time);
				collectOpLog(buildOpLogMap("FT21001"));
				SearchSugSwitch.recordShow();
				//上报浮窗展现日志
				if(isAdMode&&adProcessor!=null){
					LogAgent.collectOpLog(
							AdLogHelper.getAdShowLog(
									context, "suc","5", "native", (System.currentTimeMillis() - loadStartTime)+"",adItem!=null?adItem.getPlanId():null), "oplog_settle");
					adProcessor.reportUrls(netAdItem.getNoticeUrl());
				}
			} else {
				if(isAdMode&&adProcessor!=null){
					LogAgent.collectOpLog(
							AdLogHelper.getAdShowLog(
									context, "fail", "5", "native",(System.currentTimeMillis() - loadStartTime)+"",adItem!=null?adItem.getPlanId():null), "oplog_settle");
				}
			}
		}
	}

	/**
	 * 隐藏悬浮窗口
	 */
	final void dismissWindow() {
		// Removes the pending auto-hide first so it cannot fire after a manual close; the view's
		// listener is cleared and the view dropped even when removeView throws.
		handler.removeMessages(BitmapMessageHandler.TYPE_DESTROY);
		if (topWindowView != null && topWindowView.getParent() != null) {
			if(Logging.isDebugLogging()) {
				Logging.d("TopFloatWindow", "dismiss()");
			}
			try {
				WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				wm.removeView(topWindowView);
			} catch (Exception e) {
				if(Logging.isDebugLogging()) {
					Logging.d("TopFloatWindow", "WindowManager.removeView exception: " + e.getMessage());
				}
			}
			topWindowView.clearListener();
			topWindowView = null;
		}
	}

	/**
	 * 浮窗被点击的时候
	 */
	final void onAdClicked() {
		// Reports a click as 1 to the data listener. Ad mode reads the touch down and up positions
		// from the window for the click URLs, so topWindowView must still exist; it is dropped
		// only by the dismissWindow at the end.
		if(listener != null) 
			listener.updateItem(adItem, queryKey, 1);
		//上报浮窗点击日志
		if(isAdMode) {
			if (adProcessor != null) {
				LogAgent.collectOpLog(AdLogHelper.getAdClickOrCloseLog(
						"FT18003", "5", "native",adItem!=null?adItem.getPlanId():null), "oplog_settle");
				adProcessor.reportReplacedUrls(topWindowView.getDownXPos(), topWindowView.getDownYPos(),
						topWindowView.getUpXPos(), topWindowView.getUpYPos(), netAdItem.getClickNoticeUrl());
				adProcessor.handleAdClick(topWindowView.getDownXPos(), topWindowView.getDownYPos(),
						topWindowView.getUpXPos(), topWindowView.getUpYPos(), netAdItem, this, -1);
			}
		}else {
			Bundle bundle = new Bundle();
			bundle.putString("key_pkgname", pkgName);
			H5WindowLauncher.launch(context, imeShow,
					assistService, sugItem, bundle);
		}
		// Link-activation ads start launch watching with reporting enabled and the processor;
		// common-app suggestions with a package name start it without reporting.
		if(isAdMode && TextUtils.equals("linkactive", netAdItem.getAdSource())) {
			String appPkgName = netAdItem.getPkgName();
			launchRecorder.reportEnabled = true;
			launchRecorder.sugInfo  = adInfo;
			launchRecorder.adProcessor = adProcessor;
			launchRecorder.startRecordLaunchApp(appPkgName);
		} else {
			// The suggestion item is read directly here, so a non-ad click needs one.
			String bizType = adInfo.getSugItem().biztype;
			if (TextUtils.equals(bizType, "commonapp")) {
				SearchSugProtos.Item item = adInfo.getSugItem();
				if (!TextUtils.isEmpty(item.pkgname)) {
					launchRecorder.reportEnabled = false;
					launchRecorder.sugInfo  = adInfo;
					launchRecorder.startRecordLaunchApp(item.pkgname);
				}
			}
		}
		//上报点击
		collectOpLog(buildOpLogMap("FT21002"));
		dismissWindow();
	}

	/**
	 * 浮窗关闭按钮被点击
	 */
	final void onCloseClicked() {
		// Reports a close as 0 to the data listener and stores the current time under
		// last_close_top_window_search_suggestion_time before logging FT21004 and removing the
		// window.
		if(listener != null) 
			listener.updateItem(adItem, queryKey, 0);
		//记录点击关闭的时间
		assistService.getSettings().setLong(
				"last_close_top_window_search_suggestion_time", System.currentTimeMillis());
		//上报点击关闭操作
		collectOpLog(buildOpLogMap("FT21004"));
		dismissWindow();
	}

	/**
	 * 不再显示顶部浮窗提示
	 */
	final void disableSuggestion() {
		// Sets the setting that turns the top window suggestion off and logs FT21005 with the
		// switch off; a window already showing stays until removed.
		assistService.getSettings().setBoolean("is_unable_top_window_search_suggestion", true);
		Map<String, String> opLogMap = new TreeMap<String, String>();
		opLogMap.put("opcode", "FT21005");
		opLogMap.put("d_entrance", "tfwindow");
		opLogMap.put("d_switch", "off");
		collectOpLog(opLogMap);
	}

	private Map<String, String> buildOpLogMap(String opcode) {
		// Starts from the plan's log map, so adItem must be set, then adds the op code.
		Map<String, String> opLogMap = PlanLogHelper.buildLogMap(adItem.getPlanId(), pkgName, queryKey, adItem.getPlanType());
		opLogMap.put("opcode", opcode);
		return opLogMap;
	}
	private void collectOpLog(Map<String, String> opLogMap) {
		LogAgent.collectOpLog(opLogMap, "oplog_settle");
	}

	@Override
	public void processDownloadAd(NetAdInfoItem item) {
		// Passes the download request to adProcessor when one is set; otherwise it is ignored.
		if (this.adProcessor != null) {
			this.adProcessor.processAdDownload(dialog, item);
		}
	}


	public void forwardStartInput(EditorInfo attribute) {
		// Forwards input-start events so the launch recorder can follow app launches started from
		// a click.
		if (launchRecorder != null) {
			launchRecorder.onStartInput(attribute);
		}
	}
}
