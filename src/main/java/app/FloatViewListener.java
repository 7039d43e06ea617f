package app;

/**
 * 悬浮窗口控件点击回调接口
 *
 */
public interface FloatViewListener {

    /**
     * 关闭悬浮窗
     */
    void onCloseClick();

    /**
     * 进入软件升级列表
     */
    void onDetailClick();

    /**
     * 取消自动消失
     */
    void onCancelAutoClose();

    /**
     * 不再接收软件升级推送
     */
    void onNeverShowClick();
}
