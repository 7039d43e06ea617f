/*
 * Turns hover on in the candidate view manager when the keyboard shows; a hide leaves hover as it
 * was.
 */
package app;

/***
 * 输入法键盘显示状态变更的回调
 */
class ImeVisibilityCallback implements ImeStateListener{
    final ImeManager imeManager;

    ImeVisibilityCallback(ImeManager imeManager) {
        this.imeManager = imeManager;
    }

    /***
     * 键盘显示状态变更
     * @param isShow 是否显示
     */
    @Override
    public void onStateChanged(boolean isShow) {
        if (isShow)
            imeManager.candidateViewManager.setHoverEnabled(true);
    }
}
