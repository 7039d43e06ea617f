/*
 * Click handler for the underlined privacy link. It opens the privacy page, and for style 2 it
 * also dismisses the dialog, while style 1 leaves it open.
 */
package app;

import android.app.AlertDialog;
import android.view.View;

final class AuthViewClickListener implements View.OnClickListener {
    final int style;
    final AlertDialog dialog;

    AuthViewClickListener(int style, AlertDialog dialog) {
        this.style = style;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PrivacyAuthManager.launchPrivacyPage();//跳转到隐私授权页
        if (style == 2) dialog.dismiss();//关闭弹窗
    }
}
