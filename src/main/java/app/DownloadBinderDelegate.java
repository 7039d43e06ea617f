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

/**
 * Forwards each DownloadBinderManager call to the download manager, fetched from the activator on
 * every call rather than cached here.
 */
public class DownloadBinderDelegate implements DownloadBinderManager{

    final BundleActivatorImpl bundleActivator;

    public DownloadBinderDelegate(BundleActivatorImpl activator){
        bundleActivator = activator;
    }

    /**
     * Arguments pass through unchanged and in the same order. Their meaning is defined by the
     * manager.
     */
    @Override
    public void startDownload(int i, String s, String s1, String s2, String s3, DownloadExtraBundle downloadExtraBundle, int i1) {
        BundleActivatorImpl.getDownloadManager(bundleActivator).startDownload(i, s, s1, s2, s3, downloadExtraBundle, i1);
    }

    @Override
    public void addTaskNotDownload(int i, String s, String s1, String s2, String s3, DownloadExtraBundle downloadExtraBundle, int i1) {
        BundleActivatorImpl.getDownloadManager(bundleActivator).addTaskNotDownload(i, s, s1, s2, s3, downloadExtraBundle, i1);
    }

    @Override
    public void changeVisibility(String s, boolean b) {
        BundleActivatorImpl.getDownloadManager(bundleActivator).changeVisibility(s, b);
    }

    @Override
    public void changeAllVisibility(boolean b) {
        BundleActivatorImpl.getDownloadManager(bundleActivator).changeAllVisibility(b);
    }

    @Override
    public void resume(String s) {
        BundleActivatorImpl.getDownloadManager(bundleActivator).resume(s);
    }

    @Override
    public void resumeAll() {
        BundleActivatorImpl.getDownloadManager(bundleActivator).resumeAll();
    }

    @Override
    public void restart(String s) {
        BundleActivatorImpl.getDownloadManager(bundleActivator).restart(s);
    }

    @Override
    public void restartAll() {
        BundleActivatorImpl.getDownloadManager(bundleActivator).restartAll();
    }

    @Override
    public void stop(String s) {
        BundleActivatorImpl.getDownloadManager(bundleActivator).stop(s);
    }

    @Override
    public void stopAll() {
        BundleActivatorImpl.getDownloadManager(bundleActivator).stopAll();
    }

    @Override
    public void removeByUrl(String s) {
        BundleActivatorImpl.getDownloadManager(bundleActivator).removeByUrl(s);
    }

    @Override
    public void removeByType(int i) {
        BundleActivatorImpl.getDownloadManager(bundleActivator).removeByType(i);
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
    public List<DownloadObserverInfo> getObserverInfoByType(int i) {
        return BundleActivatorImpl.getDownloadManager(bundleActivator).getObserverInfoByType(i);
    }

    @Override
    public DownloadObserverInfo getObserverInfoByUrl(String s) {
        return BundleActivatorImpl.getDownloadManager(bundleActivator).getObserverInfoByUrl(s);
    }

    @Override
    public void onInstallFinish(int i, String s, String s1, int i1) {
        BundleActivatorImpl.getDownloadManager(bundleActivator).onInstallFinish(i, s, s1, i1);
    }

    @Override
    public void onStartInput(EditorInfo editorInfo) {
        BundleActivatorImpl.getDownloadManager(bundleActivator).onStartInput(editorInfo);
    }

    /**
     * Registration is skipped entirely when the listener list is null. Otherwise the activator
     * itself, not the listener, becomes the manager's task listener, and it is set again on each
     * registration.
     */
    @Override
    public void registerDownloadTaskObserver(IDownloadTaskListener listener) {
        if(BundleActivatorImpl.getTaskListeners(bundleActivator) != null){
            BundleActivatorImpl.getTaskListeners(bundleActivator).register(listener);
            BundleActivatorImpl.getDownloadManager(bundleActivator).setOnDownloadTaskListener(bundleActivator);
        }
    }

    /**
     * Only removes the listener from the list. The manager's task listener set during registration
     * stays in place.
     */
    @Override
    public void unregisterDownloadTaskObserver(IDownloadTaskListener listener) {
        if(BundleActivatorImpl.getTaskListeners(bundleActivator) != null){
            BundleActivatorImpl.getTaskListeners(bundleActivator).unregister(listener);
        }
    }

    /**
     * Logs at error level on every call. The listener is wrapped so the manager receives an
     * ImeInstallCallback.
     */
    @Override
    public void setImeInstallListener(IImeInstallListener listener) {
        Logging.e("BundleActivatorImpl", "setImeInstallListener: " + listener);
        BundleActivatorImpl.getDownloadManager(bundleActivator).setImeInstallListener(new ImeInstallCallbackWrapper(this,listener));
    }
}
