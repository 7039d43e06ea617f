package app;

import android.view.View;

/**
 * 浮窗控制器接口（用于显示、移动神奇键盘浮窗）
 */
public interface WindowController {

    /**
     * 在默认位置显示浮窗
     */
    void showWindow(View contentView, int width, int height);

    /**
     * 在指定位置显示浮窗
     */
    void showWindowAt(View contentView, int x, int y, int width, int height);

    /**
     * 移动浮窗
     */
    void moveWindow(int dx, int dy);
}
