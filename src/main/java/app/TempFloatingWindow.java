/*
 * Shows a small draggable popup pinned to the left or right screen edge, with suggestion or ad
 * text beside a spinning icon, and opens the suggestion or hands the ad to its processor when
 * tapped. showSuggestion places it from static anchor coordinates, onTouch drags it and snaps it
 * to the nearer edge on release, and relayoutForSide and restorePosition move the close button
 * beside the text or hide it. Delayed messages through TempFloatingHandler stop the spin, collapse
 * the close button and auto-close the popup. setAnchorView and setAdInfo must come before showing,
 * since nothing shows without a visible anchor and the show, click, close and dismiss paths
 * dereference adInfo.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.ad.entity.AdProcessor;
import com.iflytek.inputmethod.ad.helper.AdLogHelper;
import com.iflytek.inputmethod.ad.listener.DownloadAdListener;
import com.iflytek.inputmethod.api.search.utils.SearchSugUtils;
import com.iflytek.inputmethod.blc.entity.NetAdInfoItem;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.search.R;

/**
 * 临时悬浮窗口
 */
public class TempFloatingWindow extends FixedPopupWindow implements OnClickListener, OnTouchListener, DownloadAdListener {
	private Context context;
	private LinearLayout tempLayout;
	private ImageView	closeIcon;
	private ImageView iconView;
	/**
	 * Package-private so TempFloatingLayout can read their text; only one of the two is visible at
	 * a time, chosen by the side the popup sits on.
	 */
	TextView leftText;
	TextView rightText;
	
	/**
	 * Receives the delayed CLOSE_* messages and reaches this window only through a weak reference.
	 */
	private TempFloatingHandler 		handler;
	/**
	 * These codes match the cases in TempFloatingHandler: 1 stops the icon spin, 2 runs
	 * restorePosition, 3 calls closeListener.onRefresh or, without a listener, dismiss.
	 */
	private static final int 			CLOSE_STATUS = 1;
	private static final int 			CLOSE_LAYOUT = 2;
	private static final int 			CLOSE_POPUPWINDOW = 3;
	/**
	 * CLOSE_DELAY collapses the close button 5000 ms after a touch ends; HIDE_DELAY stops the spin
	 * 500 ms after a show.
	 */
	private static final int			CLOSE_DELAY = 5000;
	private static final int			HIDE_DELAY = 500;
	
	/**
	 * Static, so every instance shares the last snapped position and the constructor resets it.
	 * anchorX is an x in pixels; anchorY is a y from the top, turned into a bottom offset as
	 * screenHeight - anchorY when placing. A value of -1 in either makes showPopup fall back to
	 * the right edge at one third height.
	 */
	private static int 					anchorX;
	private static int 					anchorY;
	private View 						anchorView;
	
	/**
	 * Raw screen coordinates of the current gesture; down and up positions go to the ad processor
	 * on a click, and current tracks the last move.
	 */
	private int 						downX;
	private int  						downY;
	private int 						currentX;
	private int 						currentY;
	private int 						upX;
	private int 						upY;
	private long 						touchDownTime;
	private long 						lastMoveTime;
	/**
	 * Touch position inside tempLayout at ACTION_DOWN; getBottomOffset uses the y part.
	 */
	private float 						touchOffsetX;
	private float						touchOffsetY;
	private View 						contentView;
	
	private Dialog 						dialog;
	private AssistProcessService		assistService;
	private IImeShow					imeShow;
	
	/**
	 * Only the constructor assigns these, so later size changes are not picked up.
	 */
	private int 						screenHeight;
	private int 						screenWidth;
	private Animation 					rotateAnimation;
	
