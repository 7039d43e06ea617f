/*
 * Receives a newly built privacy dialog and the attempt number it was made on.
 */
package app;

import android.app.Dialog;

/**
 * 创建隐私授权弹窗回调
 */
public interface DialogReadyListener {
    public void onDialogReady(Dialog dialog, int retryCount);
}
