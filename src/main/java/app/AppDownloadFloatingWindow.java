/*
 * Shows a draggable floating popup that offers to download an app suggested by search, then tracks
 * that download. show() fills the view from a SearchCandidate, places it near the bottom right and
 * arms an auto-dismiss message on FloatingWindowHandler. Tapping download starts a DownloadHelper
 * task whose observer, AppDownloadCallback, feeds progress and status back into onDownloadProgress
 * and onDownloadStatusChanged. The view switches between an offer layout and a downloading layout
 * with a circular progress bar, and dragging moves the window and reveals a close button. Clicks,
 * logs and progress all read sugInfo and sugItem, so show() must run first.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.inputmethod.api.search.utils.SearchSugUtils;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
import com.iflytek.inputmethod.common.view.CircleProgressBar;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download.entity.DownloadStatus;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.search.R;

import java.util.HashMap;
import java.util.Map;

/**
 * [应用下载悬浮窗口]
 */

public class AppDownloadFloatingWindow extends FixedPopupWindow implements
                OnClickListener, OnTouchListener
{
    /** 上下文 */
    private Context context;
    
    private IImeShow imeShow;
    
    /**
     * This service is handed to DownloadHelperImpl the first time a download starts; replacing it
     * later does not change a helper that already exists.
     */
    private AssistProcessService assistService;

    /**
     * Suggestion being shown; its plan supplies the ids used in every log and the auto-hide delay.
     */
    private SearchCandidate sugInfo;
    
    /**
     * Taken from sugInfo in show(). Its actionparam is the download URL used to look up, start,
     * match and remove the task, and its sugword and pkgname name the app in logs.
     */
    private SearchSugProtos.Item sugItem;
    
    /** Anchor View */
    private View anchorView;
    
    /** 应用图标 */
    private ImageView appIcon;
    
    /** 应用图标遮罩 */
    private ImageView appIconMask;
    
    /** 关闭按钮 */
    private ImageView closeButton;
    
    /** 根容器布局 */
    private LinearLayout rootLayout;
    
    /** 标题 */
    private TextView titleView;
    
    /** 详情 */
    private TextView detailView;
    
    /** 下载按钮 */
    private ImageView downloadButton;
    
    /** 下载布局 */
    private LinearLayout downloadLayout;
    
    /** 下载中布局 */
    private RelativeLayout downloadingLayout;
    
    /** 下载中 上面的应用图标 */
    private ImageView downloadingIcon;
    
    /** 进度条 */
    private CircleProgressBar progressBar;
    
    /** 是否正在下载 true,下载中，false:非下载的状态 */
    public boolean progressActive;
    
    /**
     * Created on the first startDownload and kept for later retries, cancels and the
     * already-started check in show().
     */
    private DownloadHelper downloadHelper;
    
    /**
     * One observer instance per window, bound on each startDownload and unbound on cancel.
     */
    protected DownloadTaskCallBack downloadCallback = new AppDownloadCallback(this);

    /**
     * Main-looper handler created when first needed; message 1 dismisses the window automatically
     * and message 0 hides the close button.
     */
    private FloatingWindowHandler handler;
    
    /** 当前推广的程序名 */
    private String sugWord = "";
    
    /** 内容描述 */
    private String detailText = "";
    /**
     * Inflated once and measured in show(), so its height can be used for positioning both at show
     * time and after drags.
     */
    private View contentView;
    
    private int statusBarHeight;
    
    // 获取Touch Down坐标值
    private int touchDownX;
    /**
     * Raw screen coordinates of the last ACTION_DOWN; drag distances in ACTION_MOVE and ACTION_UP
     * are measured from this point.
     */
    private int touchDownY;
    
    // 获取Touch Move坐标值
    private int touchMoveX;
    private int touchMoveY;

    // 获取Touch Up坐标值
    private int touchUpX;
    private int touchUpY;

    /**
     * Vertical offset used with bottom gravity, so larger values put the window higher. Only
     * show() and ACTION_UP change it, and every drag step is computed from the value saved at the
     * last release.
     */
    private int offsetY;

    /**
     * Screen size and status bar height are read once in initViews.
     */
    private int screenWidth;

    private int screenHeight;
    
    /**
     * <pre>
     * 构造方法
     * </pre>
     * 
     * @param context
     *            上下文
     */
    public AppDownloadFloatingWindow(Context context, IImeShow imeShow, AssistProcessService assistService, View anchorView)
    {
        // The views are built here, but nothing appears until show() is called.
        super(context);
        this.context = context;
        this.imeShow = imeShow;
        this.assistService = assistService;
        this.anchorView = anchorView;
        initViews();
    }
    
    public void setAssistService(AssistProcessService assistService)
    {
        this.assistService = assistService;
    }
    
    public void setAnchorView(View anchorView)
    {
        this.anchorView = anchorView;
    }

    private void initViews()
    {
        screenHeight = DisplayUtils.getScreenHeight(context);
        screenWidth = DisplayUtils.getScreenWidth(context);
        statusBarHeight = DisplayUtils.getStatusBarHeight(context);

        // A null background and INPUT_METHOD_NOT_NEEDED give the popup no frame and keep it from
        // interacting with the input method.
        setBackgroundDrawable(null);
        setInputMethodMode(INPUT_METHOD_NOT_NEEDED);

        contentView = LayoutInflater.from(context).inflate(R.layout.search_sug_app_download_floating_window, null);
     
        // The touch listener on the whole content view drives dragging through onTouch.
        contentView.setOnTouchListener(this);
        
        closeButton = (ImageView) contentView.findViewById(R.id.search_sug_app_dwnload_window_floating_close);
        closeButton.setOnClickListener(this);

        rootLayout = (LinearLayout) contentView.findViewById(R.id.search_sug_app_dwnload_window_layout);

        downloadLayout = (LinearLayout) contentView.findViewById(R.id.search_sug_app_dwnload_window_dwnload_layout);
        titleView = (TextView) contentView.findViewById(R.id.search_sug_app_dwnload_window_title);
        detailView = (TextView) contentView.findViewById(R.id.search_sug_app_dwnload_window_detail);
        
        appIcon = (ImageView) contentView.findViewById(R.id.search_sug_app_dwnload_window_app_icon);
        appIconMask = (ImageView) contentView.findViewById(R.id.search_sug_app_dwnload_window_app_icon_mask);
        
        downloadButton = (ImageView) contentView.findViewById(R.id.search_sug_app_dwnload_window_dwnload_btn);
        downloadButton.setOnClickListener(this);

        downloadingLayout = (RelativeLayout) contentView.findViewById(R.id.search_sug_app_dwnload_window_dwnloading_layout);
        downloadingLayout.setOnClickListener(this);

        downloadingIcon = (ImageView) contentView.findViewById(R.id.search_sug_app_dwnload_window_dwnloading_icon);
        progressBar = (CircleProgressBar) contentView.findViewById(R.id.search_sug_app_dwnload_window_dwnloading_circleprogressbar);
        
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With clipping disabled, the popup may sit partly outside the screen, which large drag
        // offsets can produce.
        setClippingEnabled(false);
    }
    
    /**
     * [显示弹窗]
     * @param _sugInfo 搜索建议项信息
     */
    public void show(SearchCandidate _sugInfo)
    {
        this.sugInfo = _sugInfo;
        this.sugItem = sugInfo.getSugItem();
        // If a download for this URL has already started, the current layout is kept so a reopened
        // window still shows the downloading state. Otherwise the offer layout is rebuilt, and it
        // is always rebuilt while no helper exists yet.
        if(!(downloadHelper != null
               && downloadHelper.getDownloadInfo(sugItem.actionparam) != null
               && DownloadStatus.isAlreadyStarted(downloadHelper.getDownloadInfo(sugItem.actionparam).getStatus()))){
            refreshContent();
        }
        // 获取自身宽高
        contentView.measure(0, 0);

        // 从底部，弹出弹窗
        this.offsetY = screenHeight - ConvertUtils.convertDipOrPx(context, 217) - contentView.getMeasuredHeight();
        // 设定属性
        contentView.setAnimation(AnimationUtils.makeInAnimation(context, false));
        // With BOTTOM|RIGHT gravity the y argument counts up from the screen bottom. For example,
        // a 1920 px screen, a margin that converts to 651 px and a content height of 300 px give
        // offsetY 969.
        showAtLocation(anchorView,  Gravity.BOTTOM | Gravity.RIGHT, 0, this.offsetY);
        
        // 上报应用弹窗展示
        PlanLogHelper.logPlanShow(sugInfo.getPlan().getPlanId(),
                            sugInfo.getSourceType(),
                            sugInfo.getPosition(),
                            sugInfo.getPlan().getSearchId(),
                            sugInfo.getShowWord(),
                            sugWord);
        // 设定自动隐藏
        if (handler == null)
        {
            // Both arguments are this window; the handler dispatches through the weak reference
            // built from the second.
            handler = new FloatingWindowHandler(AppDownloadFloatingWindow.this, this);
        }
        
        // The default auto-dismiss delay is 60000 ms. A plan with a non-zero delay overrides it,
        // so 8 delay seconds give 8000 ms.
        int autoHideTime = 60000;
        SearchPlan searchPlan = sugInfo.getPlan();
        if (null != searchPlan && 0 != searchPlan.getDelaySeconds())
        {
            autoHideTime = searchPlan.getDelaySeconds() * 1000;
        }
        
        // Removing the pending message first means a repeated show() restarts the countdown
        // instead of leaving an earlier dismissal queued.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, autoHideTime);
    }
    
    /**
     * <pre>
     * 更新页面元素显示
     * </pre>
     */
    private void refreshContent()
    {
        // 恢复控件的背景
        rootLayout.setBackgroundResource(R.drawable.app_dwnload_window_background_selector);
        // 设置关闭按钮不可见
        closeButton.setVisibility(View.GONE);

        // 修改前图片的背景
        if (downloadLayout != null && View.GONE == downloadLayout.getVisibility())
        {
            // The placeholder is restored only when the offer layout was hidden, that is, after a
            // download had switched the view.
            appIcon.setBackgroundResource(R.drawable.search_sug_app_dwnload_placeholder);
            downloadLayout.setVisibility(View.VISIBLE);
        }
        // 应用名字
        if (titleView != null)
        {
            if (sugItem != null)
            {
                // sugWord is kept for the show and close logs; when sugItem is null it keeps
                // whatever value an earlier call left.
                sugWord = SearchSugUtils.convertToEmoj(sugItem.sugword);
                titleView.setText(sugWord);
            }
            else
            {
                titleView.setText(R.string.downloadType_mmp_application);
            }
        }
        // 应用描述
        if (detailView != null)
        {
            if (sugItem != null && !TextUtils.isEmpty(sugItem.title))
            {
                detailText = SearchSugUtils.convertToEmoj(sugItem.title);
                detailView.setText(detailText);
                detailView.setVisibility(View.VISIBLE);
            }
            else
            {
                // An empty title hides the detail line rather than leaving a blank row.
                detailView.setText("");
                detailView.setVisibility(View.GONE);
            }

        }
        // Resets the button image, which showDownloadFailed may have switched to the retry icon.
        downloadButton.setImageResource(R.drawable.download_icon);

        if (downloadingLayout != null && downloadingLayout.getVisibility() == View.VISIBLE)
        {
            // Leaving the downloading state also resets the progress bar to 0, so a new download
            // starts from an empty ring.
            downloadingLayout.setVisibility(View.GONE);
            downloadingIcon.setBackgroundResource(R.drawable.search_sug_app_dwnload_placeholder);
            if (progressBar != null)
            {
                progressBar.setProgress(0);
            }
        }
    }

    /**
     * <pre>
     * 应用图标更新
     * </pre>
     * 
     * @param bmp
     *            图片
     */
    public void setAppIcon(Bitmap bmp)
    {
        // A null bitmap changes nothing, so the placeholder stays. Otherwise the same bitmap fills
        // both the offer icon and the icon over the progress bar, and the mask is shown on top.
        if (bmp != null && appIcon != null)
        {
            appIcon.setImageBitmap(bmp);

            if (appIconMask != null)
            {
                appIconMask.setVisibility(View.VISIBLE);
            }
            if (downloadingIcon != null)
            {
                downloadingIcon.setImageBitmap(bmp);
            }
        }
    }

    /**
     * 下载状态变化：失败时显示网络异常，结束时关闭弹窗
     * @param item 下载信息
     */
    void onDownloadStatusChanged(DownloadObserverInfo item)
    {
        // ERROR switches to the retry view and any finished status closes the window. All other
        // statuses are ignored here, since progress arrives through onDownloadProgress.
        if (DownloadStatus.ERROR == item.getStatus())
        {
            showDownloadFailed();
        }
        else if (DownloadStatus.isAlreadyFinished(item.getStatus()))
        {
            onDownloadFinished();
        }
    }
    
    /**
     * <pre>
     * 网络异常界面显示
     * </pre>
     */
    private void showDownloadFailed()
    {
        progressActive = false;

        contentView.setAnimation(AnimationUtils.makeInAnimation(context, false));

        rootLayout.setBackgroundResource(R.drawable.app_dwnload_window_background_selector);

        // Title and button change only when the offer layout was hidden, that is, when the window
        // was in the downloading state. The button keeps its click listener, so tapping the retry
        // icon runs startDownload again.
        if (downloadLayout != null && View.GONE == downloadLayout.getVisibility())
        {
            downloadLayout.setVisibility(View.VISIBLE);
            titleView.setText(R.string.network_exception);
            downloadButton.setImageResource(R.drawable.retry_icon);
        }

        if (downloadingLayout != null && downloadingLayout.getVisibility() == View.VISIBLE)
        {
            downloadingLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * <pre>
     * 下载结束的消息处理
     * </pre>
     */
    private void onDownloadFinished(){
        // Closing after completion counts as an automatic dismissal, so no close log is written
        // and the close counter is unchanged.
        progressActive = false;
        //dismiss弹窗
        dismissWindow(false);
    }
    
    /**
     * <pre>
     * 反馈进度信息
     * </pre>
     * 
     * @param info
     *            下载信息
     */
    final void onDownloadProgress(DownloadObserverInfo info)
    {
        // The flag is set for any progress event, but the bar moves only when the event URL equals
        // this suggestion's actionparam; events for other URLs leave it untouched.
        progressActive = true;
        String url = info.getUrl();
        if (!TextUtils.isEmpty(url) && sugInfo != null
                && TextUtils.equals(sugItem.actionparam, url))
        {
            updateProgress(info.getTotleBytes(), info.getCurrentBytes());
        }
    }
    
    /**
     * <pre>
     * 更新进度信息
     * </pre>
     * 
     * @param total
     *            下载总额
     * @param loaded
     *            下载好的
     */
    private void updateProgress(long total, long loaded)
    {
        if (progressBar != null && View.GONE == progressBar.getVisibility())
        {
            progressBar.setVisibility(View.VISIBLE);
        }

        // The guard skips a zero or negative total and a loaded count above the total, so there is
        // no division by zero and the bar never passes its maximum.
        if (loaded <= total && total > 0)
        {
            // The arithmetic is integer, so the quotient is truncated before rounding: with a
            // maximum of 100, 1500 of 2048 bytes gives 150000 / 2048 = 73.
            int process = Math.round(progressBar.getMax() * loaded / total);
            
            if (Logging.isDebugLogging())
            {
                Logging.d("AppDownloadFloatingWindow", "process = " + process);
            }
            progressBar.setProgress(process);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Any tap on a listened view cancels the pending auto-dismiss, so the window stays open
        // while the user acts on it.
        if (v != null)
        {
            // 点击事件发生 停止关闭倒计时
            handler.removeMessages(1);

            if (v == downloadButton)
            {
                startDownload();
            }
            else if (v == downloadingLayout)
            {
                cancelDownload();
            }
            else if (v == closeButton)
            {
                // Only the close button counts as a user close, which writes the close log and
                // increases the stored close count.
                dismissWindow(true);
            }
        }
    }
    
    /**
     * <pre>
     * 开始下载
     * </pre>
     */
    private void startDownload()
    {
        // Without a network only a toast is shown, and the view stays in the offer state.
        if (NetworkUtils.isNetworkAvailable(context))
        {
            if (downloadHelper == null)
            {
                downloadHelper = new DownloadHelperImpl(context, assistService.getDownloadHelper());
            }

            // The observer is bound before the task is queued, so the first progress and status
            // events reach this window.
            downloadHelper.bindObserver(40, downloadCallback);
            DownloadExtraBundle exBundle = new DownloadExtraBundle();
            exBundle.putString("app_download_area", "18");
            exBundle.putString("source", "searchsug");
            exBundle.putString("plan_id", sugInfo.getPlan().getPlanId());
            exBundle.putString("app_name", sugItem.sugword);
            exBundle.putString("package_name", sugItem.pkgname);

            // The task is keyed by sugItem.actionparam, the same URL later matched in
            // onDownloadProgress and passed to remove on cancel.
            downloadHelper.download(40,
                            context.getString(R.string.downloadType_mmp_application),
                            context.getString(R.string.downloadType_mmp_application_desc),
                            sugItem.actionparam,
                            DownloadUtils.getAppUpdDownloadPath(),
                            exBundle,
                            262154);

            contentView.startAnimation(AnimationUtils.makeOutAnimation(context, false));

            // 设置根布局的背景为空
            rootLayout.setBackgroundDrawable(null);
            // Switching to the downloading layout also hides the close button, which a drag may
            // have revealed.
            hideCloseButton();

            if (downloadLayout != null && downloadLayout.getVisibility() == View.VISIBLE)
            {
                downloadLayout.setVisibility(View.GONE);
            }

            if (downloadingLayout != null && View.GONE == downloadingLayout.getVisibility())
            {
                downloadingLayout.setVisibility(View.VISIBLE);
            }
            
            // 记录开始下载的数据
            collectLog("FT21010");
        }
        else
        {
            ToastUtils.show(context, context.getString(R.string.tip_suggestion_send_no_net), false);
        }
    }
    
    /**
     * <pre>
     * 取消下载
     * </pre>
     */
    private void cancelDownload()
    {
        // The window is dismissed before the task is removed. When no helper exists, no download
        // was ever started and only the cancel log is written.
        progressActive = false;
        contentView.startAnimation(AnimationUtils.makeInAnimation(context, false));

        rootLayout.setBackgroundResource(R.drawable.app_dwnload_window_background_selector);
        dismissWindow(false);

        if (downloadHelper != null)
        {
            downloadHelper.remove(sugItem.actionparam);
            // Unbinding stops further events from reaching this window; a new startDownload binds
            // the observer again.
            downloadHelper.unBindObserver(downloadCallback);
        }
        
        // 记录取消下载的数据
        collectLog("FT21011");
    }
    
    /**
     * <pre>
     * 统计日志上报
     * </pre>
     */
    private void collectLog(String opCode){
        // Every operation log carries the opcode together with the plan id, package name and app
        // name of the current suggestion, so sugInfo and sugItem must already be set.
        Map<String, String> map = new HashMap<String, String>();
        map.put("opcode", opCode);
        map.put("d_planid", sugInfo.getPlan().getPlanId());
        map.put("d_pkg", sugItem.pkgname);
        map.put("d_appname", sugItem.sugword);
        // 统计代码Start
        LogAgent.collectOpLog(map, "oplog_settle");
        // 统计代码End
    }

    /**
     * <pre>
     * 销毁窗口
     * </pre>
     * 
     * @param closeByUser
     *            (true：用户关闭,false:自动消失)
     */
    public void dismissWindow(boolean closeByUser)
    {
        if (closeByUser)
        {
            // Only user closes are logged and counted; automatic dismissals from the timer, a
            // finished download or a cancel skip both.
            PlanLogHelper.logPlanClose(sugInfo.getPlan().getPlanId(),
                                sugInfo.getSourceType(),
                                sugInfo.getPosition(),
                                sugInfo.getPlan().getSearchId(),
                                sugWord);
            // 每关闭一次悬浮窗，关闭次数累加
            Settings.setSearchSugAppDwnloadWindowCloseTimes(Settings.getSearchSugAppDwnloadWindowCloseTimes() + 1);
        }
        
        // The exit animation starts on every call, but dismiss runs only while the window is
        // showing, so a timer firing after a manual close has no further effect.
        contentView.startAnimation(AnimationUtils.makeOutAnimation(context, false));
        // 销毁弹窗
        if (isShowing())
        {
            dismiss();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
        // 按下事件
        case MotionEvent.ACTION_DOWN:
            // 当手指按下的时候
            touchDownX = (int) event.getRawX();
            touchDownY = (int) event.getRawY();
            break;
        // 移动事件
        case MotionEvent.ACTION_MOVE:
            // 当手指移动的时候
            touchMoveX = (int) event.getRawX();
            touchMoveY = (int) event.getRawY();

            int distanceX = touchMoveX - touchDownX;
            // A drag is recognised only after 10 px in either axis. The new y is the saved offsetY
            // minus the vertical movement, so dragging up 100 px from offsetY 969 gives 1069. The
            // x offset equals the leftward distance and stays 0 when touchMoveX exceeds
            // touchDownX, so a rightward drag keeps the window at the right edge.
            int distanceY = touchMoveY - touchDownY;

            // 移动距离超过X方向10，Y方向10
            if (Math.abs(distanceX) >= 10.0f || Math.abs(distanceY) >= 10.0f)
            {
                // Y轴偏移位置
                int offsetYMove = Math.abs(this.offsetY - touchMoveY + touchDownY);
                // X轴偏移位置
                int offsetXMove = 0;
                
                // 判断手指是否向左移动
                if (screenWidth - touchMoveX < screenWidth - touchDownX)
                {
                    // 不进行偏移
                    offsetXMove = 0;
                }
                else
                {
                    // 跟随手的偏移
                    offsetXMove = Math.abs(touchMoveX - touchDownX);
                }
                // 当关闭按钮不可见时，显示关闭按钮
                if (closeButton != null && closeButton.getVisibility() != View.VISIBLE)
                {
                    // A drag reveals the close button; scheduleAutoHide hides it again three
                    // seconds after release.
                    closeButton.setVisibility(View.VISIBLE);
                }
                // 更新窗口
                update(offsetXMove, offsetYMove, -1, -1, true);
            }
            break;
        case MotionEvent.ACTION_UP:
            // 当手指离开的时候
            touchUpX = (int) event.getRawX();
            touchUpY = (int) event.getRawY();

            // On release the window snaps to one of three places. Released within the top band of
            // status bar plus window height, it sits just below the status bar. Released in the
            // middle, it stays at the release point. Released within the anchor view's height of
            // the bottom, it returns to the default show() position. In every case x resets to 0,
            // back at the right edge.
            if (touchUpY <= (statusBarHeight + contentView.getMeasuredHeight())) {
                /*在状态栏区域，则在顶部显示弹窗*/

                this.offsetY = screenHeight - statusBarHeight - contentView.getMeasuredHeight();

            } else if (touchUpY < (screenHeight - anchorView.getMeasuredHeight())) {
                /*在状态栏和anchorview的高度之间松开手,显示在离开点*/

                //y轴偏移量和手指松动的位置相关
                this.offsetY = Math.abs(this.offsetY - touchUpY + touchDownY);
            } else {
                //其他区域,显示在anchor view的位置
                this.offsetY = screenHeight - ConvertUtils.convertDipOrPx(context, 217) - contentView.getMeasuredHeight();
            }

            // 刷新弹窗
            update(0, this.offsetY, -1, -1, true);

            scheduleAutoHide();
            break;
        default:
            break;
        }
        // Consuming every event keeps MOVE and UP coming to this listener after DOWN.
        return true;
    }
    
    /**
     * 延时隐藏关闭按钮，并取消自动关闭弹窗
     */
    private void scheduleAutoHide() {
        // Replacing any queued message 0 means repeated drags keep the button visible until three
        // seconds after the last release. Dropping message 1 means a moved window stays open until
        // something else dismisses it.
        if(handler == null){
            handler = new FloatingWindowHandler(AppDownloadFloatingWindow.this, this);
        }
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 3000L);
        handler.removeMessages(1);
   }
    
    /**
     * 隐藏关闭按钮
     */
    final void hideCloseButton() {
        // Package-private so FloatingWindowHandler can call it for message 0; startDownload also
        // calls it.
        if(closeButton != null && closeButton.getVisibility() == View.VISIBLE){
            closeButton.setVisibility(View.GONE);
        }
    }
}
