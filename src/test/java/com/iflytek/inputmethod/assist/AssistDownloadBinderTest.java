/*
 * Tests that download calls made from another process through the assist binder reach the download
 * service, and that install results come back to it. RecordingDownloads stands in for the download
 * service: it logs each call as one string in calls and keeps the last extra bundle and the
 * installer listener. A DownloadBinder forwards to it, and a hand-written IAppAssitBinder.Stub
 * hands out that DownloadBinder. A plain Binder wraps the stub so that asInterface yields
 * AppAssitBinderProxy, and the test drives AssistProcessService.Wrapper over it. The result path
 * runs from setImeInstallListener on the service, to the stored installer, to the test's
 * ImeInstallListener, and back into onInstallFinish.
 */
package com.iflytek.inputmethod.assist;

import android.app.Application;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.IRemoteDownloadManager;
import com.iflytek.inputmethod.depend.assistapp.IAppAssitBinder;
import com.iflytek.inputmethod.depend.download.ImeInstallListener;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download.interfaces.DownloadBinderManager;
import com.iflytek.inputmethod.depend.download.interfaces.IDownloadTaskListener;
import com.iflytek.inputmethod.depend.download.interfaces.IImeInstallListener;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.AppAssitBinderProxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Another process reaches the download service through the assist binder: the calls and their
 * bundles arrive at the download service, and a finished file goes to the IME's installer,
 * whose result goes back to the download service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssistDownloadBinderTest {

    /** The download service of the download bundle, as far as this test watches it. */
    static class RecordingDownloads implements DownloadBinderManager {
        /**
         * Calls are appended in arrival order, so index 0 must be the start, index 1 removeAll and
         * index 2 the install result.
         */
        final List<String> calls = new ArrayList<String>();
        /**
         * Holds the last bundle given to startDownload, so the test can check that its contents
         * survived parcelling.
         */
        DownloadExtraBundle extra;
        /**
         * Set through setImeInstallListener; the test calls install on it as the download service
         * would once a file finishes.
         */
        IImeInstallListener installer;

        public void startDownload(int type, String title, String desc, String url, String path,
                                  DownloadExtraBundle extra, int flag) {
            calls.add("start " + type + " " + url + " " + flag);
            this.extra = extra;
        }

        public void addTaskNotDownload(int type, String title, String desc, String url, String path,
                                       DownloadExtraBundle extra, int flag) {
            calls.add("add " + url);
        }

        public void changeVisibility(String url, boolean visible) {
            calls.add("visibility " + url + " " + visible);
        }

        public void changeAllVisibility(boolean visible) {
            calls.add("all visibility " + visible);
        }

        public void resume(String url) {
            calls.add("resume " + url);
        }

        public void resumeAll() {
            calls.add("resumeAll");
        }

        public void restart(String url) {
            calls.add("restart " + url);
        }

        public void restartAll() {
            calls.add("restartAll");
        }

        public void stop(String url) {
            calls.add("stop " + url);
        }

        public void stopAll() {
            calls.add("stopAll");
        }

        public void removeByUrl(String url) {
            calls.add("remove " + url);
        }

        public void removeByType(int type) {
            calls.add("removeType " + type);
        }

        public void removeAll() {
            calls.add("removeAll");
        }

        /**
         * Returns empty, non-null lists, so the caller has no observers to walk.
         */
        public List<DownloadObserverInfo> getAllObserverInfos() {
            return Collections.emptyList();
        }

        public List<DownloadObserverInfo> getObserverInfoByType(int type) {
            return Collections.emptyList();
        }

        public DownloadObserverInfo getObserverInfoByUrl(String url) {
            // Answers any url with status 3, which the test reads back through the proxy to show
            // that a returned object crosses the binder intact.
            DownloadObserverInfo info = new DownloadObserverInfo();
            info.setUrl(url);
            info.setStatus(3);
            return info;
        }

        public void onInstallFinish(int type, String url, String path, int errorCode) {
            calls.add("installed " + type + " " + url + " " + errorCode);
        }

        public void onStartInput(EditorInfo editorInfo) {
        }

        public void registerDownloadTaskObserver(IDownloadTaskListener listener) {
        }

        public void unregisterDownloadTaskObserver(IDownloadTaskListener listener) {
        }

        /**
         * The test later calls the stored listener directly to start an install.
         */
        public void setImeInstallListener(IImeInstallListener listener) {
            installer = listener;
        }
    }

    @Test
    public void downloadCallsCrossTheAssistBinder() throws Exception {
        RecordingDownloads downloads = new RecordingDownloads();
        // setRealize gives the DownloadBinder the recording object, so the calls that arrive on
        // the binder show up in downloads.calls.
        final DownloadBinder downloadBinder = new DownloadBinder();
        downloadBinder.setRealize(downloads);
        // Only getDownload returns a binder; the other getters return null, so this test can reach
        // nothing but the download calls.
        final IAppAssitBinder.Stub assist = new IAppAssitBinder.Stub() {
            public com.iflytek.inputmethod.depend.assistapp.IBundleUpdateBinder getBundleUpdate() {
                return null;
            }

            public com.iflytek.inputmethod.depend.assistapp.IDownloadBinder getDownload() {
                return downloadBinder;
            }

            public com.iflytek.inputmethod.depend.assistapp.IBlcBinder getBlc() {
                return null;
            }

            public com.iflytek.inputmethod.depend.assistapp.IAssistSettingsBinder getSettings() {
                return null;
            }

            public com.iflytek.inputmethod.depend.assistapp.INoticeBinder getNotice() {
                return null;
            }

            public com.iflytek.inputmethod.depend.assistapp.IAppConfigBinder getAppConfig() {
                return null;
            }

            public com.iflytek.inputmethod.depend.assistapp.IBizLogBinder getBizLogger() {
                return null;
            }

            public com.iflytek.inputmethod.depend.assistapp.INewUserLogBinder getNewUserLogger() {
                return null;
            }

            public com.iflytek.inputmethod.depend.assistapp.IChatMsgLogBinder getChatMsgLogger() {
                return null;
            }

            public com.iflytek.inputmethod.depend.assistapp.IILogBinder getIILogger() {
                return null;
            }

            public com.iflytek.inputmethod.depend.assistapp.IGrayConfigBinder getGrayConfig() {
                return null;
            }

            public com.iflytek.inputmethod.depend.assistapp.IRemoteLogServiceBinder getRemoteLogService() {
                return null;
            }

            public com.iflytek.inputmethod.depend.assistapp.IMonitorLogBinder getMonitorLogger() {
                return null;
            }

            public void kill() {
            }
        };
        // seen from another process: no local interface, every call is parcelled
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Forwarding the raw transaction keeps the stub out of reach of
                // queryLocalInterface, so every call is marshalled as between processes.
                return assist.transact(code, data, reply, flags);
            }
        };
        // asInterface returns the proxy rather than the stub, which confirms that the calls below
        // go through parcels.
        assertEquals(AppAssitBinderProxy.class, IAppAssitBinder.Stub.asInterface(remote).getClass());
        AssistProcessService service = new AssistProcessService.Wrapper(remote, AssistProcessService.class.getName());

        // The download manager is obtained through the assist binder's getDownload, and a null
        // here would mean that binder did not cross.
        IRemoteDownloadManager manager = service.getDownloadHelper();
        assertNotNull(manager);
        DownloadExtraBundle extra = new DownloadExtraBundle();
        extra.putString("res_md5", "0123");
        // The flag 262155 is only passed along and compared unchanged in the recorded string.
        manager.startDownload(17, "update", "new version", "http://127.0.0.1:1/files/a.apk", "/sdcard/", extra, 262155);
        manager.removeAll();
        assertEquals("start 17 http://127.0.0.1:1/files/a.apk 262155", downloads.calls.get(0));
        assertEquals("removeAll", downloads.calls.get(1));
        // The "res_md5" entry of the bundle must arrive with its value unchanged.
        assertEquals("0123", downloads.extra.getString("res_md5"));
        assertEquals(3, manager.getObserverInfoByUrl("u").getStatus());

        // a finished file goes to the IME's installer; its result goes back to the download service
        service.setImeInstallListener(new ImeInstallListener() {
            @Override
            public void install(String url, int type, String filePath, DownloadExtraBundle bundle,
                                ImeInstallResultListener listener) {
                listener.onImeInstallFinish(type, url, filePath, 0);
            }
        });
        // Registering on the service side must reach RecordingDownloads.setImeInstallListener.
        assertNotNull(downloads.installer);
        // The null bundle is fine because the listener above ignores it; the result should be the
        // third recorded call.
        downloads.installer.install("http://127.0.0.1:1/files/skin.zip", 2, "/sdcard/skin.zip", null);
        assertEquals("installed 2 http://127.0.0.1:1/files/skin.zip 0", downloads.calls.get(2));
    }
}
