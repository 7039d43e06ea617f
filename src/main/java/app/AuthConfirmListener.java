/*
 * Confirm-button handler for the privacy dialog. It stores both flags before dismissing, so any
 * later OemSettings read sees the accepted state, and then calls onAccept when a listener was
 * given.
 */
package app;

import android.content.DialogInterface;

/**
 * 隐私授权确认监听事件
 */
final class AuthConfirmListener implements DialogInterface.OnClickListener {
	final AuthDeclListener listener;
	AuthConfirmListener(AuthDeclListener listener){
		this.listener = listener;
	}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With the not-show flag set, shouldShowAuthDecl returns false, and both
        // checkAndRecordUsage and containsValue return false at once.
        OemSettings.setBackgroundOpEnabled(true);//启动标记记录
        OemSettings.setNotShowAnymore(true);//不再显示该弹窗
        dialog.dismiss();//关闭授权隐私弹窗
        if (listener != null) {
            listener.onAccept();//监听授权回调
        }
    }
}