	/**
	 * Package-private so TempFloatingHandler can prefer it over dismiss on auto-close; onClick
	 * calls it directly, so it must be set before the close icon can be tapped.
	 */
	RefreshCallback						closeListener;
	private SearchCandidate				adInfo;
	public void setAdInfo(SearchCandidate cli){
		adInfo=cli;
	}
	/**
	 * When true, clicks go through adProcessor instead of the H5 window, and show and click settle
	 * logs are sent.
	 */
	public boolean isAdMode =false;
	public AdProcessor adProcessor;
	/**
	 * Does nothing unless in ad mode with a processor; otherwise sends the show settle log with
	 * the given delay as text and reports the notice URLs, so adInfo must carry a net ad item.
	 */
	public void reportAdSettle( long delay){
		if(isAdMode&&adProcessor!=null){
			LogAgent.collectOpLog(AdLogHelper.getAdShowLog(context, "suc","5", "native", delay+"",adInfo.getPlan()!=null?adInfo.getPlan().getPlanId():null), "oplog_settle");
			adProcessor.reportUrls(adInfo.getNetAdItem().getNoticeUrl());
		}
	}
	/**
	 * With a 1080x1920 screen the shared anchor starts at anchorX 1080, anchorY 640, that is the
	 * right edge at one third height.
	 */
	public TempFloatingWindow(Context cxt, IImeShow imeShow, AssistProcessService service) {
		super(cxt);
		this.context = cxt;
		this.imeShow = imeShow;
		this.assistService = service;
		// Created first so setAssistService and forwardStartInput have a recorder to forward to.
		appLaunchRecorder = new SugWakeUpLogProcessor(context, assistService);

		screenHeight = PhoneInfoUtils.getScreenHeight(cxt);
		screenWidth = PhoneInfoUtils.getScreenWidth(cxt);
		anchorX = screenWidth;
		anchorY = screenHeight / 3;
		
		//设置点击事件穿透
		setBackgroundDrawable(null); 
		// Marks the popup as not needing the input method, so it can be placed without regard to
		// the soft keyboard.
		setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
		
		contentView = LayoutInflater.from(cxt).inflate(R.layout.search_temp_floating, null);
		contentView.setBackgroundResource(R.drawable.transparent);
		// Must run before the lookups and setContentView below because it may replace contentView
		// with a TempFloatingLayout wrapper; findViewById still reaches the inflated children
		// through the wrapper.
		wrapContentView();
	    closeIcon = (ImageView) contentView.findViewById(R.id.close_temp_floating_icon);
	    closeIcon.setOnClickListener(this);
	    tempLayout = (LinearLayout) contentView.findViewById(R.id.search_temp_layout);
	    tempLayout.setOnTouchListener(this);
	    iconView= (ImageView) tempLayout.findViewById(R.id.search_temp_imageview);
	    leftText = (TextView) tempLayout.findViewById(R.id.search_temp_textview_l);
	    rightText = (TextView) tempLayout.findViewById(R.id.search_temp_textview_r);
	    leftText.setEllipsize(TruncateAt.END);
	    rightText.setEllipsize(TruncateAt.END);
	    //文本最小宽度设为屏幕宽度的五分之一,最大宽度设为三分之二
	    leftText.setMinWidth(screenWidth / 5);
	    // On a 1080 px wide screen this gives 216 px minimum and 720 px maximum, with longer text
	    // ellipsized at the end.
	    rightText.setMinWidth(screenWidth / 5);
	    leftText.setMaxWidth( (screenWidth * 2) / 3);
	    rightText.setMaxWidth( (screenWidth * 2) / 3);
	    // Created only after the views its messages act on are found.
	    handler = new TempFloatingHandler(this);
	    
	    setAnimationStyle(R.style.PopupAnimation);
	    //设置图标旋转动画
	    if (rotateAnimation == null) {
	    	// rotateAnimation is null in a new instance, so the animation is loaded once here; the
	    	// linear interpolator keeps the spin at constant speed.
	    	rotateAnimation = AnimationUtils.loadAnimation(cxt, R.anim.imageview_rotate);
			Interpolator interpolator = new LinearInterpolator();
			rotateAnimation.setInterpolator(interpolator);
	    }
	    
	    setContentView(contentView);
	    //设置布局大小
        setWidth(LayoutParams.WRAP_CONTENT);  
        setHeight(LayoutParams.WRAP_CONTENT);  
        // Allows placement partly past the screen edges, which the right-edge positions can
        // require.
        setClippingEnabled(false);
	}
	
	/**
	 * Only when location logging is open: nests the inflated view in a TempFloatingLayout with
	 * drawing enabled, since a FrameLayout skips onDraw otherwise. contentView then points at the
	 * wrapper, which is what later measure calls and setContentView see.
	 */
	private void wrapContentView() {
		if (LocationLogUtils.isOpen()) {
			FrameLayout layout = new TempFloatingLayout(this, context);
			LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(layoutParams);
			layout.setWillNotDraw(false);
			layout.addView(contentView);
			contentView = layout;
		}
	}
	
	public void setAnchorView(View view) {
		anchorView = view;
	}
	
	public void setCloseListener(RefreshCallback close) {
		closeListener = close;
	}
	
