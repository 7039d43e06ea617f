/*
 * Runs off the caller thread to find the current game dictionary and then ask the server for the
 * newest one. It looks first among dictionaries the decoder has already loaded, then among files
 * in the dicts folder on external storage, loading a matching file. Whatever it finds is left in
 * the manager's loadedDict for the later version check. It then sends a classify-dictionary
 * request whose answer returns through GameDictManager.onResult, or posts code 4 when the assist
 * service cannot download.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.pb.PbRequestManager;
import com.iflytek.inputmethod.common.util.Environment;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.httpdns.HttpDnsHelper;
import com.iflytek.inputmethod.depend.smart.api.entity.ClassDictInfo;

import java.io.File;

class GameDictLoadTask implements Runnable {
    final GameDictManager manager;

    GameDictLoadTask(GameDictManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Cleared first so a result from an earlier run never counts as loaded.
        manager.loadedDict = null;
        // Check if already loaded
        if (manager.smartDecode.getLoadedClassDictList() != null) {
            for (ClassDictInfo dict : manager.smartDecode.getLoadedClassDictList()) {
                String name = dict.getDictName();
                // A dictionary matches when its name contains the fixed game-name text, and the
                // first match wins; the file scan below uses the same rule.
                if (name != null && name.contains("王者荣耀")) {
                    manager.loadedDict = dict;
                    if (Logging.isDebugLogging()) {
                        Logging.i("GameDictManager", "already loaded");
                    }
                    break;
                }
            }
        }

        // Check local dict files
        if (manager.loadedDict == null) {
            File dictDir = new File(Environment.getSdcardFlyImePath() + File.separator + "dicts");
            String localPath = null;
            // list() returns null when the folder is missing or unreadable, which skips the scan.
            String[] fileNames = dictDir.list();
            if (fileNames != null) {
                for (String fileName : fileNames) {
                    String path = dictDir + File.separator + fileName;
                    ClassDictInfo dict = manager.smartDecode.getClassDictInfo(path, false);
                    if (dict == null) {
                        continue;
                    }
                    String name = dict.getDictName();
                    if (name != null && name.contains("王者荣耀")) {
                        manager.loadedDict = dict;
                        localPath = path;
                        break;
                    }
                }
            }
            if (manager.loadedDict != null) {
                // localPath is set together with loadedDict in the scan above, so it is non-null
                // here.
                manager.smartDecode.loadClassDict(localPath, false);
                if (Logging.isDebugLogging()) {
                    Logging.i("GameDictManager", "load local dict file");
                }
            }
        }

        // Request from server
        if (manager.assistService != null && manager.assistService.getDownloadHelper() != null) {
            if (manager.pbRequestManager == null) {
                AppConfig appConfig = new AppConfig(manager.context, manager.assistService.getAppConfig());
                // Created once and kept on the manager, with the manager as the result listener.
                manager.pbRequestManager = new PbRequestManager(
                        manager.assistService.getMonitorLogger(),
                        appConfig,
                        manager.context,
                        manager
                );
            }

            if (manager.httpDnsHelper == null) {
                manager.httpDnsHelper = new HttpDnsHelper(manager.context, manager.assistService);
            }

            String url = UrlAddresses.getUrlNonblocking("operationblc");

            // When config 010080 equals 1, a plain http URL is upgraded: one starting with http:
            // becomes https:. One already starting with https is left alone, since replaceFirst
            // would otherwise produce httpss.
            if (BlcConfig.getConfigValue("010080") == 1 &&
                !TextUtils.isEmpty(url) &&
                url.startsWith("http") &&
                !url.startsWith("https")) {
                url = url.replaceFirst("http", "https");
            }

            manager.pbRequestManager.getDistrictDict(
                    url,
                    "0",
                    0,
                    GameDictManager.gameDictType,
                    null, null,
                    manager.httpDnsHelper.shouldUseHttpDns()
            );

            return;
        }
        if (Logging.isDebugLogging()) {
            Logging.i("GameDictManager", "downlaod helper from asist service is null!");
        }
        // Without a download helper no update can happen, so the listener gets the failure code.
        manager.handler.sendEmptyMessage(4);
    }
}
