/*
 * Turns horizontal drags on a key into slide actions for a KeyActionListener. onTouchDown records
 * the down point. handleTouch then filters by lock, cursor switch, handwriting setting and
 * candidate-area span, recomputes the vertical gesture band when screen height or keyboard mode
 * changes, and inside that band calls sendSlideEvent. sendSlideEvent tracks direction and fires an
 * event each time the finger moves more than 0.6 touch slop from the last anchor. The other send
 * methods emit fixed events for key 4002 or cursor moves, and reset clears the tracking state.
 */
package app;

import android.content.Context;
import android.view.MotionEvent;

import com.iflytek.common.util.system.PhoneInfoUtils;
import android.view.ViewConfiguration;
import android.support.v4.view.ViewConfigurationCompat;
import com.iflytek.inputmethod.depend.config.settings.Settings;

/**
 * @ClassName: SlideTouchHandler
 * @Description:接收和处理触摸事件的功能。
 */
public class SlideTouchHandler {

    /**
     * Set when a slide event fires; after that handleTouch no longer leaves touches over the key
     * itself to the key.
     */
    private boolean sliding = false;//标志滑动是否已经成立
    private float lastX;//上一次事件的横坐标
    /**
     * Distance is measured from here; it moves to each firing point and to each change of
     * direction.
     */
    private float anchorX;
    private int touchSlop;//滑动判定阈值
    /**
     * -1 means no direction yet, 0 left, 2 right.
     */
    private int direction = -1;//用户操作的方向
    /**
     * 手势区域对应的键盘模式
     */
    private int panelMode;
    /**
     * minY and maxY bound the raw y band where drags produce slide events.
     */
    private float minY = 0.0f;
    private float maxY = 0.0f;
    private boolean enabled = true;//光标移动开关
    private int screenHeight;//屏幕高度
    private float downX;//按下时记录的x坐标
    private int pageIndex;//最近一次滑动所在的区域标识
    /**
     * Compared with the current screen height to notice a change; reset sets it to 0, which forces
     * the band to be recomputed.
     */
    private double lastScreenHeight;

    private Context context;
    private SlideHost owner;//滑动开始时回调的持有者

    /**
     * 构造函数。
     * @param view 滑动开始时回调的持有者。
     * @param grid 用于获取Context的按键。
     */
    public SlideTouchHandler(SlideHost view, AnchorView grid) {
        this.owner = view;
        // Fields start null, so the context is always taken from the grid here.
        if (context == null) {
            context = grid.getContext();
        }
    }

    public boolean handleTouch(MotionEvent motionEvent, AnchorView view, KeyActionListener listener) {
        //按键被锁定时不处理
        if (view.isLocked()) {
            return false;
        }
        //光标移动开关关闭时，仅1115按键响应
        if (!enabled && view.getID() != 1115) {
            return false;
        }
        InputComponents host = (InputComponents) view.getAttachInterface();
        if (host == null) {
            return false;
        }
        KeyboardLayoutProvider info = host.getPopupManagerRef();
        if (info == null) {
            return false;
        }

        /*手写键盘设置开启时，不响应手势*/
        int floatMode = CandidatePosition.isFullscreenMode() ? Settings.getHcrFloatKeyboardSetting() : Settings.getHcrKeyboardSetting();
        if (floatMode != 0 && view.getID() != 1115) {
            return false;
        }

        screenHeight = PhoneInfoUtils.getScreenHeight(context);
        //键盘模式
        final int mode = info.getKeyboardMode();

        //比较屏幕大小的改变
        if (lastScreenHeight != screenHeight) {
            lastScreenHeight = screenHeight;
            updateBounds(info, mode);
        }

        if (panelMode != mode) {
            updateBounds(info, mode);
        }
        //候选区的横向范围
        float candidateStartX = info.getCandidateHeight();
        float candidateEndX = candidateStartX + info.getCandidateWidth();

        float gestureEndX = candidateEndX;
        if (view.getID() == 1115) {
            // For key 1115 a strip as wide as the key at the right end of the span is excluded.
            gestureEndX = candidateEndX - view.getWidth();
        }
        //按下位置在候选区外，或落在右侧按键范围内时，不响应手势操作
        if (downX < candidateStartX || downX > candidateEndX || downX >= gestureEndX && downX <= candidateEndX) {
            return true;
        }

        //手势有效的纵向区域
        if (motionEvent.getRawY() >= minY && motionEvent.getRawY() <= maxY) {
            // Until a slide has started, moves still within the key's touch range are left to the
            // key.
            if (!sliding && motionEvent.getX() >= view.getTouchLeft() && motionEvent.getX() <= view.getTouchRight()) {
                return false;
            }
            if (view.isExpanded()) {
                view.setShown(true);
            }
            owner.onSlideStart();
            // The pooled event is recycled once it is sent; sendSlideEvent sets its index to the
            // direction.
            final CellLabel word = CellLabel.obtain(24, -1365);
            sendSlideEvent(motionEvent, word, listener, 2);
            word.recycle();
            view.setMode(0);
        }
        return false;
    }