	/**
	 * Also hands the service to the launch recorder so later launch reports use it.
	 */
	public void setAssistService(AssistProcessService service) {
		assistService = service;
		if (appLaunchRecorder != null) {
			appLaunchRecorder.setAssistService(service);
		}
	}
	
	/**
	 * Passes the download request to adProcessor when one is set; otherwise it is ignored.
	 */
	@Override
	public void processDownloadAd(NetAdInfoItem item) {
		if (adProcessor != null) {
			adProcessor.processAdDownload(dialog, item);
		}
	}
	//停止图标旋转动画
	final void clearIconAnimation() {
		// Runs on message 1, HIDE_DELAY after showPopup started the spin.
		if(rotateAnimation != null) 
			iconView.clearAnimation();
	}
	
	/**
	 * 设置悬浮窗图标网络位图
	 */
	public void setIconBitmap(Bitmap bitmap) {
		// A null bitmap is ignored, keeping the current icon.
		if(bitmap != null && 
		   iconView != null) 
			iconView.setImageBitmap(bitmap);
	}
	
	/**
	 * 设置悬浮窗图标本地位图
	 */
	public void setIconResource(int resId) {
		if(iconView != null)
			iconView.setImageResource(resId);
	}
	
	/**
	 * Writes the shared static anchor, so it changes every instance's next placement.
	 */
	public void setAnchorX(int x) {
		anchorX = x;
	}

	public void setAnchorY(int y) {
		anchorY = y;
	}
	
	public int getAnchorX() {
		return anchorX;
	}
	
	public int getBottomOffset() {
		// Distance from the top: anchorY minus the touch y inside the layout minus the icon
		// height, e.g. 640 - 20 - 100 = 520. Before any touch the offset is 0.
		return (int)(anchorY - touchOffsetY - iconView.getHeight());
	}
	
	public void showSuggestion(String searchSugWord) {
		// Shows nothing unless the anchor view is on screen with a live window token. A hidden
		// popup is shown only when SearchSugUtils allows another show, after logging the query key
		// joined by "_" to the suggestion word; a showing popup only gets new text and position,
		// with no log.
		if (isAnchorVisible()) {
			if (!isShowing()) {
				if (SearchSugUtils.canSearchSugShowTimesMatch()) {
					String show_text = "_"; 
					if (adInfo.getSugItem() != null) {
						show_text  += adInfo.getSugItem().sugword;
					}
					PlanLogHelper.logShow(adInfo.getPlan().getPlanId(),
							adInfo.getPkgName(), adInfo.getQueryKey() + show_text,
							adInfo.getPlan().getPlanType(),adInfo.getShowLogExtra());

					showPopup(searchSugWord);
					SearchSugSwitch.recordShow();
				}
			}  else{
				updatePopup(searchSugWord);
			}
		}
	}
	
	@Override
	public void dismiss() {
		// Only a showing popup is collapsed, logged and dismissed, so repeated calls log once;
		// restorePosition first hides the close button so the next show starts collapsed.
		if (isShowing()) {
			restorePosition();
			PlanLogHelper.logDismiss(adInfo.getPlan().getPlanId(),
					adInfo.getPkgName(), adInfo.getQueryKey(), adInfo.getPlan().getPlanType());
			super.dismiss();
		}
	}
	
