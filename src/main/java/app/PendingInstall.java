/*
 * Per-package record of the download type and extra bundle, kept until the install broadcast
 * arrives.
 */
package app;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;

class PendingInstall {
    final InstallLogHelper owner;
    int type;
    DownloadExtraBundle extra;
    PendingInstall(InstallLogHelper owner) {
        this.owner = owner;
    }
}
