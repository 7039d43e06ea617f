/*
 * Shows a transparent overlay over the keyboard during speech keyboard input, sized like the space
 * speech popup but with a bottom margin and no animations. show builds the window on first use,
 * places it against the anchor or the floating candidate position, and lays it out at once.
 * onStateEvent toggles between a cancel hint with the revoke image and an up-cancel tip, and
 * reports whether it handled the event. attachToView discards the window so the next show
 * recreates it.
 */
package app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.common.util.data.CalculateUtils;
import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.main.R;

/**
 * 语音输入键盘PopupWindow。
 */
public class SpeechKeyboardPopup implements PopupCallback {
    private KeyboardLayoutProvider imeEnvironment;
    private InputModeManager imeState;

    private Context context;
    private FixedPopupWindow popupWindow;
    private View popupView;
    private View anchorView;
    private TextView cancelTipsText;
    private TextView upCancelTipsText;
    private ImageView revokeImage;
    /**
     * Static, so all instances share it; show writes the computed position here before adding any
     * popup height to y.
     */
    private static int[] location = new int[2];

    /**
     * Only stores collaborators; createPopup inflates views on the first show.
     */
    public SpeechKeyboardPopup(Context context, KeyboardLayoutProvider imeEnvironment, InputModeManager imeState) {
        this.context = context;
        this.imeEnvironment = imeEnvironment;
        this.imeState = imeState;
    }

