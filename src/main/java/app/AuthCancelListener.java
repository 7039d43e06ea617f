/*
 * Cancel handler for the privacy dialog, run on back press or an outside tap. It dismisses the
 * dialog and reports a rejection when a listener was given.
 */
package app;

import android.content.DialogInterface;

/**
 * 隐私授权弹窗被取消时回调
 */
final class AuthCancelListener implements DialogInterface.OnCancelListener{
	final AuthDeclListener listener;
	AuthCancelListener(AuthDeclListener listener){
		this.listener = listener;
	}
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        if (listener != null) {
            listener.onReject();
        }
    }
}
