package app;

/**
 * 悬浮窗释放接口
 *
 */
public interface FloatReleaseListener {
    /**
     * 释放悬浮窗实例
     */
    void onRelease();
}
