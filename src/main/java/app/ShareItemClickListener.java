package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.share.AppInfo;
import com.iflytek.inputmethod.share.FriendShareAdapter;
import com.iflytek.inputmethod.share.ShareAppInfos;
import com.iflytek.inputmethod.share.ShareUtils;

/**
 * A tap in the keyboard's share popup: "more" lists every app; an app gets the share text (the
 * entry without a package is the app being typed in); the popup then closes.
 */
public class ShareItemClickListener implements FriendShareAdapter.OnShareItemClickListener {

    final SharePopupController owner;

    public ShareItemClickListener(SharePopupController owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, AppInfo appInfo) {
        if (appInfo == null || owner.shareView == null) {
            return;
        }
        if (ShareAppInfos.MORE_SHARE_BUTTON.equals(appInfo.getClassName())) {
            owner.shareView.setAppInfo(owner.allShareApps);
            return;
        }
        String packageName = appInfo.getPackageName();
        String className = appInfo.getClassName();
        if (TextUtils.isEmpty(packageName) && owner.imeDataSource != null) {
            packageName = owner.imeDataSource.getPackageName();
            className = null;
        }
        ShareUtils.shareByNamedApp(owner.context, packageName, className, appInfo.getIntentType(),
                owner.topTitle, owner.shareText, null, null);
        if (owner.popupWindow != null) {
            owner.popupWindow.dismiss();
        }
    }
}
