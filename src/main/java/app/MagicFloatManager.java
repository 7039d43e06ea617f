/*
 * Decides what the float window shows and how it is sized. switchMode maps a mode number to
 * content (the speech panel for 0, the ball view otherwise), a size, a placement rule and a ball
 * state, then passes them to the WindowController. Ball gestures arrive through BallActionListener
 * and go to the MagicFloatCallback. Speech updates reach the ball only in mode 4 (volume, partial
 * text) or mode 3 (tips). Without a window controller switchMode does nothing, and without a
 * callback gestures are dropped.
 */
package app;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.main.R;

/**
 * 神奇键盘浮窗管理器（管理语音面板与浮球之间的窗口切换）
 */
public class MagicFloatManager implements BallActionListener {
    private Context context;
    private WindowController windowController;
    private SpeechPanelView speechPanel;
    private MagicBallController ballView;
    private MagicFloatCallback callback;
    /**
     * Device check that changes the mode-4 height and enables the scroll delta.
     */
    private boolean isHuawei;
    /**
     * Screen height recorded at the previous mode-4 switch; 0 means none has been recorded yet.
     */
    private int lastScrollY;
    /**
     * The mode actually shown after the guide redirect; it gates updateVolume, showPartialResult
     * and showGuideTip.
     */
    private int mode;

    public MagicFloatManager(Context context) {
        this.context = context;
        this.ballView = new MagicBallController(this.context, this);
        this.isHuawei = PhoneInfoUtils.isHuawei();
    }

    public void setWindowController(WindowController controller) {
        this.windowController = controller;
    }

    public void setCallback(MagicFloatCallback callback) {
        this.callback = callback;
    }

    public void setMode(int mode) {
        switchMode(mode, false);
    }

    public void switchMode(int mode, boolean compactMode) {
        if (this.windowController != null) {
            boolean showClickGuide = false;
            boolean showLongPressGuide = false;
            // Mode 1 is redirected to 3 until both guides have been seen, click guide first. For
            // example, with the click guide seen but not the long-press guide, the result is mode
            // 3 with the long-press tip.
            if (mode == 1) {
                if (!RunConfig.isMagicKeyboardClickGuideShowed()) {
                    showClickGuide = true;
                    mode = 3;
                } else if (!RunConfig.isMagicKeyboardLongPressGuideShowed()) {
                    mode = 3;
                    showLongPressGuide = true;
                }
            }
            this.mode = mode;
            Pair<Integer, Integer> viewWidth = getModeSize(mode);
            View contentView;
            if (mode == 0) {
                // The speech panel is built lazily and kept until release.
                if (this.speechPanel == null) {
                    this.speechPanel = new SpeechPanelView(this.context, this);
                }
                contentView = this.speechPanel.getView();
            } else if (mode == 4) {
                contentView = this.ballView.showMode(mode, viewWidth, computeScrollDelta());
            } else {
                contentView = this.ballView.showMode(mode, viewWidth, 0);
            }
            // x and y of 0 pin the window to the corner, a y of -1 keeps the stored y, and mode 1
            // uses both stored coordinates.
            if (mode == 0) {
                this.windowController.showWindowAt(contentView, 0, 0, viewWidth.first.intValue(), viewWidth.second.intValue());
            } else if (mode == 1) {
                this.windowController.showWindow(contentView, viewWidth.first.intValue(), viewWidth.second.intValue());
                if (compactMode) {
                    this.ballView.setBallState(0);
                } else {
                    this.ballView.setBallState(1);
                }
            } else if (mode == 2) {
                this.windowController.showWindowAt(contentView, 0, -1, viewWidth.first.intValue(), viewWidth.second.intValue());
                this.ballView.setBallState(1);
            } else if (mode == 3) {
                this.windowController.showWindowAt(contentView, 0, -1, viewWidth.first.intValue(), viewWidth.second.intValue());
                // compactMode takes priority over the guide choice; a plain mode-3 tip, such as a
                // speech error, uses state 4.
                if (compactMode) {
                    this.ballView.setBallState(0);
                } else if (showClickGuide || showLongPressGuide) {
                    this.ballView.setBallState(1);
                } else {
                    this.ballView.setBallState(4);
                }
                if (showClickGuide) {
                    showGuideTip(this.context.getString(R.string.magic_float_click_guide_tip), true);
                } else if (showLongPressGuide) {
                    showGuideTip(this.context.getString(R.string.magic_float_long_press_guide_tip), true);
                }
            } else if (mode == 4) {
                this.windowController.showWindowAt(contentView, 0, 0, viewWidth.first.intValue(), viewWidth.second.intValue());
                this.ballView.setBallState(2);
            }
        }
    }

