/*
 * Owns the quick phrase popup menu. setup stores the services and layout needed to build it, and
 * showMenu creates a fresh PhrasePopupMenu and shows it through the popup controller at a vertical
 * offset of minus the keyboard height. Dismissal, from the menu or from onDismiss, drops the menu.
 * While a menu is open, fullscreen changes move and resize its window. setup must run before
 * showMenu, and attachToView before a fullscreen change.
 */
package app;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;

/**
 * 快捷常用语菜单
 */
public class PhrasePopupHandler implements PopupWindow.OnDismissListener, PopupCallback, Marker2, FullscreenListener {

    private Context context;
    private PhrasePopupMenu menu;
    private ViewGroup parentView;
    /**
     * Reused coordinate buffer for onFullscreenChanged.
     */
    private int[] location = new int[2];
    private PopupController popupController;
    private AssistProcessService assistService;
    private KeyboardLayoutProvider layoutProvider;
    private AnimationDrawableSource drawableSource;
    private ImeStateAccessor imeState;
    private ImeConfig imeConfig;
    private MainViewHost mainView;
    private IImeShow imeShow;

    public PhrasePopupHandler(Context context, PopupController popupController) {
        this.context = context;
        this.popupController = popupController;
    }

    /**
     * Only stores references for showMenu to build the menu with.
     */
    public void setup(KeyActionListener keyActionListener, ImeConfig imeConfig, MainViewHost mainView, KeyboardLayoutProvider layoutProvider, ImeStateAccessor imeState, HcrOptions hcrOptions, AnimationDrawableSource drawableSource, AssistProcessService assistService, IImeShow imeShow) {
        this.imeState = imeState;
        this.assistService = assistService;
        this.layoutProvider = layoutProvider;
        this.drawableSource = drawableSource;
        this.imeConfig = imeConfig;
        this.mainView = mainView;
        this.imeShow = imeShow;
    }

    /**
     * 显示快捷菜单
     */
    public void showMenu() {
        // 判断是否显示角标
        NoticeManager noticeManager = assistService.getNoticeManager();
        // When the notice manager is missing, no superscript is shown; the result reaches the menu
        // as 1 or 0.
        boolean showSuperScript = noticeManager != null && noticeManager.isNoticeNeedSuperScript(1014);
        // A new menu is built on each show and replaces the previous reference.
        menu = new PhrasePopupMenu(context, showSuperScript ? 1 : 0, imeConfig, mainView, layoutProvider, drawableSource, imeState, assistService, imeShow);
        menu.setDismissListener(this);
        menu.setFullscreenListener(this);
        // This handler is passed as the popup callback; its onPopupAction builds and shows the
        // menu again.
        popupController.showPopup(menu.getPopupWindow(), 0, -layoutProvider.getKeyboardHeight(), this);
    }

    /**
     * 关闭快捷菜单
     */
    public void dismissMenu() {
        if (menu != null) {
            menu.dismiss();
        }
        // The reference is cleared even when it was already null, so fullscreen changes are
        // ignored until the next show.
        menu = null;
    }

    @Override
    public void onDismiss() {
        dismissMenu();
    }

    @Override
    public void attachToView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    @Override
    public void onFullscreenChanged(boolean isFullscreen) {
        if (menu != null) {
            if (isFullscreen) {
                parentView.getLocationOnScreen(location);
                // In fullscreen, the window height is the parent's screen y plus the keyboard
                // height minus the status bar: y 1200, keyboard 800 and status bar 60 give 1940.
                // -(1940 - 800) = -1140 is passed to getWindowLocation as the vertical offset.
                int heightOffset = location[1] + layoutProvider.getKeyboardHeight() - WindowUtils.getStatusBarHeight(context);
                WindowUtils.getWindowLocation(parentView, location, Gravity.LEFT | Gravity.TOP, 0, -(heightOffset - layoutProvider.getKeyboardHeight()));
                menu.getPopupWindow().update(location[0], location[1], layoutProvider.getKeyboardWidth(), heightOffset);
            } else {
                // Otherwise the window takes the candidate width and the layout's top padding as
                // its size, with the candidate height passed as an offset.
                WindowUtils.getWindowLocation(parentView, location, Gravity.LEFT | Gravity.TOP, layoutProvider.getCandidateHeight(), 0);
                menu.getPopupWindow().update(location[0], location[1], layoutProvider.getCandidateWidth(), layoutProvider.getPaddingTop());
            }
        }
    }

    @Override
    public void onPopupAction(int action) {
        showMenu();
    }

    @Override
    public void onPopupFocusChanged(boolean focused) {
    }

    @Override
    public void onPopupData(int type, Object data) {
    }
}
