/*
 * Owns the popup window that hosts the floating speech ball and panel, and links three parts.
 * MagicFloatManager chooses the content and calls back through WindowController and
 * MagicFloatCallback. Speech events arrive through SpeechCallback and are forwarded to the
 * manager. User actions become CellLabel dispatches or text commits. The position lives in
 * posX/posY, measured from the bottom-left corner, is read from RunConfig as an "x:y" string when
 * the window is shown, and is saved back on dismiss or snap. scheduleShow passes the view built by
 * getFloatView, so getFloatView must be called first.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.common.util.system.RequestPermissionUtil;
import com.iflytek.inputmethod.common.dynamicpermission.permission.RequestPermissionHelper;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

/**
 * 神奇键盘浮窗控制器（协调浮球<->语音面板切换、位置持久化、语音识别回调）
 */
public class MagicFloatController implements WindowController, MagicFloatCallback, SpeechCallback {
    /**
     * Package names checked by isBlockedApp, compared ignoring case.
     */
    public static final String[] chatAppPackages = new String[]{"com.tencent.mm", "com.tencent.tim", "com.tencent.mobileqq"};
    private Context context;
    /**
     * Transparent zero-height layout that anchors showAtLocation; FloatViewHandler waits for this
     * view to be attached.
     */
    private View floatView;
    /**
     * Offset from the bottom-left corner, because showWindowAt uses Gravity.BOTTOM | Gravity.LEFT;
     * a larger posY places the window higher on screen.
     */
    private int posX;
    private int posY;
    /**
     * Size last passed to showWindowAt, reused by moveWindow and snapToEdge when they update the
     * popup.
     */
    private int viewWidth;
    private int viewHeight;
    private ImeConfig inputHandler;
    private KeyboardSwitchListener listener;
    private AnimationDrawableSource keyboardState;
    /**
     * Set when startSpeechInput dispatches a start; onSpeechStopped consumes it to bring the ball
     * back exactly once.
     */
    private boolean speechPending;
    private InputEventDispatcher speechController;
    private FixedPopupWindow popupWindow;
    private FloatViewHandler handler;
    MagicFloatManager floatManager;

    /**
     * Static bridge that lets FloatViewHandler reach the private showFloatWindow.
     */
    static void callShowFloatWindow(MagicFloatController controller, View view) {
        controller.showFloatWindow(view);
    }

    public MagicFloatController(Context context, InputEventDispatcher controller, KeyboardSwitchListener listener, ImeConfig handler, InputModeManager keyboardState) {
        this.context = context;
        this.speechController = controller;
        this.inputHandler = handler;
        this.listener = listener;
        this.speechPending = false;
        // The popup wraps its content, never takes focus or IME input, ignores outside touches,
        // and is not clipped, so it can sit at the screen edges.
        this.popupWindow = new FixedPopupWindow(this.context);
        this.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        this.popupWindow.setClippingEnabled(false);
        this.popupWindow.setOutsideTouchable(false);
        this.popupWindow.setFocusable(false);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        this.handler = new FloatViewHandler(this);
        this.floatManager = new MagicFloatManager(this.context);
        this.floatManager.setWindowController(this);
        this.floatManager.setCallback(this);
        this.keyboardState = keyboardState;
    }

