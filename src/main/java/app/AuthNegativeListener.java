/*
 * Negative-button handler for the privacy dialog. It dismisses the dialog and calls onReject,
 * without changing any stored flag.
 */
package app;

import android.content.DialogInterface;

/**
 * 隐私授权取消事件回调
 */
final class AuthNegativeListener implements DialogInterface.OnClickListener{
	final AuthDeclListener listener;
	AuthNegativeListener(AuthDeclListener listener){
		this.listener = listener;
	}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();//关闭弹窗
        if (listener != null) {
            listener.onReject();//监听拒绝事件
        }
    }
}