	@SuppressWarnings("deprecation")
	private void showPopup(String queryKey) {
		// Both texts are set and measured before the visible side is chosen, so either side can be
		// shown at its measured size.
		leftText.setText(queryKey);
		rightText.setText(queryKey);
		// measure(0, 0) is an UNSPECIFIED spec, giving each view its natural width within the min
		// and max widths set in the constructor.
		leftText.measure(0, 0);
		rightText.measure(0, 0);
		
		if (rotateAnimation != null) {
			iconView.startAnimation(rotateAnimation); // 开始动画，转动图标
			// Removing a pending stop first gives a repeated show the full 500 ms of spin.
			handler.removeMessages(CLOSE_STATUS);
			handler.sendEmptyMessageDelayed(CLOSE_STATUS, HIDE_DELAY); // 停止动画
		}
		// -1 marks an unset anchor; both coordinates then fall back to the right edge at one third
		// height.
		if (anchorX == -1 || anchorY == -1) {
			anchorX = screenWidth;
			anchorY = screenHeight / 3;
		}
		// Right half: the popup's right edge sits on anchorX, e.g. anchorX 1080 with measured
		// width 300 gives x 780, and with anchorY 640 on a 1920 px screen the bottom offset is
		// 1280.
		if (anchorX >= screenWidth / 2) {
			tempLayout.setBackgroundResource(R.drawable.music_pop_r);
			leftText.setVisibility(View.GONE);
			rightText.setVisibility(View.VISIBLE);
			contentView.measure(0, 0);
			//使用Gravity.BOTTOM | Gravity.LEFT，x为距左边的距离，y为距屏幕底部的距离
			showAtLocation(anchorView, Gravity.BOTTOM | Gravity.LEFT , anchorX - contentView.getMeasuredWidth() , screenHeight - anchorY);
		} else {
			// Left half: pinned at x 0 with the left-pointing background and the left text.
			tempLayout.setBackgroundResource(R.drawable.music_pop_l);
			leftText.setVisibility(View.VISIBLE);
			rightText.setVisibility(View.GONE);
			contentView.measure(0, 0);
			showAtLocation(anchorView, Gravity.BOTTOM | Gravity.LEFT , 0 , screenHeight - anchorY);
		}
		// Auto-close after the plan's showDuration in seconds, e.g. 8 gives 8000 ms, or 60000 ms
		// when it is 0 or there is no plan; removing the old message leaves one timer.
		int time=60000;
		if(adInfo!=null&&adInfo.getPlan()!=null&&adInfo.getPlan().getShowDuration()!=0){
			time=adInfo.getPlan().getShowDuration()*1000;
		}
		//超时后隐藏悬浮窗口
		handler.removeMessages(CLOSE_POPUPWINDOW);
		handler.sendEmptyMessageDelayed(CLOSE_POPUPWINDOW,time);
	}
	
	/**
	 * Uses the same position rules as showPopup.
	 */
	private void updatePopup(String queryKey) {
		leftText.setText(queryKey);
		rightText.setText(queryKey);
		leftText.measure(0, 0);
		rightText.measure(0, 0);
		contentView.measure(0, 0);
		// Unlike showPopup, starts no spin and no timers, so the auto-close scheduled by the first
		// show still applies.
		if (anchorX >= screenWidth / 2) {
			update(anchorX - contentView.getMeasuredWidth() , screenHeight - anchorY, -1, -1);
		} else {
			update(0,  screenHeight -anchorY, -1, -1);
		}
	}
	
	//点击事件处理
	private void onPopupClicked() {
		handler.removeMessages(CLOSE_POPUPWINDOW); //点击了以后就不在计时了
		// The click is logged only when a suggestion item exists; adInfo must carry a plan here.
		if(adInfo.getSugItem() != null) {
			PlanLogHelper.logClick(adInfo.getPlan().getPlanId(), adInfo.getSugItem(),
					adInfo.getPkgName(), adInfo.getQueryKey(), adInfo.getPlan().getPlanType());
		}
		// Ad mode sends the settle click log, reports click notice URLs with the gesture's down
		// and up coordinates and lets adProcessor handle the click; otherwise the suggestion opens
		// in the H5 window with the package name in the bundle.
		if(isAdMode){
			if(adProcessor!=null){
				LogAgent.collectOpLog(AdLogHelper.getAdClickOrCloseLog("FT18003","5", "native", adInfo.getPlan()!=null?adInfo.getPlan().getPlanId():null), "oplog_settle");
				adProcessor.reportReplacedUrls(downX, downY, upX, upY, adInfo.getNetAdItem().getClickNoticeUrl());
				adProcessor.handleAdClick(downX, downY, upX, upY, adInfo.getNetAdItem(), this, -1);

			}
		}else{
			Bundle bundle = new Bundle();
			bundle.putString("key_pkgname", adInfo.getPkgName());
			H5WindowLauncher.launch(context, imeShow,
					assistService, adInfo.getSugItem(), bundle);
		}
		// Link-activation ads and common-app suggestions with a package name start watching for
		// that app's launch; only the ad case enables reporting and passes the processor.
		if(isAdMode && TextUtils.equals("linkactive", adInfo.getNetAdItem().getAdSource())) {
			String packageName = adInfo.getNetAdItem().getPkgName();
			appLaunchRecorder.reportEnabled = true;
			appLaunchRecorder.sugInfo = adInfo;
			appLaunchRecorder.adProcessor = adProcessor;
			appLaunchRecorder.startRecordLaunchApp(packageName);
		} else {
			// A missing suggestion item gives an empty biztype, which never equals commonapp, so
			// item is non-null in the branch below.
			String bizType = adInfo.getSugItem() != null ? adInfo.getSugItem().biztype : "";
			if (TextUtils.equals(bizType, "commonapp")) {
				SearchSugProtos.Item item = adInfo.getSugItem();
				if (!TextUtils.isEmpty(item.pkgname)) {
					appLaunchRecorder.reportEnabled = false;
					appLaunchRecorder.sugInfo = adInfo;
					appLaunchRecorder.startRecordLaunchApp(item.pkgname);
				}
			}
		}
	}
	
