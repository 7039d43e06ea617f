/*
 * Compares the game dictionary offered by the server with the one found locally and downloads it
 * when newer. The first listed item whose name contains the fixed game-name text is picked. No
 * such item, or one without an id, sends 4, and an up-to-date local copy sends 3. Otherwise a
 * download starts, and GameDictDownloadCallback reports its end.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.entity.NetworkClassDictInfoItem;
import com.iflytek.inputmethod.blc.entity.NetworkClassDictsInfo;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadUtils;

class GameDictUpdateTask implements Runnable {
    final GameDictManager manager;
    final NetworkClassDictsInfo info;

    GameDictUpdateTask(GameDictManager manager, NetworkClassDictsInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void run() {
        NetworkClassDictInfoItem gameDict = null;

        if (info.getDictInfoList() != null) {
            for (NetworkClassDictInfoItem info : info.getDictInfoList()) {
                String name = info.getDictName();
                if (name != null && name.contains("王者荣耀")) {
                    gameDict = info;
                    break;
                }
            }
        }

        if (gameDict == null || gameDict.getDictId() == null) {
            manager.handler.sendEmptyMessage(4);
            return;
        }

        // Outdated unless a dictionary is loaded whose version is at least the server's. Loaded 5
        // against server 5 sends 3, and against server 6 downloads with code 1. With nothing
        // loaded, it downloads with code 2.
        boolean isOutDated = !(manager.loadedDict != null && manager.loadedDict.getDictVersion() >= gameDict.getDictVersion());
        if (Logging.isDebugLogging()) {
            Logging.i("GameDictManager", "dict is up to date: " + !isOutDated);
        }

        if (!isOutDated) {
            manager.handler.sendEmptyMessage(3);
            return;
        }

        final int successCode = (manager.loadedDict == null) ? 2 : 1;

        final DownloadHelper helper = new DownloadHelperImpl(manager.context, manager.assistService.getDownloadHelper());
        // Register listener
        helper.bindObserver(2, new GameDictDownloadCallback(this, successCode, helper));

        if (Logging.isDebugLogging()) {
            Logging.i("GameDictManager", "downloadUrl = " + gameDict.getDownloadUrl());
            Logging.i("GameDictManager", "backupDownloadUrl = " + gameDict.getBackupDownloadUrl());
        }

        // The observer is bound just before this call, so it sees this download's status changes
        // from the start.
        helper.download(2, gameDict.getDictName(), null, gameDict.getDownloadUrl(), DownloadUtils.getDownloadPath(), 262158, gameDict.getBackupDownloadUrl());
    }
}
