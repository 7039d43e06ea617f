/*
 * Exposes the DownloadBinderManager interface by handing each call to the download manager that
 * BundleActivatorImpl.getDownloadManager returns for the held activator, passing the arguments
 * through and returning its results unchanged. The activator is the only state, so every call
 * looks the manager up again. Observer registration also goes through the activator's listener
 * collection. The IME install listener is wrapped before it reaches the manager.
 */
package app;

import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download.interfaces.DownloadBinderManager;
import com.iflytek.inputmethod.depend.download.interfaces.IDownloadTaskListener;
import com.iflytek.inputmethod.depend.download.interfaces.IImeInstallListener;
import com.iflytek.inputmethod.download.BundleActivatorImpl;

import java.util.List;

public class DownloadBinderDelegate implements DownloadBinderManager{

    /**
     * The delegate keeps no manager reference of its own, so whatever manager the activator hands
     * out at call time receives the request.
     */
    final BundleActivatorImpl bundleActivator;

    public DownloadBinderDelegate(BundleActivatorImpl activator){
        bundleActivator = activator;
    }

    @Override
    public void startDownload(int type, String fileName, String desc, String fileUrl, String specifiedPath, DownloadExtraBundle downloadExtraBundle, int flag) {
        // Arguments go to the manager as received; no checks or defaults are applied here, so type
        // codes, flags and nulls keep whatever meaning the manager gives them.
        BundleActivatorImpl.getDownloadManager(bundleActivator).startDownload(type, fileName, desc, fileUrl, specifiedPath, downloadExtraBundle, flag);
    }

    @Override
    public void addTaskNotDownload(int type, String fileName, String desc, String fileUrl, String specifiedPath, DownloadExtraBundle downloadExtraBundle, int flag) {
        BundleActivatorImpl.getDownloadManager(bundleActivator).addTaskNotDownload(type, fileName, desc, fileUrl, specifiedPath, downloadExtraBundle, flag);
    }

    @Override
    public void changeVisibility(String url, boolean isVisible) {
        BundleActivatorImpl.getDownloadManager(bundleActivator).changeVisibility(url, isVisible);
    }

    @Override
    public void changeAllVisibility(boolean isVisible) {
        BundleActivatorImpl.getDownloadManager(bundleActivator).changeAllVisibility(isVisible);
    }

    @Override
    public void resume(String url) {
        BundleActivatorImpl.getDownloadManager(bundleActivator).resume(url);
    }

    @Override
    public void resumeAll() {
        BundleActivatorImpl.getDownloadManager(bundleActivator).resumeAll();
    }

    @Override
    public void restart(String url) {
        BundleActivatorImpl.getDownloadManager(bundleActivator).restart(url);
    }

    @Override
    public void restartAll() {
        BundleActivatorImpl.getDownloadManager(bundleActivator).restartAll();
    }

    @Override
    public void stop(String url) {
        BundleActivatorImpl.getDownloadManager(bundleActivator).stop(url);
    }

    @Override
    public void stopAll() {
        BundleActivatorImpl.getDownloadManager(bundleActivator).stopAll();
    }

    @Override
    public void removeByUrl(String url) {
        BundleActivatorImpl.getDownloadManager(bundleActivator).removeByUrl(url);
    }

    @Override
    public void removeByType(int type) {
        BundleActivatorImpl.getDownloadManager(bundleActivator).removeByType(type);
    }

    @Override
    public void removeAll() {
        BundleActivatorImpl.getDownloadManager(bundleActivator).removeAll();
    }

    @Override
    public List<DownloadObserverInfo> getAllObserverInfos() {
        return BundleActivatorImpl.getDownloadManager(bundleActivator).getAllObserverInfos();
    }

    @Override
    public List<DownloadObserverInfo> getObserverInfoByType(int type) {
        return BundleActivatorImpl.getDownloadManager(bundleActivator).getObserverInfoByType(type);
    }

    @Override
    public DownloadObserverInfo getObserverInfoByUrl(String url) {
        return BundleActivatorImpl.getDownloadManager(bundleActivator).getObserverInfoByUrl(url);
    }

    @Override
    public void onInstallFinish(int installType, String path, String name, int newTaskId) {
        BundleActivatorImpl.getDownloadManager(bundleActivator).onInstallFinish(installType, path, name, newTaskId);
    }

    @Override
    public void onStartInput(EditorInfo editorInfo) {
        BundleActivatorImpl.getDownloadManager(bundleActivator).onStartInput(editorInfo);
    }

    @Override
    public void registerDownloadTaskObserver(IDownloadTaskListener listener) {
        // When the activator has no listener collection, the listener is dropped with no error and
        // the manager's task listener is left untouched.
        if(BundleActivatorImpl.getTaskListeners(bundleActivator) != null){
            BundleActivatorImpl.getTaskListeners(bundleActivator).register(listener);
            // The manager's task listener is set to the activator itself, not to the given
            // listener, and it is set again on every registration; the given listener is only
            // added to the activator's collection.
            BundleActivatorImpl.getDownloadManager(bundleActivator).setOnDownloadTaskListener(bundleActivator);
        }
    }

    @Override
    public void unregisterDownloadTaskObserver(IDownloadTaskListener listener) {
        // Unregistering only removes from the collection; the manager keeps the activator as its
        // task listener even after the last listener is gone.
        if(BundleActivatorImpl.getTaskListeners(bundleActivator) != null){
            BundleActivatorImpl.getTaskListeners(bundleActivator).unregister(listener);
        }
    }

    @Override
    public void setImeInstallListener(IImeInstallListener listener) {
        // Logs at error level on every call, including when the listener is null.
        Logging.e("BundleActivatorImpl", "setImeInstallListener: " + listener);
        // The wrapper lets the manager call install through ImeInstallCallback and swallows a
        // RemoteException thrown by the listener, so it never reaches the manager.
        BundleActivatorImpl.getDownloadManager(bundleActivator).setImeInstallListener(new ImeInstallCallbackWrapper(this,listener));
    }
}
