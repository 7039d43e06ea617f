package com.iflytek.inputmethod.input.view.display.expression.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.GridView;

import app.GridTouchCallback;
import app.LongPressHandler;

/**
 * Grid of an emoji page that previews the item under the finger: holding a cell for the long-press
 * time shows the preview (LongPressHandler), moving then follows the finger and lifting it ends
 * the preview.
 */
public class MyGridView extends GridView {

    private GridTouchCallback previewCallback;
    private final LongPressHandler longPressHandler = new LongPressHandler(this);
    /** The finger is down and has not moved away yet, so a long press may still come. */
    private boolean longPressPending;
    /** The long press fired and the preview is up. */
    private boolean previewing;
    private int longPressX;
    private int longPressY;
    private final int touchSlop;

    public MyGridView(Context context) {
        this(context, null);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPreviewCallback(GridTouchCallback callback) {
        this.previewCallback = callback;
    }

    public static boolean isLongPressPending(MyGridView view) {
        return view.longPressPending;
    }

    /** Called by LongPressHandler when the long press fires: the preview is now up. */
    public static void setLongPressPending(MyGridView view, boolean previewing) {
        view.previewing = previewing;
    }

    public static GridTouchCallback getPreviewCallback(MyGridView view) {
        return view.previewCallback;
    }

    public static int getLongPressX(MyGridView view) {
        return view.longPressX;
    }

    public static int getLongPressY(MyGridView view) {
        return view.longPressY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                longPressX = x;
                longPressY = y;
                longPressPending = true;
                previewing = false;
                longPressHandler.sendEmptyMessageDelayed(0, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (previewing) {
                    if (previewCallback != null) {
                        previewCallback.updatePreview(x, y);
                    }
                    // The preview owns the gesture: the grid does not scroll meanwhile.
                    return true;
                }
                if (longPressPending && (Math.abs(x - longPressX) > touchSlop
                        || Math.abs(y - longPressY) > touchSlop)) {
                    longPressPending = false;
                    longPressHandler.removeMessages(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                longPressPending = false;
                longPressHandler.removeMessages(0);
                if (previewing) {
                    previewing = false;
                    if (previewCallback != null) {
                        previewCallback.dismissPreview();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        longPressHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }
}
