/*
 * Builds and shows a share popup that lists share apps, sizes it from the screen and has a
 * PopupController place it. Callers set the app infos, titles and share text before show(). show
 * creates the window and view if needed, picks the app list and layout by orientation, and passes
 * the window to the positioner with this controller as callback. onDismiss clears the window and
 * all per-show data, so the setters must be called again before the next show.
 */
package app;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.share.AppInfo;
import com.iflytek.inputmethod.share.FriendShareAdapter;
import com.iflytek.inputmethod.share.FriendShareView;
import com.iflytek.inputmethod.share.ShareAppInfos;

import java.util.List;

public class SharePopupController implements PopupWindow.OnDismissListener, PopupCallback {
    
    /*Start Share Popup*/
    FriendShareView shareView; // 分享视图
    PopupWindow popupWindow; // 分享Popup
    Context context;
    private View rootView;
    private PopupController popupPositioner;
    ImeStateAccessor imeDataSource;
    KeyActionListener keyActionListener;
    String shareText; // 分享文本
    String fullShareText; // 含后缀的分享文本
    String shareSuffix; // 分享后缀
    String shareCaseText; // 分享案例文本
    private String bottomTitle; // 分享谁
    private ShareAppInfos shareAppInfos; // 分享App信息集合
    List<AppInfo> allShareApps; // 全部分享App
    private List<AppInfo> firstShareApps; // 首先显示的分享App
    /**
     * Created once and reused by every share view this controller builds.
     */
    private FriendShareAdapter.OnShareItemClickListener itemClickListener = new ShareItemClickListener(this);

    public SharePopupController(Context context,
            PopupController popupPositioner) {
        super();
        this.context = context;
        this.popupPositioner = popupPositioner;
    }

    public void setSources(KeyActionListener actionListener,
            KeyboardLayoutProvider layoutManager,
            ImeStateAccessor imeDataSource) {
        this.keyActionListener = actionListener;
        this.imeDataSource = imeDataSource;
    }
    
    @Override
    public void attachToView(ViewGroup viewGroup) {
        this.rootView = viewGroup;
    }
    
    public void setShareAppInfos(ShareAppInfos appInfos) {
        this.shareAppInfos = appInfos;
    }
    
    String topTitle; // 分享标题
    public void setTopTitle(String title) {
        this.topTitle = title;
    }
    
    public void setBottomTitle(String title) {
        this.bottomTitle = title;
    }
    
    /**
     * The suffix is appended directly; "hi" and " #tag" give "hi #tag".
     */
    public void setShareText(String shareText, String shareSuffix) {
        this.shareSuffix = shareSuffix;
        this.fullShareText = shareText + this.shareSuffix;
    }
    
    /**
     * Needs setShareAppInfos and attachToView to have been called, since it reads shareAppInfos
     * and passes rootView to the positioner.
     */
    public void show() {
        createPopup();
        shareText = fullShareText;
        shareCaseText = fullShareText;
        allShareApps = shareAppInfos.getAllShareApps();
        firstShareApps = shareAppInfos.getFirstShowShareApps();
        // Apps marked for first showing are preferred; the full list is used only when that list
        // is empty.
        if (firstShareApps.size() > 0) {
            shareView.setAppInfo(firstShareApps);
        } else {
            shareView.setAppInfo(allShareApps);
        }
        // In landscape the other view type is shown, so the top title and case text are not set.
        if (PhoneInfoUtils.isLandscape(context)) {
            shareView.switchView(FriendShareView.ViewType.OTHER);
        } else {
            shareView.switchView(FriendShareView.ViewType.SHARE_CASE);
            shareView.setTopTitleText(topTitle);
            shareView.setShareCaseText(shareCaseText);
        }
        
        if (!TextUtils.isEmpty(bottomTitle)) {
            shareView.setBottomTitleText(bottomTitle);
        }
        int screenWidth = PhoneInfoUtils.getScreenWidth(context);
        int currentHeight = PhoneInfoUtils.getScreenHeight(context);
        // 分享窗口宽度为0.92，高度为0.75
        popupWindow.setWidth((int) (screenWidth * 0.92 + 0.5));
        popupWindow.setHeight((int) (currentHeight * 0.75 + 0.5));
        popupPositioner.showPopupAtLocation(rootView, popupWindow, 11, 81, 0, (int) (currentHeight * 0.125), this);
    }
    
    @Override
    public void onDismiss() {
        // With popupWindow null, the next createPopup builds a fresh window and share view.
        popupWindow = null;
        shareView = null;
        shareText = null;
        fullShareText = null;
        topTitle = null;
        shareSuffix = null;
        shareCaseText = null;
        bottomTitle = null;
        shareAppInfos = null;
        allShareApps = null;
        firstShareApps = null;
    }

    public void createPopup() {
        // While a window exists it is reused, so repeated show calls do not stack popups.
        if(popupWindow == null){
            shareView = new FriendShareView(context);
            shareView.setOnShareItemClickListener(itemClickListener);
            shareView.setBackgroundResource(R.drawable.setting_share_popup_bg);
            // This default bottom title stays unless show finds a non-empty bottomTitle.
            shareView.setBottomTitleText(context.getString(R.string.emoticon_share_bottom_title));
            popupWindow = new FixedPopupWindow(context);
            // A non-focusable window does not take input focus from the window below it.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setClippingEnabled(false);
            popupWindow.setAnimationStyle(R.style.SharePopupAnimation);
            popupWindow.setBackgroundDrawable(null);
            popupWindow.setContentView(shareView);
        }
    }

    @Override
    public void onPopupData(int dataType, Object data) {
        // NA
    }

    @Override
    public void onPopupAction(int actionType) {
       // The action type is ignored; show runs again and reuses the current window if there is
       // one.
       show();
    }

    @Override
    public void onPopupFocusChanged(boolean focus) {
        // NA
    }
    /*End Share Popup*/
}