    /**
     * 根据键盘模式和屏幕高度，更新手势事件的纵向处理区域。
     *
     * @param info 输入状态。
     * @param mode 键盘模式。
     */
    private void updateBounds(KeyboardLayoutProvider info, int mode) {
        int offset = info.getOffsetY();
        // Example with screen height 2000 and offset 400: mode 4 gives the band 1600..1800, other
        // modes 1600..1900.
        if (mode == 4) {
            minY = screenHeight - offset;
            maxY = minY + (offset / 2);
        } else {
            minY = screenHeight - offset;
            maxY = minY + ((offset / 4.0f) * 3);
        }
        if (CandidatePosition.isFullscreenMode()) {
            // In fullscreen mode the band is shifted by the cached candidate position minus the
            // keyboard height.
            int diffOffset = -CandidatePosition.getCachedPosition(context).second.intValue() - info.getKeyboardHeight();
            minY -= diffOffset;
            maxY -= diffOffset;
        }
        panelMode = mode;
    }

    /**
     * 根据横向移动方向发送滑动事件。
     *
     * @param motionEvent 当前手势触摸的事件。
     * @param word       要发送的事件。
     * @param listener    接收事件的监听。
     * @param index       滑动所在的区域标识。
     */
    public void sendSlideEvent(MotionEvent motionEvent, CellLabel word, KeyActionListener listener, int index) {
        // The paging touch slop is read once, on first use.
        if (touchSlop == 0) {
            touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
        }
        int currentDirection;//方向
        if (motionEvent.getX() - lastX > 0) {
            currentDirection = 2;
        } else if (motionEvent.getX() - lastX < 0) {
            currentDirection = 0;
        } else {
            currentDirection = -1;
        }
        // A move with no x change keeps the direction and anchor.
        if (currentDirection != -1) {
            //设置滑动方向
            if (direction == -1) {
                direction = currentDirection;
            } else {
                //发现滑动方向发生变化
                if (currentDirection != direction) {
                    // On a reversal the anchor moves to the turning point, so distance counts from
                    // there.
                    anchorX = motionEvent.getX();
                    direction = currentDirection;
                }
            }

            //判断是否产生了一次滑动
            if (listener != null && Math.abs(motionEvent.getX() - anchorX) > touchSlop * 0.6) {
                sliding = true;
                pageIndex = index;
                anchorX = motionEvent.getX();
                word.setIndex(currentDirection);
                listener.onKeyAction(word);
            }
        }
        // lastX is updated on every call, whether or not an event fired.
        lastX = motionEvent.getX();
    }

    /**
     * 重置滑动相关参数。
     */
    public void reset() {
        // lastX, touchSlop and the band limits are kept; only the fields listed here are cleared.
        anchorX = 0;
        direction = -1;
        sliding = false;
        lastScreenHeight = 0;
        screenHeight = 0;
        pageIndex = 0;
        downX = 0;
    }

    /**
     * 按下时记录相关坐标。
     *
     * @param g     被按下的按键。
     * @param event 触摸事件。
     */
    public void onTouchDown(AnchorView g, MotionEvent event) {
        if (context == null) {
            context = g.getContext();
        }
        lastX = event.getX();
        downX = event.getX();
        anchorX = event.getX();
    }

    public boolean isSliding() {
        return sliding;
    }

    public void setSliding(boolean sliding) {
        this.sliding = sliding;
    }

    /**
     * 按键为4002时，发送消失事件。
     *
     * @param view 触发事件的按键。
     */
    public void sendDismissEvent(AnchorView view) {
        if (view.getID() == 4002) {
            final KeyActionListener listener = view.getListener();
            final CellLabel word = CellLabel.obtain(22, -1363);
            word.setIndex(-1);
            if (listener != null) {
                listener.onKeyAction(word);
            }
            word.recycle();
        }
    }

    /**
     * 按键为4002时，发送滑动事件。
     *
     * @param event 触摸事件。
     * @param view  触发事件的按键。
     * @return true代表事件已处理。
     */
    public boolean handleViewEvent(MotionEvent event, AnchorView view) {
        boolean r = false;
        if (view.getID() == 4002) {
            final CellLabel word = CellLabel.obtain(22, -1363);
            sendSlideEvent(event, word, view.getListener(), 1);
            word.recycle();
            r = true;
        }
        return r;
    }

    /**
     * 按键为4002时，发送更新事件。
     *
     * @param listener    接收事件的监听。
     * @param likeKeyCode 发送的目标按钮。
     */
    public void sendEventForId(KeyActionListener listener, int likeKeyCode) {
        if (likeKeyCode == 4002) {
            final CellLabel word = CellLabel.obtain(23, -1364);
            if (listener != null) {
                listener.onKeyAction(word);
            }
            word.recycle();
        }
    }

    /**
     * 发送光标移动事件，已产生滑动时附带滑动区域标识。
     *
     * @param listener 接收事件的监听。
     */
    public void sendCursorEvent(KeyActionListener listener) {
        CellLabel word = CellLabel.obtain(25, -1364);
        // The index is added only after a slide: 1 when it came from handleViewEvent, 2 from
        // handleTouch.
        if (isSliding()) {
            word.setIndex(pageIndex);
        }
        if (listener != null) {
            listener.onKeyAction(word);
        }
        word.recycle();
    }

    /**
     * 刷新光标移动的开关。
     *
     * @param view 当前按键。
     */
    public void refreshCursorSwitch(AnchorView view) {
        enabled = true;
        // When this setting is off, handleTouch ignores every key except 1115.
        enabled = Settings.isCursorMoveSwitchOn();
    }
}
