/*
 * Acts on a notice dialog button. Button 0 picks the primary URL and any other button picks the
 * secondary URL. Type 3001 opens the URL in a browser. Type 3004, or button 1 of any other type,
 * opens it in an in-app activity. Button 0 of type 3005 starts a download of the primary URL with
 * the notice prompt. The menu item is removed whenever removeItem is set, except in the download
 * case.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;

class NoticeActionListener implements DialogInterface.OnClickListener {
    final FunctionKeyHandler handler;
    final String primaryUrl;
    final String secondaryUrl;
    final int type;
    final boolean removeItem;
    final int itemId;
    final NoticeItem notice;

    NoticeActionListener(FunctionKeyHandler handler, String primaryUrl, String secondaryUrl, int type, boolean removeItem,
                         int itemId, NoticeItem notice) {
        this.handler = handler;
        this.primaryUrl = primaryUrl;
        this.secondaryUrl = secondaryUrl;
        this.type = type;
        this.removeItem = removeItem;
        this.itemId = itemId;
        this.notice = notice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String url;
        if (which == 0) {
            url = this.primaryUrl;
        } else {
            url = this.secondaryUrl;
        }
        if (this.type == 3001) {
            if (this.removeItem) {
                this.handler.removeMenuItem(this.itemId);
            }
            CommonSettingUtils.launchBrowser(this.handler.context, url);
        } else if (this.type == 3004 || which == 1) {
            if (this.removeItem) {
                this.handler.removeMenuItem(this.itemId);
            }
            CommonSettingUtils.launchMmpActivity(this.handler.context, url, true, 2004);
        } else if (this.type == 3005 && which == 0) {
            this.handler.downloadMmpApp(8, this.primaryUrl, this.notice.getPrompt(), this.itemId);
        } else if (this.removeItem) {
            this.handler.removeMenuItem(this.itemId);
        }
    }
}
