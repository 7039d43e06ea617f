/*
 * Tells the candidate view manager about floating-window visibility: one key code is sent when the
 * window is shown and another when it is hidden, both with a null argument.
 */
package app;

/***
 * 悬浮窗显示状态改变回调
 */
class ImeFloatingCallback implements TabChangeListener2{

    final ImeManager imeManager;

    ImeFloatingCallback(ImeManager imeManager) {
        this.imeManager = imeManager;
    }

    /***
     * 显示时回调
     */
    @Override
    public void enableFloating() {
        imeManager.candidateViewManager.sendKey(4194305, null);
    }

    /***
     * 关闭时回调
     */
    @Override
    public void disableFloating() {
        imeManager.candidateViewManager.sendKey(4194304, null);
    }
}
