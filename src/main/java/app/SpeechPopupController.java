/*
 * Shows a small, non-focusable popup placed relative to an anchor view, and fills a
 * HorizontalGuideBar from a SparseArray result through ResultCallback6. Before show, setup must
 * supply layoutInfo and attachToView must supply the anchor, because show reads both. show creates
 * the popup lazily, resizes it, measures the anchor's window location offset by the candidate
 * height, and asks the PopupController to place the popup there over the root view.
 */
package app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;

public class SpeechPopupController implements PopupCallback {
    private KeyActionListener inputState;
    private KeyboardLayoutProvider layoutInfo;
    private ImeStateAccessor inputView;
    private Context context;
    private PopupController positioner;
    /**
     * ResultCallback6 reads popupWindow and guideBar directly, which is why both are
     * package-visible.
     */
    private DataCallback2<SparseArray<ItemList>> resultCallback = new ResultCallback6(this);
    HorizontalGuideBar guideBar;
    private View guideView;

    public SpeechPopupController(Context context, PopupController positioner) {
        this.context = context;
        this.positioner = positioner;
    }

    public void setup(KeyActionListener inputState, KeyboardLayoutProvider layoutInfo, ImeStateAccessor inputView) {
        this.inputState = inputState;
        this.layoutInfo = layoutInfo;
        this.inputView = inputView;
    }

    private View anchorView;

    @Override
    public void attachToView(ViewGroup view) {
        this.anchorView = view;
    }

    /**
     * Static, so all instances share this array; show fills it and reads it back within the same
     * call.
     */
    private static int[] locationCache = new int[2];
    PopupWindow popupWindow;

    public void show() {
        ensurePopup();
        // Runs on every show, so the popup is 1 by 1 pixel when shown, overriding the WRAP_CONTENT
        // size set when it was built.
        resizePopup();
        WindowUtils.getWindowLocation(anchorView, locationCache, Gravity.LEFT | Gravity.TOP,
                layoutInfo.getCandidateHeight(), 0);
        positioner.showPopupAtLocation(layoutInfo.getRootView(), popupWindow,
                7,
                Gravity.LEFT | Gravity.TOP,
                locationCache[0], locationCache[1], null);
    }

    private void resizePopup() {
        popupWindow.setWidth(1);
        popupWindow.setHeight(1);
    }

    /**
     * Built once and then reused; the content is an empty FrameLayout, animation style 0 turns
     * animations off, and the popup does not take focus.
     */
    private void ensurePopup() {
        if (popupWindow == null) {
            FrameLayout layout = new FrameLayout(context);
            layout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            PopupWindow popup = new FixedPopupWindow(layout);
            popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            popup.setClippingEnabled(false);
            popup.setAnimationStyle(0);
            popup.setFocusable(false);
            popup.setOutsideTouchable(true);

            popup.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow = popup;
        }
    }

    @Override
    public void onPopupFocusChanged(boolean hasFocus) {
        // Acts only while the popup is showing and a guide view exists; losing focus makes the
        // guide view invisible but keeps its layout space.
        if (popupWindow != null && popupWindow.isShowing() && guideView != null) {
            guideView.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onPopupData(int data_type, Object data) {
    }

    @Override
    public void onPopupAction(int action) {
        show();
    }
}
