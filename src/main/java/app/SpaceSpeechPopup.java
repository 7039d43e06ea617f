/*
 * Shows a keyboard-sized overlay while the space bar drives speech input, switching between a live
 * volume animation and a waiting animation as setState reports progress. Recognised text either
 * goes straight to the editor or, when the session qualifies for auto-send, is gathered in
 * textBuffer and written in one go by commitBuffer, which then fires the editor's send action. The
 * window is built lazily by createPopup, placed by show, and discarded by dismissPopup whenever
 * the anchor or scale changes. PopupMessageHandler relays the countdown and relayout messages, and
 * PopupDismissListener clears state on close. Both drawables animate through this object's
 * Drawable.Callback methods, which schedule frames on uiHandler.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.common.util.data.CalculateUtils;
import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.inputmethod.common.util.VolumeAdjustUtil;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.VolumeDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.main.R;

/**
 * 空格语音输入PopupWindow。
 * 显示录音或等待识别结果的动画界面，根据语音状态变化显示不同的提示和图标。
 * <p>
 * Speech input popup window for space bar speech input.
 * Displays recording animation or waiting-for-result animation based on speech state.
 */
public class SpaceSpeechPopup implements Drawable.Callback, PopupCallback {

    private Context context;

    /**
     * 屏幕位置。
     * Screen position.
     */
    private static int[] location = new int[2];

    /**
     * 键盘布局。
     * Keyboard layout.
     */
    private KeyboardLayoutProvider imeEnvironment;

    /**
     * Null until createPopup runs and null again after dismissPopup, so the next show inflates
     * fresh views and drawables.
     */
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Set by attachToView; show measures against it and gives up if it is not shown or its window
     * token is dead.
     */
    private View anchorView;

    private TextView cancelTipsText;
    private TextView titleText;
    private FrameLayout animationArea;
    private ImageView volumeImage;
    private ImageView waitResultImage;
    private ImageView revokeImage;
    /**
     * The mode 1 drawable animates while recording and waitDrawable (mode 2) while waiting for a
     * result; both take the current scale only when created.
     */
    private VolumeDrawable volumeDrawable;
    private VolumeDrawable waitDrawable;

    /**
     * Package-visible so PopupDismissListener can notify it; may stay null, which that listener
     * checks.
     */
    SpeechPopupCallback callback;

    /**
     * Must be set through setSpeechInput before commitBuffer runs, because commitBuffer uses it
     * without a null check.
     */
    private DecodeResultHandler speechInput;
    /**
     * Gives access to the editor connection and editor info, and carries every text commit.
     */
    private ImeConfig inputConnectionHolder;

    /**
     * 语音状态。
     * Speech state.
     */
    private int speechState;
    /**
     * Holds the data value of the previous onStateEvent call, so hints react only to changes.
     */
    private int lastState;
    /**
     * Countdown consumed by PopupMessageHandler in 1000 ms steps; it is package-visible for that
     * handler.
     */
    int remainingMillis;
    /**
     * Package name that isAutoSendTarget compares against the editor's packageName.
     */
    private String wechatPackage;

    /**
     * 文本缓冲区。
     * Text buffer.
     */
    StringBuilder textBuffer = new StringBuilder();

    /**
     * Supplies the full-screen and landscape flags and the mode values used for sizing and
     * cancellation.
     */
    private InputModeManager imeState;

    /**
     * Only stores collaborators and resolves wechatPackage; no views exist until show.
     */
    public SpaceSpeechPopup(Context context,
                            ImeConfig inputConnectionHolder,
                            KeyboardLayoutProvider imeEnvironment,
                            IImeShow dialogHost,
                            InputModeManager imeState) {
        this.context = context;
        this.inputConnectionHolder = inputConnectionHolder;
        this.imeEnvironment = imeEnvironment;
        this.dialogHost = dialogHost;
        this.imeState = imeState;

        // If the resource lookup throws, a literal package name is used. With a null context the
        // field stays null, and isAutoSendTarget then always returns false.
        try {
            if (this.context != null) {
                wechatPackage = this.context.getApplicationContext().getString(R.string.setting_tencent_mm_package);
            }
        } catch (Exception e) {
            wechatPackage = "com.tencent.mm";
        }
    }

    /**
     * 音量动画的缩放比例。
     * Scale factor for the volume drawables.
     */
    private float scale = 1;