    private int computeScrollDelta() {
        int offset = 0;
        // Returns the change in screen height since the last call; for example, 2000 then 1900
        // gives -100. The first call, and devices without the flag, give 0.
        if (this.isHuawei) {
            int scrollY = UiUtils.getScreenHeight(this.context);
            if (this.lastScrollY != 0) {
                offset = scrollY - this.lastScrollY;
            }
            this.lastScrollY = scrollY;
        }
        return offset;
    }

    /**
     * Sizes are in pixels. Modes 0 and 4 fill the screen, mode 1 is a 140 dp square, and modes 2
     * and 3 are full width (-1, MATCH_PARENT) by 140 dp; an unknown mode returns null.
     */
    private Pair<Integer, Integer> getModeSize(int mode) {
        Pair<Integer, Integer> pair = null;
        if (mode == 0) {
            return new Pair<>(Integer.valueOf(DisplayUtils.getAbsScreenWidth(this.context)), Integer.valueOf(UiUtils.getRealScreenHeight(this.context)));
        }
        if (mode == 1) {
            return new Pair<>(Integer.valueOf(ConvertUtils.convertDipOrPx(this.context, 140)), Integer.valueOf(ConvertUtils.convertDipOrPx(this.context, 140)));
        }
        if (mode == 2) {
            return new Pair<>(Integer.valueOf(-1), Integer.valueOf(ConvertUtils.convertDipOrPx(this.context, 140)));
        }
        if (mode == 3) {
            return new Pair<>(Integer.valueOf(-1), Integer.valueOf(ConvertUtils.convertDipOrPx(this.context, 140)));
        }
        if (mode != 4) {
            return pair;
        }
        if (this.isHuawei) {
            return new Pair<>(Integer.valueOf(DisplayUtils.getAbsScreenWidth(this.context)), Integer.valueOf(UiUtils.getScreenHeight(this.context)));
        }
        return new Pair<>(Integer.valueOf(DisplayUtils.getAbsScreenWidth(this.context)), Integer.valueOf(UiUtils.getRealScreenHeight(this.context)));
    }

    public void release() {
        this.speechPanel = null;
        // The ball view is reset before both views are dropped.
        if (this.ballView != null) {
            this.ballView.reset();
        }
        this.ballView = null;
    }

    @Override
    public void onRelease() {
        // A release gesture restores the compact ball.
        switchMode(1, true);
    }

    public void moveBall(float ax, float ay, float az) {
        // Tilt values are truncated to ints before they are forwarded.
        this.ballView.forwardMotion((int) ax, (int) ay, (int) az);
    }

    public void hideBall() {
        this.ballView.setBallState(3);
    }

    public void updateVolume(int volume) {
        if (this.mode == 4) {
            this.ballView.onVolumeChanged(volume);
        }
    }

    public void showPartialResult(String result, String isLastPartial, int isError) {
        if (this.mode == 4) {
            this.ballView.showMessage(result, isLastPartial, isError);
        }
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Each drag moves the window by the truncated delta and keeps the ball view running;
        // onDismiss later snaps the window to an edge and stops the ball view.
        if (this.windowController != null) {
            this.windowController.moveWindow((int) dx, (int) dy);
        }
        this.ballView.start();
    }

    @Override
    public void onDismiss() {
        if (this.callback != null) {
            this.callback.snapToEdge();
        }
        this.ballView.stop();
    }

    @Override
    public void onLongPress() {
        // The long-press guide is marked as seen only when a callback is there to handle the
        // press.
        if (this.callback != null) {
            this.callback.onLongPressClick();
            RunConfig.setMagicKeyboardLongPressGuideShowed(true);
        }
    }

    @Override
    public void onAction(int action) {
        // Action codes: 0 switches keyboard, 1 commits a comma, 2 is a tap, 3 returns to mode 1, 4
        // starts speech and 5 stops it. Any other code is ignored, and so is a callback action
        // when no callback is set.
        switch (action) {
            case 0:
                if (this.callback != null) {
                    this.callback.onSwitchKeyboard();
                    return;
                }
                return;
            case 1:
                if (this.callback != null) {
                    this.callback.commitComma();
                    return;
                }
                return;
            case 2:
                if (this.callback != null) {
                    this.callback.onSpeechBallTap();
                    return;
                }
                return;
            case 3:
                setMode(1);
                return;
            case 4:
                if (this.callback != null) {
                    this.callback.startSpeechInput();
                    return;
                }
                return;
            case 5:
                if (this.callback != null) {
                    this.callback.stopSpeechInput();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void showGuideTip(String message, boolean showBall) {
        // Tips appear only while mode 3 is shown; in other modes the message is dropped.
        if (this.mode == 3) {
            this.ballView.showTip(message, showBall);
        }
    }
}