	//检测锚点视图是否可见且其窗口有效
	private boolean isAnchorVisible() {
		boolean visible = false;
		if(anchorView != null && 
		   anchorView.isShown()) {
			// A shown anchor whose window token binder has died still counts as not visible, so no
			// popup is placed on a dead window.
			IBinder token = anchorView.getWindowToken();
			if(token != null) 
				visible = token.isBinderAlive();
		}
		return visible;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch on tempLayout is consumed. A move becomes a drag after 100 ms with more than
		// 10 px on either axis; a press held over 1000 ms without moving reveals the close button;
		// a release with under 10 px on both axes is a click, anything else snaps to the nearer
		// edge.
		switch(event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// Offset inside the layout for getBottomOffset; the raw values are screen
				// coordinates.
				touchOffsetX = event.getX();
				touchOffsetY = event.getY();
				downX = (int) event.getRawX();
				downY = (int) event.getRawY();
				currentX = (int) event.getRawX();
				currentY = (int) event.getRawY();
				touchDownTime = System.currentTimeMillis(); 	//记录触摸时间
				break;
			case MotionEvent.ACTION_MOVE:
				currentX = (int) event.getRawX();
				currentY = (int) event.getRawY(); 
				float offsetX = Math.abs(downX - currentX);
				float offsetY = Math.abs(downY - currentY);
				lastMoveTime = System.currentTimeMillis();
				// E.g. down at (900, 600) and at 150 ms the finger is at (880, 640): 40 px on y
				// exceeds 10, so the popup follows the finger.
				if ( (lastMoveTime - touchDownTime > 100) && (offsetX > 10 || offsetY > 10) )  {
					//移动时要考虑bottom !
					if (currentY >= screenHeight - ConvertUtils.convertDipOrPx(context, 90))
						currentY -= ConvertUtils.convertDipOrPx(context, 90);
					// Within 90 dp of the bottom, currentY was lifted by 90 dp, and that lifted
					// value later becomes anchorY on release. The final true forces the update
					// even when the position is unchanged.
					update(currentX, screenHeight -currentY, -1, -1, true);
					// While dragging, the bubble background and both texts are hidden, leaving the
					// icon and the close button that relayoutForSide places.
					tempLayout.setBackgroundResource(R.drawable.transparent);
					leftText.setVisibility(View.GONE);
					rightText.setVisibility(View.GONE);
					//移动时也调整close按钮的位置
					relayoutForSide(currentX);
				}
				//长按未移动时，也显示close按钮
				else if ( (offsetX <= 10 && offsetY <= 10) && (lastMoveTime - touchDownTime > 1000) ){
					tempLayout.setBackgroundResource(R.drawable.transparent);
					leftText.setVisibility(View.GONE);
					rightText.setVisibility(View.GONE);
					//调整close按钮的位置
					relayoutForSide(currentX);
				}
				break;
			case MotionEvent.ACTION_UP:
				upX = (int) event.getRawX();
				upY = (int) event.getRawY(); 
				// Displacement uses the last move position, not the up position, so a release
				// without any move counts as a click.
				offsetX = Math.abs( downX - currentX );
				offsetY = Math.abs( downY - currentY );
				if ( (offsetX < 10) && (offsetY < 10) ){
					//没有拖动，默认为点击事件
					this.onPopupClicked();
				} else{
					// Right snap: after switching to the right bubble and re-measuring, the popup
					// is shifted left by its measured width so its right edge meets the screen
					// edge, e.g. 1080 - 300 = 780. The new anchor goes into the shared static
					// fields.
					if (currentX >= screenWidth / 2) {
						update(screenWidth, screenHeight -currentY, -1, -1, true);
						anchorX = screenWidth;
						anchorY = currentY;
						tempLayout.setBackgroundResource(R.drawable.music_pop_r);
						leftText.setVisibility(View.GONE);
						rightText.setVisibility(View.VISIBLE);
						relayoutForSide(anchorX);
						contentView.measure(0, 0);
						update(screenWidth - contentView.getMeasuredWidth(), screenHeight -currentY, -1, -1, true);
					} else {
						// Left snap pins x to 0 and stores anchorX 0.
						update(0, screenHeight -currentY, -1, -1, true);
						anchorX = 0;
						anchorY = currentY;
						tempLayout.setBackgroundResource(R.drawable.music_pop_l);
						leftText.setVisibility(View.VISIBLE);
						rightText.setVisibility(View.GONE);
						relayoutForSide(anchorX);
						contentView.measure(0, 0);
						update(0, screenHeight -currentY, -1, -1, true);
					}
					relayoutForSide(anchorX);
				}
				// Only the collapse is scheduled; relayoutForSide has already cancelled the
				// auto-close, so after a drag or long press the popup stays until closed.
				handler.sendEmptyMessageDelayed(CLOSE_LAYOUT, CLOSE_DELAY);
				break;
			default:
				break;
		}
		return true;
	}

