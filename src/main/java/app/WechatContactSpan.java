/*
 * Clickable span over the contact text in the no-update dialog; a click calls openWechatQrCode
 * with the package name given at construction.
 */
package app;

import android.text.style.ClickableSpan;
import android.view.View;

class WechatContactSpan extends ClickableSpan {
    final WechatVersionUpdate versionUpdate;
    final String wechatPackage;
    
    WechatContactSpan(WechatVersionUpdate wechatVersionUpdate, String packageName) {
        versionUpdate = wechatVersionUpdate;
        wechatPackage = packageName;
    }

    @Override
    public void onClick(View widget) {
        versionUpdate.openWechatQrCode(wechatPackage);
    }
}
