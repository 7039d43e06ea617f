/*
 * Shows the phrase panel in a full-size popup window over the keyboard. setup and attachToView
 * must run before show. show builds the PhrasePopupView and its window on first use, computes a
 * location from rootView and the candidate height, and asks PopupController to display the window
 * with this as the dismiss listener. On dismissal, onDismiss drops and releases both, so the next
 * show builds them fresh. Any popup action triggers show.
 */
package app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

/**
 * 常用语显示管理<br>
 * 主要管理popWindow中显示的内容
 */
public class PhrasePopupController implements PopupCallback, PopupWindow.OnDismissListener {
    private Context context;
    private PopupController windowManager;
    private PopupWindow popupWindow;
    private PhrasePopupView contentView;
    private View rootView;

    private KeyboardLayoutProvider contextInfo;
    private IImeShow imeShow;
    private ImeConfig inputConnection;
    private ImeStateAccessor inputState;
    private AssistProcessService assistService;

    public PhrasePopupController(Context context,
                                 PopupController popupController) {
        this.context = context;
        this.windowManager = popupController;
    }

    public void show() {
        createPopup();
        int[] location = new int[2];
        // WindowUtils fills location with coordinates computed from rootView and the candidate
        // height; the popup is shown at that x and y.
        WindowUtils.getWindowLocation(rootView, location, 51,
                contextInfo.getCandidateHeight(), 0);
        windowManager.showPopupAtLocation(rootView, popupWindow, 14, 51, location[0], location[1], this);
    }

    @Override
    public void attachToView(ViewGroup viewGroup) {
        this.rootView = viewGroup;
    }

    public void setup(KeyboardLayoutProvider contextInfo, IImeShow imeShow,
                      ImeConfig inputConnection, ImeStateAccessor inputState,
                      AssistProcessService assistService) {
        this.contextInfo = contextInfo;
        this.imeShow = imeShow;
        this.inputConnection = inputConnection;
        this.inputState = inputState;
        this.assistService = assistService;

    }

    @Override
    public void onPopupFocusChanged(boolean focused) {

    }

    @Override
    public void onPopupData(int action, Object data) {

    }

    @Override
    public void onPopupAction(int action) {
        show();
    }

    /**
     * The window is built only when none exists, so repeated show calls reuse it until it is
     * dismissed.
     */
    private void createPopup() {
        if (popupWindow == null) {
            contentView = new PhrasePopupView(context, contextInfo, imeShow,
                    inputConnection, inputState, assistService);

            popupWindow = new FixedPopupWindow(context);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // The popup doesn't need the input method, receives outside touches, may extend past
            // the screen edges, and shows with no animation on a transparent background.
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setContentView(contentView);
            popupWindow.setClippingEnabled(false);
            popupWindow.setAnimationStyle(0);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));

            // Window attributes are adapted to the package of the current editor, read from
            // inputConnection's EditorInfo.
            WindowUtils.adaptWindowAttribute(popupWindow, PackageUtils.getAppPackageName(inputConnection
                    .getEditorInfo()));
        }
    }


    @Override
    public void onDismiss() {
        // Clearing both references makes the next show rebuild the window and the panel; release
        // forwards to the list's onDestroy.
        this.popupWindow = null;

        if (contentView != null) {
            contentView.release();
            contentView = null;
        }
    }

}
