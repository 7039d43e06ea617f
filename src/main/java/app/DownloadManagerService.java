/*
 * Implements IDownloadManager by forwarding each download call to one DownloadHandleManager and
 * wiring up its logging helpers. The constructor builds the helpers in dependency order, then
 * posts a bind message to the main-thread handler. The three bound services reach the helpers
 * through the listener classes, which read the package-private helper fields; until app config
 * arrives, the op-log reporter works with a null uid. unbindServices releases the task manager and
 * unbinds all three services.
 */
package app;

import android.view.inputmethod.EditorInfo;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.blc.IRemoteOperationManager;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.assist.services.IDownloadManager;
import com.iflytek.inputmethod.depend.datacollect.MonitorLogger;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallCallback;
import com.iflytek.inputmethod.depend.download.interfaces.OnDownloadTaskListener;

import java.util.List;

public class DownloadManagerService implements IDownloadManager {

    private final BundleContext bundleContext;
    private DownloadManagerHandler handler;
    private BundleServiceListener configListener = new AppConfigListener(this);
    BundleServiceListener loggerListener = new MonitorLoggerListener(this);
    private BundleServiceListener operationListener = new OperationManagerListener(this);

    /**
     * Receives the remote operation manager from OperationManagerListener and also gets every
     * progress event from DownloadOpLogReporter.
     */
    InstallLogHelper dispatcher;
    DownloadOpLogReporter logReporter;
    /**
     * Receives the monitor logger from MonitorLoggerListener and is shared with taskManager.
     */
    DownloadMonitorLogHelper serviceHolder;
    /**
     * Target of every IDownloadManager call below; it gets the reporter and the monitor helper at
     * construction.
     */
    DownloadHandleManager taskManager;

    public DownloadManagerService(BundleContext context) {
        bundleContext = context;
        // Order matters: the reporter needs this helper, and the task manager needs the reporter
        // and the monitor helper.
        dispatcher = new InstallLogHelper(context.getApplicationContext());
        logReporter = new DownloadOpLogReporter(dispatcher);
        serviceHolder = new DownloadMonitorLogHelper();
        taskManager = new DownloadHandleManager(context, logReporter, serviceHolder);
        handler = new DownloadManagerHandler(this);
        // Binding runs later on the main looper instead of inside the constructor.
        handler.sendEmptyMessage(DownloadManagerHandler.MSG_BIND_SERVICE);
    }

    @Override
    public void onStartInput(EditorInfo attribute) {
    }

    public void unbindServices() {
        // Dropping a pending bind first keeps a later bind from undoing this unbind.
        handler.removeMessages(DownloadManagerHandler.MSG_BIND_SERVICE);
        taskManager.release();
        if (bundleContext != null) {
            bundleContext.unBindService(configListener);
            bundleContext.unBindService(operationListener);
            bundleContext.unBindService(loggerListener);
        }
    }

    @Override
    public void setOnDownloadTaskListener(OnDownloadTaskListener listener) {
        taskManager.setOnDownloadTaskListener(listener);
    }

    @Override
    public void startDownload(int linkType, String url, String destFile, String md5, String saveName,
                              DownloadExtraBundle extraBundle, int downloadtype) {
        taskManager.startDownload(linkType, url, destFile, md5, saveName, extraBundle, downloadtype);
    }

    @Override
    public void addTaskNotDownload(int linkType, String url, String destFile, String md5, String saveName,
                                   DownloadExtraBundle extraBundle, int downloadType) {
        taskManager.addTaskNotDownload(linkType, url, destFile, md5, saveName, extraBundle, downloadType);
    }

    @Override
    public void changeVisibility(String url, boolean visible) {
        taskManager.changeVisibility(url, visible);
    }

    @Override
    public void changeAllVisibility(boolean visible) {
        taskManager.changeAllVisibility(visible);
    }

    @Override
    public void resume(String url) {
        taskManager.resume(url);
    }

    @Override
    public void resumeAll() {
        taskManager.resumeAll();
    }

    @Override
    public void restart(String url) {
        taskManager.restart(url);
    }

    @Override
    public void restartAll() {
        taskManager.restartAll();
    }

    @Override
    public void stop(String url) {
        taskManager.stop(url);
    }

    @Override
    public void stopAll() {
        taskManager.stopAll();
    }

    @Override
    public void removeByUrl(String url) {
        taskManager.removeByUrl(url);
    }

    @Override
    public void removeByType(int type) {
        taskManager.removeByType(type);
    }

    @Override
    public void removeAll() {
        taskManager.removeAll();
    }

    @Override
    public List<DownloadObserverInfo> getAllObserverInfos() {
        return taskManager.getAllObserverInfos();
    }

    @Override
    public List<DownloadObserverInfo> getObserverInfoByType(int type) {
        return taskManager.getObserverInfoByType(type);
    }

    @Override
    public DownloadObserverInfo getObserverInfoByUrl(String identifier) {
        return taskManager.getObserverInfoByUrl(identifier);
    }

    @Override
    public void setImeInstallListener(ImeInstallCallback callback) {
        taskManager.setImeInstallListener(callback);
    }

    @Override
    public void onInstallFinish(int shareId, String packageName, String versionName, int versionCode) {
        taskManager.onInstallFinish(shareId, packageName, versionName, versionCode);
    }

    /**
     * Called from DownloadManagerHandler on the main looper.
     */
    final void bindServices() {
        if (bundleContext == null) {
            return;
        }
        // Each of the three listeners hands its service to the helpers; AppConfigListener feeds
        // all four.
        bundleContext.bindService(IAppConfig.class.getName(), configListener);
        bundleContext.bindService(MonitorLogger.class.getName(), loggerListener);
        bundleContext.bindService(IRemoteOperationManager.class.getName(), operationListener);
    }

}
