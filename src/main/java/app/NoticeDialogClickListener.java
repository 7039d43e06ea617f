/*
 * Listener for the notice decision dialog. The positive button performs the notice's action by
 * action id, and any other button just dismisses the dialog.
 */
package app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;

class NoticeDialogClickListener implements DialogInterface.OnClickListener {

    final InputAlertManager owner;
    final NoticeItem noticeItem;
    final String openUrl;

    NoticeDialogClickListener(InputAlertManager alertManager, NoticeItem item, String url) {
        owner = alertManager;
        noticeItem = item;
        openUrl = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The branches cover exactly the six action ids for which showNoticeDialog chooses a
        // decision dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (noticeItem.getActionId() == 3019) {
                try {
                    // The client id must parse as a long theme id. If it does not, the
                    // NumberFormatException is swallowed and nothing is launched.
                    final long themeId = Long.parseLong(noticeItem.getClientId());
                    Intent intent = new Intent();
                    intent.putExtra("ClassiflyThemeId", themeId);
                    SettingLauncher.launch(owner.context, intent.getExtras(), 8192);
                } catch (NumberFormatException e) {

                }
            } else if (noticeItem.getActionId() == 3020) {
                Bundle bundle = new Bundle();
                bundle.putString("view_source", String.valueOf(-101));
                SettingLauncher.launch(owner.context, bundle, 1888);
            } else if (noticeItem.getActionId() == 3002) {

                SettingLauncher.launch(owner.context, 1810);
            } else if (noticeItem.getActionId() == 3001) {
                // The URL was read from the notice when the dialog was built, and an empty or null
                // URL opens nothing.
                if (!TextUtils.isEmpty(openUrl)) {
                    CommonSettingUtils.launchBrowser(owner.context, openUrl);
                }
            } else if (noticeItem.getActionId() == 3005) {
                final String downUrl = noticeItem.getDownUrl();
                // downloadMmpApplication still checks storage and network, the URL and the
                // download helper before downloading.
                owner.downloadMmpApplication(owner.context, downUrl);
            } else if (noticeItem.getActionId() == 3036) {
                PluginLauncher.launchPlugin(owner.context, owner.imeShow, owner.imeContext.getPluginRegistry(),
                    noticeItem.getClientId());
            }
        } else {
            dialog.dismiss();
        }
    }
}
