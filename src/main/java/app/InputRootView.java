/*
 * Root view of the key grid that sizes itself from its content grid and, while some popup types
 * are showing, turns down new touch-down events.
 */
package app;

import android.content.Context;
import android.view.MotionEvent;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.view.widget.GridRootView;
import com.iflytek.inputmethod.main.R;

/**
 * 输入界面
 */

public class InputRootView extends GridRootView{

    private PopupManager popupManager;

    public InputRootView(Context context) {
        super(context);

        setName("InputView");
    }

    /**
     * 设置{@link PopupManager}
     */
    public void setPopupManager(PopupManager popupManager) {
        this.popupManager = popupManager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // popupManager is read here without a null check, so setPopupManager must run before the
        // first touch-down; returning false on ACTION_DOWN makes the view miss the rest of that
        // gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN && popupManager.isPopupShowing()) {
            int popupType = popupManager.getPopupTypeIfShowing();
            // 这些弹出类型显示时不处理按下事件
            if (popupType == 1
                    || popupType == 2
                    || popupType == 6) {
                return false;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getContentGrid() != null ? getContentGrid().getWidth() : 0, widthMeasureSpec);
        // getDefaultSize yields the content grid's size only for an unspecified spec, so with no
        // content grid that size is 0 and the screen width is used instead; the height falls back
        // to the R.dimen.DIP_5 dimension the same way.
        if (width <= 0) {
            width = PhoneInfoUtils.getScreenWidth(getContext());
        }
        int height = getDefaultSize(getContentGrid() != null ? getContentGrid().getHeight() : 0, heightMeasureSpec);
        if (height <= 0) {
            height = (int) getResources().getDimension(R.dimen.DIP_5);
        }
        setMeasuredDimension(width, height);
    }
}