    /**
     * 设置缩放比例并关闭当前弹窗，下次显示时按新比例重建。
     * Sets the scale and drops the current popup so it is rebuilt with the new scale.
     *
     * @param scale The scale factor.
     */
    public void setScale(float scale) {
        this.scale = scale;
        dismissPopup();
    }

    /**
     * 清空缓冲区并显示弹窗。
     * Clears the text buffer and shows the popup.
     */
    @Override
    public void onPopupAction(int action) {
        // The action value is ignored; emptying the buffer first keeps text from an earlier
        // session out of the new one.
        textBuffer.delete(0, textBuffer.length());
        show();
    }

    /**
     * Dismissing runs PopupDismissListener, which clears the buffer and the countdown, before the
     * references are dropped. Nulling popupWindow forces createPopup to rebuild on the next show.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        popupView = null;
    }

    @Override
    public void attachToView(ViewGroup targetView) {
        // A new anchor invalidates the current window, so it is discarded and rebuilt on the next
        // show.
        this.anchorView = targetView;
        dismissPopup();
    }

    /**
     * Data pushes are ignored by this popup.
     */
    @Override
    public void onPopupData(int type, Object data) {
    }

    /**
     * Focus changes are ignored by this popup.
     */
    @Override
    public void onPopupFocusChanged(boolean hasFocus) {
    }