    public void show() {
        createPopup();
        // Same placement rules as SpaceSpeechPopup.show, including the zero horizontal offset in
        // full-screen mode.
        if (imeState != null && imeState.isFullScreenMode()) {
            WindowUtils.getWindowLocation(anchorView, location, Gravity.LEFT | Gravity.TOP,
                    imeEnvironment.getCandidateHeight(), 0);
        } else {
            WindowUtils.getWindowLocation(anchorView, location, Gravity.LEFT | Gravity.TOP,
                    imeEnvironment.getCandidateHeight(), imeEnvironment.getOffsetX());
        }
        // Skips showing when the anchor is hidden or its window token's binder is dead.
        if (!isViewAttached(anchorView)) {
            return;
        }

        if (CandidatePosition.isFloating()) {
            Pair position = CandidatePosition.getPosition(context);
            View rootView = imeEnvironment.getRootView();
            popupWindow.showAtLocation(rootView, Gravity.LEFT | Gravity.TOP,
                    (Integer) position.first, location[1] + (Integer) position.second);
        } else {
            if (anchorView instanceof KeyboardContainer) {
                location[1] += ((KeyboardContainer) anchorView).getPopupHeight();
            }
            popupWindow.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP,
                    location[0], location[1]);
        }
        // Laid out directly after showing rather than through a posted message, then the cancel
        // tip text is set.
        layoutPopup();
        updateCancelText();
    }

    /**
     * Same table as SpaceSpeechPopup: 0.95 in full screen, 0.83 for getMode(16) value 5, 0.78 for
     * value 1 in portrait, and 0.77 otherwise.
     */
    private float getScaleFactor() {
        float scale = 0.77f;
        if (imeState == null) {
            return scale;
        }
        if (imeState.isFullScreenMode()) {
            scale = 0.95f;
        } else if (imeState.isLandscape()) {
            if (imeState.getMode(16) == 5) {
                scale = 0.83f;
            }
        } else {
            switch (imeState.getMode(16)) {
                case 0:
                case 2:
                case 3:
                    scale = 0.77f;
                    break;
                case 1:
                    scale = 0.78f;
                    break;
                case 5:
                    scale = 0.83f;
                    break;
                default:
                    break;
            }
        }
        return scale;
    }

    /**
     * True for getMode(16) value 3, or value 0 with getMode(8) 0 or 1; the inner default falls
     * through to false.
     */
    private boolean isWideLayout() {
        if (imeState == null) {
            return false;
        }
        switch (imeState.getMode(16)) {
            case 3:
                return true;
            case 0:
                int layoutResource = imeState.getMode(8);
                switch (layoutResource) {
                    case 0:
                    case 1:
                        return true;
                    default:
                        break;
                }
            default:
                break;
        }
        return false;
    }

    /**
     * Unlike the space popup, reserves a bottom margin of 31 dp in landscape or 47 dp in portrait,
     * which is also subtracted from the height. For example, an 800 px keyboard at 0.77 (about
     * 616) with 30 px top and 141 px bottom margins leaves about 445 px.
     */
    private void layoutPopup() {
        if (imeEnvironment == null || popupView == null) {
            return;
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) popupView.getLayoutParams();
        int leftMargin = 0;
        int topMargin = 0;
        int rightMargin = 0;
        int bottomMargin = 0;
        float scale = getScaleFactor();

        if (imeState != null && imeState.isLandscape()) {
            rightMargin = (int) (CalculateUtils.convertDipOrPx(context, 58) * imeEnvironment.getDensityScale());
            topMargin = (int) (CalculateUtils.convertDipOrPx(context, 10) * imeEnvironment.getDensityScale());
            bottomMargin = (int) (CalculateUtils.convertDipOrPx(context, 31) * imeEnvironment.getDensityScale());
            leftMargin = rightMargin;
            if (isWideLayout()) {
                leftMargin *= 3;
            }
        } else {
            rightMargin = (int) (CalculateUtils.convertDipOrPx(context, 58) * imeEnvironment.getDensityScale());
            topMargin = (int) (CalculateUtils.convertDipOrPx(context, 10) * imeEnvironment.getDensityScale());
            bottomMargin = (int) (CalculateUtils.convertDipOrPx(context, 47) * imeEnvironment.getDensityScale());
            leftMargin = rightMargin;
        }

        layoutParams.width = imeEnvironment.getKeyboardWidth() - leftMargin - rightMargin;
        layoutParams.height = (int) (imeEnvironment.getKeyboardHeight() * scale) - topMargin - bottomMargin;
        layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        popupView.setLayoutParams(layoutParams);
    }

    @Override
    public void attachToView(ViewGroup targetView) {
        // dismiss runs before the reference is cleared, so the old window closes first and the
        // next show inflates anew.
        this.anchorView = targetView;
        dismiss();
        this.popupWindow = null;
    }

    @Override
    public void onPopupData(int type, Object data) {
    }

    @Override
    public void onPopupAction(int action) {
        // The action value is ignored.
        show();
    }

    @Override
    public void onPopupFocusChanged(boolean hasFocus) {
    }

    /**
     * Hides the revoke image and the bottom cancel tip and shows the up-cancel tip. INVISIBLE
     * keeps their space so the layout does not shift.
     */
    private void showRevokeIcon() {
        if (revokeImage != null) {
            revokeImage.setVisibility(View.INVISIBLE);
        }
        if (cancelTipsText != null) {
            cancelTipsText.setVisibility(View.INVISIBLE);
        }
        if (upCancelTipsText != null) {
            upCancelTipsText.setVisibility(View.VISIBLE);
        }
        updateCancelText();
    }

    /**
     * Reverse of showRevokeIcon: the revoke image and cancel tip are visible and the up-cancel tip
     * is invisible.
     */
    private void showCancelHint() {
        if (revokeImage != null) {
            revokeImage.setVisibility(View.VISIBLE);
        }
        if (cancelTipsText != null) {
            cancelTipsText.setVisibility(View.VISIBLE);
        }
        if (upCancelTipsText != null) {
            upCancelTipsText.setVisibility(View.INVISIBLE);
        }
        if (cancelTipsText != null) {
            cancelTipsText.setText(R.string.space_speech_cancel_input);
        }
    }

    /**
     * 创建声音提示浮层。
     * Creates the image popup window.
     */
    private void createPopup() {
        // Built once per window. ColorDrawable(0) is fully transparent, unlike the space popup's
        // scrim, and no dismiss listener is attached.
        if (null == popupWindow) {
            // 加载布局文件 / Load layout file
            popupView = LayoutInflater.from(context).inflate(R.layout.speech_keyboard_pop_view, null);
            cancelTipsText = (TextView) popupView.findViewById(R.id.speech_view_cancel_tips);
            upCancelTipsText = (TextView) popupView.findViewById(R.id.speech_up_cancel_tips);
            revokeImage = (ImageView) popupView.findViewById(R.id.revoke_imageview);

            // 创建popupWindow / Create popupWindow
            popupWindow = new FixedPopupWindow(context);
            updatePopupSize();
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setContentView(popupView);
            popupWindow.setClippingEnabled(false);
            popupWindow.setFocusable(false);
            popupWindow.setAnimationStyle(0);
            // 设置背景 / Set background
            ColorDrawable drawable = new ColorDrawable(0);
            popupWindow.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Same rule as SpaceSpeechPopup: keyboard width, and keyboard height plus getOffsetX only in
     * full-screen mode.
     */
    private void updatePopupSize() {
        // 计算popupWindow的真实宽高 / Calculate real width/height for popupWindow
        popupWindow.setWidth(imeEnvironment.getKeyboardWidth());
        if (imeState != null && imeState.isFullScreenMode()) {
            popupWindow.setHeight(imeEnvironment.getKeyboardHeight() + imeEnvironment.getOffsetX());
        } else {
            popupWindow.setHeight(imeEnvironment.getKeyboardHeight());
        }
    }

    /**
     * 处理状态事件以更新语音识别提示弹出框。
     * Handles state events and updates the speech recognition popup view.
     *
     * @param code 状态码 / The state code
     * @param data 状态数据 / The state data
     * @return true表示事件已处理 / true if the event was handled
     */
    public boolean onStateEvent(int code, int data) {
        // -1373 shows the cancel hint when data changed and getMode(4096) is 0, so imeState must
        // be non-null for that code. -1372 shows the up-cancel layout when the previous data was
        // 8. Every other case returns false, yet lastState is still recorded.
        boolean processed = true;
        switch (code) {
            case -1373:
                if (lastState != data && imeState.getMode(4096) == 0) {
                    showCancelHint();
                } else {
                    processed = false;
                }
                break;
            case -1372:
                if (lastState == 8) {
                    showRevokeIcon();
                } else {
                    processed = false;
                }
                break;
            default:
                processed = false;
                break;
        }
        lastState = data;
        return processed;
    }

    /**
     * Starts at 0 and holds the data value of the previous onStateEvent call.
     */
    private int lastState;

    /**
     * True only for a shown view whose window token's binder is alive.
     */
    private boolean isViewAttached(View view) {
        return view != null && view.isShown() && view.getWindowToken() != null && view.getWindowToken().isBinderAlive();
    }

    /**
     * Always the input-cancel text, since this popup has no auto-send variant.
     */
    private void updateCancelText() {
        if (null != cancelTipsText) {
            cancelTipsText.setText(R.string.space_speech_cancel_input);
        }
    }

    /**
     * Keeps the window reference, so a later show reuses it; only attachToView discards it.
     */
    public void dismiss() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
    }

}
