/*
 * Receives download events and turns each finished or failed item into a call on the owning
 * AccountBackupManager, which holds the context, the user dictionary item and info, and every
 * restore and status-code method used here. The callback keeps no state of its own beyond that
 * owner reference. A type 4 event can queue a second download of type 19, so the user dictionary
 * and its associate file are restored over two separate events.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.util.ResourceFile;
import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.main.R;

/**
 * Routes download events back to AccountBackupManager by task type. Only statuses 4 and 6 are
 * handled; all others are ignored.
 */
class DownloadStatusCallback extends DownloadTaskCallBack {
    /**
     * Every handled branch calls through this manager, so it must be set before any event arrives.
     */
    final AccountBackupManager owner;

    DownloadStatusCallback(AccountBackupManager owner) {
        this.owner = owner;
    }

    @Override
    public void onStatusChanged(DownloadObserverInfo that) {
        // The guard keeps the string concatenation from running unless debug logging is on.
        if (Logging.isDebugLogging()) {
            Logging.i(AccountBackupManager.TAG, "info.getStatus() = "
                    + that.getStatus()
                    + ", info.getType() = " + that.getType());
        }

        // Status 4 restores each downloaded file by type. Status 6 reports a per-type status code,
        // or skips or removes the item.
        if (4 == that.getStatus()) {
            switch (that.getType()) {
                case 4:
                    // With no stored dictionary item, no type 19 download is queued, but the type
                    // 4 file below is still reloaded.
                    if (owner.userDictItem != null) {
                        // Type 4 queues the type 19 download before reloading. Its later status-4
                        // event returns here under case 19.
                        owner.startDownload(19,
                                owner.context.getString(R.string.setting_acount_user_dict_recover),
                                owner.context.getString(R.string.setting_acount_user_dict_recover_msg),
                                owner.userDictItem.getDictUrl(), DownloadUtils.getDownloadPath(),
                                262156);
                    }
                    // Types 4 and 19 reload different user files and check different compression
                    // flags, 2 and 5.
                    owner.reloadUserDict(that.getFilePath(), ResourceFile.getUserDictFullName(owner.context), that.getType(),
                            owner.isTypeCompressed(owner.userDictInfo, 2));
                    break;
                case 10:
                    owner.applyUserSettings(that.getFilePath());
                    break;
                case 15:
                    owner.onExpressionItemDone();
                    break;
                case 19:
                    // Restores into the associate file rather than the user dictionary file that
                    // case 4 writes.
                    owner.reloadUserDict(that.getFilePath(), ResourceFile.getUserAssociateFullName(owner.context),
                            that.getType(), owner.isTypeCompressed(owner.userDictInfo, 5));
                    break;
                case 27:
                    owner.recoverEmoticon(that.getFilePath());
                    break;
                case 28:
                    owner.recoverUserPhrase(that.getFilePath());
                    break;
                case 30:
                    // Type 30 is the only finished case that also passes the event's URL to the
                    // manager.
                    owner.recoverDouTuItem(that.getFilePath(), that.getUrl());
                    break;
                case 38:
                    owner.recoverCustomPhrase(that.getFilePath());
                    break;
                // Types not listed are ignored, so a new download type needs a case in both
                // switches.
                default:
                    break;
            }
        } else if (6 == that.getStatus()) {
            switch (that.getType()) {
                case 4:
                    // Types 4 and 19 report the same status code, 8.
                    owner.updateStatusCode(8, 4, -2);
                    break;
                case 10:
                    // Each status-code report passes 4 and -2 as its last two arguments; only the
                    // first code changes by type.
                    owner.updateStatusCode(27, 4, -2);
                    break;
                case 15:
                    // Expression items report no code; the manager is told the item was skipped,
                    // matching the done call for the finished case.
                    owner.onExpressionItemSkipped();
                    break;
                case 19:
                    owner.updateStatusCode(8, 4, -2);
                    break;
                case 27:
                    owner.updateStatusCode(73, 4, -2);
                    break;
                case 28:
                    owner.updateStatusCode(78, 4, -2);
                    break;
                case 30:
                    // On this status the URL identifies which item to drop, rather than restoring
                    // it.
                    owner.removeDouTuItem(that.getUrl());
                    break;
                case 38:
                    owner.updateStatusCode(97, 4, -2);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The last three events carry nothing this callback acts on, so their bodies are empty.
     */
    @Override
    public void onAdded(DownloadObserverInfo that) {
    }

    @Override
    public void onProgress(DownloadObserverInfo that) {
    }

    @Override
    public void onRemoved(DownloadObserverInfo that) {
    }
}