	//根据位置,显示关闭按钮
	private void relayoutForSide(int x) {
		// Cancels the collapse and auto-close timers, then puts the close button on the side away
		// from the screen edge: at or left of the middle it sits right of the text layout,
		// otherwise the text layout sits right of it. Both views must have RelativeLayout
		// parameters.
		if (handler != null){
			handler.removeMessages(CLOSE_LAYOUT);
			handler.removeMessages(CLOSE_POPUPWINDOW);
		}
		RelativeLayout.LayoutParams textLayout = (RelativeLayout.LayoutParams)tempLayout.getLayoutParams();
		RelativeLayout.LayoutParams imageLayout = (RelativeLayout.LayoutParams) closeIcon.getLayoutParams();
		if (imageLayout != null)
		{	
				// A rule value of 0 removes the previous RIGHT_OF, so switching sides never leaves
				// each view right of the other.
				imageLayout.addRule(RelativeLayout.RIGHT_OF, 0);
				textLayout.addRule(RelativeLayout.RIGHT_OF, 0);
				
				if (x  <= screenWidth / 2)
				{			
					imageLayout.addRule(RelativeLayout.RIGHT_OF, R.id.search_temp_layout);
				} else {
					textLayout.addRule(RelativeLayout.RIGHT_OF, R.id.close_temp_floating_icon);
				}
				closeIcon.setLayoutParams(imageLayout);
				tempLayout.setLayoutParams(textLayout);
				if (closeIcon.getVisibility() == View.GONE)
					closeIcon.setVisibility(View.VISIBLE);
		}
	}
	
	//恢复位置	
	@SuppressWarnings("deprecation")
	public void restorePosition()
	{
		// Runs on message 2, from dismiss and from the close button: hides the close button,
		// clears both RIGHT_OF rules and moves the popup back to its anchor with the same edge
		// rule as showPopup.
		closeIcon.setVisibility(View.GONE);
		RelativeLayout.LayoutParams textLayout = (RelativeLayout.LayoutParams)tempLayout.getLayoutParams();
		RelativeLayout.LayoutParams imageLayout = (RelativeLayout.LayoutParams) closeIcon.getLayoutParams();
		if (imageLayout != null)
		{				
			imageLayout.addRule(RelativeLayout.RIGHT_OF,0);
			textLayout.addRule(RelativeLayout.RIGHT_OF,0);
		}
		
		// Measured after hiding the close button, so the right-edge placement uses the width
		// without it.
		contentView.measure(0, 0);
		if (anchorX >= screenWidth / 2) {
			update(anchorX - contentView.getMeasuredWidth()  , screenHeight - anchorY, -1, -1);
		} else {
			update(0, screenHeight - anchorY, -1, -1);
		}
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Any click cancels the auto-close; only the close icon collapses the popup, logs the
		// close and asks closeListener to refresh, leaving dismissal to that listener.
		int id = v.getId();
		handler.removeMessages(CLOSE_POPUPWINDOW);
		if (id == R.id.close_temp_floating_icon) {
			restorePosition();
			PlanLogHelper.logClose(adInfo.getPlan().getPlanId(),
					adInfo.getPkgName(), adInfo.getQueryKey(), adInfo.getPlan().getPlanType());
			closeListener.onRefresh();	
		}
	}
	
	/**
	 * Watches for a launch of the clicked app's package; input-start events reach it through
	 * forwardStartInput.
	 */
	private SugWakeUpLogProcessor appLaunchRecorder;
	
	public void forwardStartInput(EditorInfo info) {
		if (appLaunchRecorder != null) {
			appLaunchRecorder.onStartInput(info);
		}
	}
}