    public static boolean isBlockedApp(Context context, String packageName) {
        // Returns true only when the config value equals 1, the decode check reports not ready,
        // and the name matches one of chatAppPackages; an empty name returns false.
        if (BlcConfig.getConfigValue("010102") == 1 && !DecodeResultHandler.isDecodeReady(context.getApplicationContext()) && !TextUtils.isEmpty(packageName)) {
            for (String app : chatAppPackages) {
                if (app.equalsIgnoreCase(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void scheduleShow() {
        // Drops any pending show request so that only one retry chain runs at a time.
        this.handler.removeMessages(1);
        this.handler.sendMessage(Message.obtain(this.handler, 1, this.floatView));
    }

    private void showFloatWindow(View contentView) {
        LogAgent.collectStatLog("1429", 1);
        this.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        boolean hasPosition = false;
        // The position is stored as "x:y"; for example "120:300" gives posX 120 and posY 300. Any
        // other shape, or a non-numeric part such as "abc:5", falls back to the defaults below.
        String pos = RunConfig.getMagicKeyboardShowPosition();
        try {
            if (!TextUtils.isEmpty(pos)) {
                String[] posStr = pos.split(":");
                if (posStr.length == 2) {
                    this.posX = Integer.valueOf(posStr[0]).intValue();
                    this.posY = Integer.valueOf(posStr[1]).intValue();
                    hasPosition = true;
                }
            }
        } catch (NumberFormatException e) {
        }
        if (!hasPosition) {
            // Default position is the left edge, 150 dp above the bottom.
            this.posX = ConvertUtils.convertDipOrPx(this.context, 0);
            this.posY = ConvertUtils.convertDipOrPx(this.context, 150);
        }
        // The first show opens the full speech panel (mode 0) as a guide and marks it as seen;
        // later shows go straight to the compact ball.
        if (RunConfig.isMagicKeyboardGuideShowed()) {
            this.floatManager.switchMode(1, true);
        } else {
            this.floatManager.setMode(0);
            RunConfig.setIsMagicKeyboardGuideShowed(true);
        }
    }

    public static void setShowing(boolean isShowing) {
        RunConfig.setMagicKeyboardShowing(isShowing);
    }

    public static boolean isShowing() {
        return RunConfig.isMagicKeyboardShowing();
    }

    /**
     * When save is true, records the two speech settings; it then turns both off.
     * restoreConflictingModes re-enables only the ones that were on.
     */
    public static void suspendConflictingModes(boolean save) {
        if (save) {
            RunConfig.setIsLongSpeechModeBeforeMagicKeyboard(Settings.isLongSpeechMode());
            RunConfig.setIsSpeechDoutuModeBeforeMagicKeyboard(Settings.isSpeechDoutuModeOpen());
        }
        Settings.setLongSpeechMode(false);
        Settings.setSpeechDoutuModeOpen(false);
    }

    public static void restoreConflictingModes() {
        if (RunConfig.isLongSpeechModeBeforeMagicKeyboard()) {
            Settings.setLongSpeechMode(true);
        }
        if (RunConfig.isSpeechDoutuModeBeforeMagicKeyboard()) {
            Settings.setSpeechDoutuModeOpen(true);
        }
    }

    public void applyMotion(float x, float y, float z) {
        this.floatManager.moveBall(x, y, z);
    }

    /**
     * Saves the position only if the window was showing, so a second call does nothing.
     */
    private void dismissAndSavePosition() {
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
            RunConfig.setMagicKeyboardShowPosition(this.posX + ":" + this.posY);
        }
    }

    public void destroy() {
        dismissAndSavePosition();
        // Clears pending show retries and any delayed ShowFloatTask before the final dispatch.
        this.handler.removeCallbacksAndMessages(null);
        this.speechController.dispatch(new CellLabel(3, -1374));
    }

    public void release() {
        this.floatManager.release();
    }

    public View getFloatView() {
        // Created once; later calls return the same view, so the anchor stays stable.
        if (this.floatView == null) {
            this.floatView = new LinearLayout(this.context);
            this.floatView.setBackgroundColor(Color.TRANSPARENT);
            this.floatView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        }
        return this.floatView;
    }

    @Override
    public void onSpeechStart() {
        if (Logging.isDebugLogging()) {
            Logging.i("MagicFloat", "onSpeechStart");
        }
    }

    @Override
    public void onSpeechEnd(boolean result) {
        if (Logging.isDebugLogging()) {
            Logging.i("MagicFloat", "onSpeechEnd");
        }
        this.floatManager.hideBall();
    }

    @Override
    public void onSpeechStopped() {
        if (this.speechPending) {
            this.speechPending = false;
            // Only a stop that follows this controller's own start reshows the ball. The 500 ms
            // task runs on the same handler, so destroy or onSpeechError cancels it.
            this.handler.postDelayed(new ShowFloatTask(this), 500);
        }
    }

    @Override
    public void onSpeechProgress(int volume) {
        this.floatManager.updateVolume(volume);
    }

    @Override
    public void onSpeechError(int code, String errorCode, String message, byte retryCount) {
        if (Logging.isDebugLogging()) {
            Logging.i("MagicFloat", "onSpeechError: " + errorCode + ";" + message + "; status = " + retryCount);
        }
        // Cancels pending show work, then switches to mode 3 so the error text appears as a tip.
        this.handler.removeCallbacksAndMessages(null);
        this.floatManager.setMode(3);
        this.floatManager.showGuideTip(errorCode, false);
    }

    @Override
    public void onPartialResult(String text, String isLastPartial, int isError) {
        this.floatManager.showPartialResult(text, isLastPartial, isError);
    }

    @Override
    public void onRecordStart() {
        if (Logging.isDebugLogging()) {
            Logging.i("MagicFloat", "onRecordStart");
        }
        // Reaching the listening mode 4 also marks the click guide as seen, so switchMode(1) stops
        // redirecting to mode 3 for that guide.
        this.floatManager.setMode(4);
        RunConfig.setMagicKeyboardClickGuideShowed(true);
    }

    @Override
    public void showWindow(View contentView, int width, int height) {
        showWindowAt(contentView, this.posX, this.posY, width, height);
    }

    @Override
    public void showWindowAt(View contentView, int x, int y, int width, int height) {
        // The popup is dismissed first so that new content and size take effect. A negative x or y
        // keeps the stored coordinate; for example, (0, -1) pins x to 0 but keeps posY.
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
        this.viewWidth = width;
        this.viewHeight = height;
        this.popupWindow.setWidth(width);
        this.popupWindow.setHeight(height);
        this.popupWindow.setContentView(contentView);
        if (x < 0) {
            x = this.posX;
        }
        if (y < 0) {
            y = this.posY;
        }
        this.popupWindow.showAtLocation(this.floatView, Gravity.BOTTOM | Gravity.LEFT, x, y);
    }

    @Override
    public void moveWindow(int dx, int dy) {
        // dy is subtracted because screen y grows downward while posY is measured up from the
        // bottom; dragging 20 px down lowers posY by 20.
        if (this.popupWindow.isShowing()) {
            this.posX += dx;
            this.posY -= dy;
            this.popupWindow.update(this.posX, this.posY, this.viewWidth, this.viewHeight);
        }
    }

    @Override
    public void startSpeechInput() {
        if (Logging.isDebugLogging()) {
            Logging.i("MagicFloat", "start speech input");
        }
        // Without the record permission, the window is closed with its position saved, the
        // keyboard is hidden and the permission is requested. speechPending stays false, so no
        // reshow follows.
        if (!RequestPermissionUtil.checkPermission(this.context, "android.permission.RECORD_AUDIO")) {
            dismissAndSavePosition();
            this.inputHandler.hideSoftWindow();
            RequestPermissionHelper.simpleRequestPermissions(this.context, new String[]{"android.permission.RECORD_AUDIO"});
            return;
        }
        this.speechPending = true;
        this.speechController.dispatch(new CellLabel(3, -1064));
    }

    @Override
    public void stopSpeechInput() {
        if (Logging.isDebugLogging()) {
            Logging.i("MagicFloat", "stop speech input");
        }
        // When getState(4096) is 0 or 1, a stop is dispatched; any other value just returns to the
        // non-compact mode 1.
        if (this.keyboardState.getState(4096) == 0 || this.keyboardState.getState(4096) == 1) {
            this.speechController.dispatch(new CellLabel(3, -1065));
        } else {
            this.floatManager.switchMode(1, false);
        }
    }

    @Override
    public void snapToEdge() {
        // Applies the edge snap and the vertical clamp, then saves the position even when the
        // window is hidden.
        this.posX = computeSnapX();
        this.posY = computeClampedY();
        if (this.popupWindow.isShowing()) {
            this.popupWindow.update(this.posX, this.posY, this.viewWidth, this.viewHeight);
        }
        RunConfig.setMagicKeyboardShowPosition(this.posX + ":" + this.posY);
    }

    @Override
    public void onLongPressClick() {
        if (Logging.isDebugLogging()) {
            Logging.i("MagicFloat", "on speech ball LongPressClick, switch to ");
        }
        this.floatManager.setMode(2);
    }

    @Override
    public void onSwitchKeyboard() {
        this.listener.onKeyboardSwitch();
    }

    @Override
    public void commitComma() {
        this.inputHandler.commitText("，");
    }

    @Override
    public void onSpeechBallTap() {
        this.speechController.dispatch(new CellLabel(3, -1007));
    }

    private int computeSnapX() {
        // Snaps to the edge nearer the view centre. For example, with screen width 1080, width 140
        // and posX 500, the centre 570 is at least 540, so x becomes 1080 - 140 = 940 with a zero
        // margin.
        if (this.posX + (this.viewWidth / 2) < PhoneInfoUtils.getAbsScreenWidth(this.context) / 2) {
            return ConvertUtils.convertDipOrPx(this.context, 0);
        }
        return (PhoneInfoUtils.getAbsScreenWidth(this.context) - this.viewWidth) - ConvertUtils.convertDipOrPx(this.context, 0);
    }

    private int computeClampedY() {
        // Keeps posY between 150 dp and the real screen height minus 200 dp, writing the field
        // directly as well as returning it.
        if (this.posY < ConvertUtils.convertDipOrPx(this.context, 150)) {
            this.posY = ConvertUtils.convertDipOrPx(this.context, 150);
        } else if (this.posY > UiUtils.getRealScreenHeight(this.context) - ConvertUtils.convertDipOrPx(this.context, 200)) {
            this.posY = UiUtils.getRealScreenHeight(this.context) - ConvertUtils.convertDipOrPx(this.context, 200);
        }
        return this.posY;
    }
}
