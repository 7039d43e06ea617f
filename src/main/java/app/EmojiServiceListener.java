/*
 * Connection callback for the assist service used by EmojiAutoDownloadManager.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;

class EmojiServiceListener implements BundleServiceListener {
    final EmojiAutoDownloadManager outer;

    EmojiServiceListener(EmojiAutoDownloadManager outer) {
        this.outer = outer;
    }

    @Override
    public void onServiceConnected(String s, Object o, int i) {
        this.outer.assistService = ((AssistProcessService) o);
        this.outer.downloadHelper = new DownloadHelperImpl(outer.context, outer.assistService.getDownloadHelper());
        // initRequestManager reads assistService, so the field must be set first; the first page
        // request then starts the search.
        this.outer.initRequestManager();
        this.outer.requestFirstPage(9999L);
    }

    @Override
    public void onServiceDisconnected(String s, int i) {
        // On disconnect the helper is destroyed and the request manager dropped, which makes page
        // requests no-ops until the next connection.
        if (this.outer.downloadHelper != null) {
            this.outer.downloadHelper.destory();
            this.outer.downloadHelper = null;
        }

        if (this.outer.requestManager != null) {
            this.outer.requestManager = null;
        }

    }
}