    /**
     * 追加输入语音识别的文本。
     * 若本次需要自动发送则缓存到缓冲区，否则直接提交到输入框。
     *
     * @param text 语音识别文本 / Speech recognition text
     */
    public void appendText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (isSendPending()) {
            // 自动发送时缓存文本，之后一起提交 / Buffer text for auto-send, commit together later
            textBuffer.append(text);
        } else {
            // 否则直接提交 / Otherwise commit directly
            if (inputConnectionHolder != null) {
                // Without a connection holder the text is silently dropped.
                inputConnectionHolder.commitText(117440512, text, 0);
            }
        }
    }

    /**
     * Sets the voice input state.
     */
    public void setState(int state) {
        // State 1 switches to the waiting animation; state 3 flushes pending text and returns to
        // the recording look; state 4 dismisses the window, which triggers PopupDismissListener.
        // Any other value only updates speechState, which onStateEvent and showRecordingState
        // read.
        speechState = state;
        if (state == 1) {
            setIconVisibility(true);
            startWaitAnim();
            if (titleText != null) {
                titleText.setText(R.string.speech_tip_msg_waiting_result);
            }
        } else if (state == 3) {
            setIconVisibility(false);
            // Writes a pending decoder result or the buffered text; with auto-send active this
            // also performs the send action.
            commitBuffer();
            if (titleText != null) {
                titleText.setText(R.string.speech_tip_msg_recording);
            }
        } else if (state == 4) {
            if (null != popupWindow) {
                popupWindow.dismiss();
            }
            if (titleText != null) {
                titleText.setText(R.string.speech_tip_msg_recording);
            }
        }
    }

    /**
     * True only for a view that is shown and whose window token's binder is still alive, so show
     * never adds the window against a dead token.
     */
    private boolean isViewAttached(View view) {
        return view != null && view.isShown() && view.getWindowToken() != null && view.getWindowToken().isBinderAlive();
    }

    /**
     * 显示PopupWindow。
     * Display popupWindow.
     */
    public void show() {
        // 创建布局
        createPopup();
        // Each show starts with the volume image visible and the waiting and revoke images hidden.
        setIconVisibility(false);

        // 计算弹窗位置
        if (null != imeState && imeState.isFullScreenMode()) {
            // Full-screen mode passes 0 where other modes pass getOffsetX as the horizontal
            // offset.
            WindowUtils.getWindowLocation(anchorView, location, Gravity.LEFT | Gravity.TOP,
                    imeEnvironment.getCandidateHeight(), 0);
        } else {
            WindowUtils.getWindowLocation(anchorView, location, Gravity.LEFT | Gravity.TOP,
                    imeEnvironment.getCandidateHeight(), imeEnvironment.getOffsetX());
        }
        // The location is computed before this check, so the shared array changes even when
        // nothing is shown.
        if (!isViewAttached(anchorView)) {
            return;
        }

        // With a floating candidate bar, x comes from the stored floating position and y adds that
        // position's second value to the computed y, relative to the root view.
        if (CandidatePosition.isFloating()) {
            Pair position = CandidatePosition.getPosition(context);
            View rootView = imeEnvironment.getRootView();
            popupWindow.showAtLocation(rootView, Gravity.LEFT | Gravity.TOP,
                    (Integer) position.first, location[1] + (Integer) position.second);
        } else {
            // Docked: the container's popup height moves y down before the window is shown against
            // the anchor.
            if (anchorView instanceof KeyboardContainer) {
                location[1] += ((KeyboardContainer) anchorView).getPopupHeight();
            }
            popupWindow.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP,
                    location[0], location[1]);
        }
        // 消息2：重新布局弹窗 / Message 2: relayout the popup
        uiHandler.removeMessages(2);
        // removeMessages runs first, so repeated shows leave at most one relayout pending.
        uiHandler.sendEmptyMessage(2);
        if (null != titleText) {
            titleText.setText(R.string.speech_tip_msg_recording);
        }
        startVolumeAnim();
        // Auto-send is decided once per show and stays fixed for the session, so updateCancelText
        // must follow this assignment.
        autoSendPending = shouldAutoSend();
        updateCancelText();
    }

    public void setCallback(SpeechPopupCallback callback) {
        this.callback = callback;
    }

    /**
     * 创建声音提示浮层。
     * Creates the image popup window.
     */
    private void createPopup() {
        // Views and drawables are created only while popupWindow is null, so repeated shows reuse
        // them.
        if (null == popupWindow) {
            popupView = LayoutInflater.from(context).inflate(R.layout.speech_popup_view, null);
            titleText = (TextView) popupView.findViewById(R.id.space_speech_title);
            volumeImage = (ImageView) popupView.findViewById(R.id.volume_imageview);
            waitResultImage = (ImageView) popupView.findViewById(R.id.wait_result_imageview);
            cancelTipsText = (TextView) popupView.findViewById(R.id.speech_view_cancel_tips);
            animationArea = (FrameLayout) popupView.findViewById(R.id.speech_animation_area);
            revokeImage = (ImageView) popupView.findViewById(R.id.revoke_imageview);

            // 创建VolumeDrawable / Create VolumeDrawable
            volumeDrawable = new VolumeDrawable();
            // Setting this object as callback routes the drawable's invalidations and frame
            // scheduling through invalidateDrawable and scheduleDrawable below.
            volumeDrawable.setCallback(this);
            volumeDrawable.setMode(1);
            volumeDrawable.setLineWidth(3);
            volumeDrawable.setMinHeight(3);
            volumeDrawable.setStepWidth(8);
            volumeDrawable.scale(scale);
            volumeImage.setImageDrawable(volumeDrawable);

            waitDrawable = new VolumeDrawable();
            waitDrawable.setCallback(this);
            waitDrawable.setMode(2);
            waitDrawable.setLineWidth(3);
            waitDrawable.setMinHeight(3);
            waitDrawable.setStepWidth(8);
            waitDrawable.scale(scale);
            waitResultImage.setImageDrawable(waitDrawable);

            // 创建popupWindow / Create popupWindow
            popupWindow = new FixedPopupWindow(context);
            // Size is fixed here from the current keyboard dimensions; later changes take effect
            // only after dismissPopup forces a rebuild.
            updatePopupSize();
            // Not focusable and INPUT_METHOD_NOT_NEEDED, so the overlay never takes input focus
            // from the editor the keyboard serves; animation style 0 disables window transitions.
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setContentView(popupView);
            popupWindow.setClippingEnabled(false);
            popupWindow.setFocusable(false);
            popupWindow.setAnimationStyle(0);
            // 设置背景 / Set background
            ColorDrawable drawable = new ColorDrawable(0x80000000);
            popupWindow.setBackgroundDrawable(drawable);

            // Every dismissal, whichever path triggers it, runs this listener.
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
        }
    }

    /**
     * Width always equals the keyboard width. Height is the keyboard height, plus getOffsetX in
     * full-screen mode; for example, a height of 600 and an offset of 40 give 640.
     */
    private void updatePopupSize() {
        popupWindow.setWidth(imeEnvironment.getKeyboardWidth());
        if (imeState != null && imeState.isFullScreenMode()) {
            popupWindow.setHeight(imeEnvironment.getKeyboardHeight() + imeEnvironment.getOffsetX());
        } else {
            popupWindow.setHeight(imeEnvironment.getKeyboardHeight());
        }
    }


    /**
     * 布局语音输入弹出窗口的位置和大小 / Layout the speech popup window position and size
     */
    final void layoutPopup() {
        // Returns early before the first createPopup and after dismissPopup, when popupView is
        // null.
        if (imeEnvironment == null || popupView == null) {
            return;
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) popupView.getLayoutParams();
        int leftMargin = 0;
        int topMargin = 0;
        int rightMargin = 0;
        float scale = getScaleFactor();

        // Both orientations use 58 dp side margins and a 10 dp top margin, each converted by
        // convertDipOrPx and multiplied by getDensityScale. Only a wide layout in landscape
        // triples the left margin.
        if (imeState != null && imeState.isLandscape()) {
            rightMargin = (int) (CalculateUtils.convertDipOrPx(context, 58) * imeEnvironment.getDensityScale());
            topMargin = (int) (CalculateUtils.convertDipOrPx(context, 10) * imeEnvironment.getDensityScale());
            leftMargin = rightMargin;
            if (isWideLayout()) {
                leftMargin *= 3;
            }
        } else {
            rightMargin = (int) (CalculateUtils.convertDipOrPx(context, 58) * imeEnvironment.getDensityScale());
            topMargin = (int) (CalculateUtils.convertDipOrPx(context, 10) * imeEnvironment.getDensityScale());
            leftMargin = rightMargin;
        }

        // For example, a 1080 px keyboard with 174 px side margins leaves 732 px. The height is
        // keyboard height times getScaleFactor minus the top margin, about 616 − 30 = 586 for 800
        // px at 0.77, and the bottom margin stays 0.
        layoutParams.width = imeEnvironment.getKeyboardWidth() - leftMargin - rightMargin;
        layoutParams.height = (int) (imeEnvironment.getKeyboardHeight() * scale) - topMargin;
        layoutParams.setMargins(leftMargin, topMargin, rightMargin, 0);
        popupView.setLayoutParams(layoutParams);

        if (titleText != null) {
            // && binds tighter than ||, so a density scale below 0.95 hides the title even when
            // imeState is null.
            if (imeState != null && (imeState.isLandscape() || imeState.isFullScreenMode())
                    || imeEnvironment.getDensityScale() < 0.95f) {
                titleText.setVisibility(View.GONE);
            } else {
                titleText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Gives the fraction of keyboard height the content may use. Full screen gives 0.95. In
     * landscape, 0.83 applies only when getMode(16) is 5, otherwise 0.77. In portrait, 1 gives
     * 0.78, 5 gives 0.83, and 0, 2, 3 or any other value gives 0.77.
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
     * True when getMode(16) is 3, or when it is 0 and getMode(8) is 0 or 1. The inner default
     * falls through to the outer default, which ends in false.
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
     * 提交文本缓冲区内容到输入框；若开启自动发送则同时触发发送动作。
     * Commits buffered text to input field; also triggers send action if auto-send is enabled.
     */
    final void commitBuffer() {
        // A pending decoder result takes priority: it is committed without touching textBuffer and
        // without a send action.
        if (speechInput.hasPendingResult()) {
            speechInput.commitResult(inputConnectionHolder);
            return;
        }
        // With an empty buffer or no connection holder nothing happens and the buffer is kept.
        if (textBuffer.length() <= 0 || inputConnectionHolder == null) {
            return;
        }

        inputConnectionHolder.commitText(117440512, textBuffer.toString(), 0);
        // Cleared right after committing, so a later tick or setState(3) cannot write the same
        // text twice.
        textBuffer.setLength(0);
        // The send action runs only after the text is in the editor, and only in auto-send
        // sessions.
        if (isSendPending()) {
            InputConnection inputConnection = inputConnectionHolder.getInputConnection();
            if (inputConnection != null) {
                inputConnection.performEditorAction(EditorInfo.IME_ACTION_SEND);
            }
        }
    }

    /**
     * 本次录音结束后是否需要自动发送。由录音开始时决定，录音中保持不变。
     * Whether to auto-send after this recording session. Determined at start, stable during recording.
     */
    private boolean autoSendPending = false;

    /**
     * 返回本次录音是否需要自动发送。
     * Returns whether this recording session will auto-send after completion.
     */
    public boolean isSendPending() {
        return autoSendPending;
    }

    /**
     * 录音开始时调用，根据设置和输入场景决定本次录音是否自动发送。
     * Called at recording start to determine auto-send for this session based on settings and target.
     */
    private boolean shouldAutoSend() {
        return Settings.getSpaceSpeechAutoSend() && isAutoSendTarget();
    }

    /**
     * Qualifies only an editor from wechatPackage that has no hint text and whose imeOptions do
     * not have both low bits set. For example, IME_ACTION_SEND (4) & 3 = 0 qualifies, while
     * IME_ACTION_SEARCH (3) or IME_ACTION_PREVIOUS (7) give 3 and do not.
     */
    private boolean isAutoSendTarget() {
        if (inputConnectionHolder != null) {
            EditorInfo editorInfo = inputConnectionHolder.getEditorInfo();
            if (editorInfo != null && !TextUtils.isEmpty(wechatPackage)
                    && wechatPackage.equals(editorInfo.packageName)
                    && TextUtils.isEmpty(editorInfo.hintText)
                    && (editorInfo.imeOptions & 3) != 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否需显示开启模式提示框，若需要则显示。
     * Shows the speech mode dialog if needed.
     *
     * @return 是否弹出对话框 / Whether a dialog is shown
     */
    public boolean showModeDialog() {
        // Asks only while the stored mode is -1, neither of the values 1 and 0 that the two
        // buttons store. The buttons route to onSpeechEnabled and onSpeechCancelled through their
        // listeners.
        if (null != dialogHost && null != context && Settings
                .getSpaceSpeechMode() == -1) {
            Dialog dialog = DialogUtils.createAlertDialog(context,
                    context.getString(R.string.space_speech_setting_title),
                    context.getString(R.string.space_speech_setting_msg),
                    context.getString(R.string.space_speech_settings_open),
                    new SpeechOpenClickListener(this),
                    context.getString(R.string.button_text_cancel),
                    new SpeechCancelClickListener(this));
            dialogHost.showDialog(dialog);
            return true;
        }
        return false;
    }

    /**
     * 设置录音状态的音量级别。
     * Sets the current volume level during recording.
     *
     * @param level 音量级别 / Volume level
     */
    public void setVolume(int level) {
        // Ignored while the volume drawable is missing or hidden; a negative level disables it
        // instead of setting a volume.
        if (null != volumeDrawable && volumeDrawable.isVisible()) {
            if (level < 0) {
                volumeDrawable.disable();
            } else {
                volumeDrawable.setVolume(level);
            }
        }
    }

    /**
     * true shows only the waiting image and false only the volume image; the revoke image is
     * hidden in both cases.
     */
    private void setIconVisibility(boolean isLoading) {
        if (isLoading) {
            if (null != volumeImage) {
                volumeImage.setVisibility(View.GONE);
            }
            if (null != waitResultImage) {
                waitResultImage.setVisibility(View.VISIBLE);
            }
            if (null != revokeImage) {
                revokeImage.setVisibility(View.GONE);
            }
        } else {
            if (null != volumeImage) {
                volumeImage.setVisibility(View.VISIBLE);
            }
            if (null != waitResultImage) {
                waitResultImage.setVisibility(View.GONE);
            }
            if (null != revokeImage) {
                revokeImage.setVisibility(View.GONE);
            }
        }
    }

    private void startVolumeAnim() {
        // Music playback is paused first. The volume drawable is stopped and then started, and the
        // waiting drawable is stopped, so only one animates.
        VolumeAdjustUtil.pauseMusic(context);
        if (null != volumeDrawable) {
            volumeDrawable.stop();
            volumeDrawable.start();
        }
        if (null != waitDrawable) {
            waitDrawable.stop();
        }
    }

    /**
     * Mirror of startVolumeAnim for the waiting state, without touching music playback.
     */
    private void startWaitAnim() {
        if (null != volumeDrawable) {
            volumeDrawable.stop();
        }
        if (null != waitDrawable) {
            waitDrawable.stop();
            waitDrawable.start();
        }
    }

    /**
     * Called by PopupDismissListener so neither drawable keeps scheduling frames after close.
     */
    final void stopAnims() {
        if (null != volumeDrawable) {
            volumeDrawable.stop();
        }
        if (null != waitDrawable) {
            waitDrawable.stop();
        }
    }

    /**
     * Stores mode 1 and shows a confirmation dialog when a host and context exist. Both stat
     * events are logged either way.
     */
    final void onSpeechEnabled() {
        Settings.setSpaceSpeechMode(1);

        if (null != dialogHost && null != context) {
            Dialog dialog = DialogUtils.createAlertDialog(context,
                    context.getString(R.string.space_speech_setting_title),
                    context.getString(R.string.space_speech_opened_msg),
                    context.getString(R.string.smart_no_enough_iknow));
            dialogHost.showDialog(dialog);
        }

        StatLogger.log("FT25009", "d_show", "0");
        StatLogger.log("FT25010", "d_turn", "0");
    }

    /**
     * Stores mode 0 and shows a toast when a host exists. Setting mode key 131072 to 1 only takes
     * effect once applyMode pushes it.
     */
    final void onSpeechCancelled() {
        Settings.setSpaceSpeechMode(0);

        if (null != dialogHost) {
            dialogHost.showToastTip(R.string.space_speech_cancelled_msg);
        }

        if (null != imeState) {
            imeState.setMode(131072, 1);
            imeState.applyMode();
        }

        StatLogger.log("FT25009", "d_show", "1");
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // The popup's view shows the drawable; asking the drawable again would call back here.
        if (null != popupView) {
            popupView.invalidate();
        }
    }

    @Override
    public void scheduleDrawable(Drawable drawable, Runnable runnable, long time) {
        // Drawable.Callback times are uptimeMillis values, as Handler.postAtTime expects, so
        // frames run on uiHandler's thread.
        uiHandler.postAtTime(runnable, time);
    }

    @Override
    public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        // Removes every pending post of that runnable, whichever drawable scheduled it.
        uiHandler.removeCallbacks(runnable);
    }

    /**
     * Required before commitBuffer can run.
     */
    public void setSpeechInput(DecodeResultHandler speechInput) {
        this.speechInput = speechInput;
    }

    /**
     * The initialiser runs before the constructor body, binding the handler to the constructing
     * thread's looper. It carries messages 1 and 2 and the drawables' scheduled frames.
     */
    Handler uiHandler = new PopupMessageHandler(this);

    /**
     * -1362 shows the move-up hint only when data changed and speechState is 0. -1361 restores the
     * recording look only when the previous data was 8. lastState is updated for every code,
     * including ignored ones.
     */
    public void onStateEvent(int code, int data) {
        switch (code) {
            case -1362:
                if (lastState != data && speechState == 0) {
                    showMoveUpHint();
                }
                break;
            case -1361:
                if (lastState == 8) {
                    showRecordingState();
                }
                break;
            default:
                break;
        }
        lastState = data;
    }

    /**
     * Brings back the image matching speechState, waiting for 1 and volume otherwise, after the
     * move-up hint hid both.
     */
    private void showRecordingState() {
        if (null != revokeImage) {
            revokeImage.setVisibility(View.GONE);
        }
        if (speechState == 1) {
            if (null != waitResultImage) {
                waitResultImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != volumeImage) {
                volumeImage.setVisibility(View.VISIBLE);
            }
        }
        if (null != titleText) {
            titleText.setText(R.string.speech_tip_msg_recording);
        }
        updateCancelText();
    }

    /**
     * Depends on autoSendPending, so it is only meaningful after show has set that flag.
     */
    private void updateCancelText() {
        if (null != cancelTipsText) {
            if (isSendPending()) {
                cancelTipsText.setText(R.string.space_speech_cancel_send);
            } else {
                cancelTipsText.setText(R.string.space_speech_cancel_input);
            }
        }
    }

    /**
     * Leaves only the revoke image visible. The title depends on auto-send, while the cancel tip
     * is the same either way.
     */
    private void showMoveUpHint() {
        if (null != revokeImage) {
            revokeImage.setVisibility(View.VISIBLE);
        }
        if (null != volumeImage) {
            volumeImage.setVisibility(View.GONE);
        }
        if (null != waitResultImage) {
            waitResultImage.setVisibility(View.GONE);
        }

        if (isSendPending()) {
            if (null != titleText) {
                titleText.setText(R.string.space_speech_move_up_send);
            }
            if (null != cancelTipsText) {
                cancelTipsText.setText(R.string.space_speech_input);
            }
        } else {
            if (null != titleText) {
                titleText.setText(R.string.space_speech_move_up_input);
            }
            if (null != cancelTipsText) {
                cancelTipsText.setText(R.string.space_speech_input);
            }
        }
    }

    /**
     * Set in the constructor; when null, dialogs and toasts are skipped.
     */
    private IImeShow dialogHost;
}
