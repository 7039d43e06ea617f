/*
 * Tests AdProcessor against a LocalServer that serves ads from an ads.properties file, and an
 * AssistProcessService built from dynamic proxies. setUp writes two items for act id 1001 and one
 * for 2002, starts the server and points the adaddr URL at it. The assist proxy hands out an
 * operation manager that records each simpleGet URL in requested, and a download manager that
 * records calls in downloads and answers lookups with whatever kept holds at call time. Each test
 * sets kept or the storage state, calls AdProcessor, then reads those lists, the started
 * activities, the latest dialog or toast.
 */
package com.iflytek.inputmethod.ad;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;

import com.iflytek.inputmethod.ad.entity.AdProcessor;
import com.iflytek.inputmethod.ad.listener.DownloadAdListener;
import com.iflytek.inputmethod.blc.IOperationManager;
import com.iflytek.inputmethod.blc.entity.NetAdInfo;
import com.iflytek.inputmethod.blc.entity.NetAdInfoItem;
import com.iflytek.inputmethod.blc.pb.OnPbResultListener;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.IRemoteDownloadManager;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.download.constants.DownloadFlag;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download.entity.DownloadStatus;
import com.iflytek.inputmethod.depend.config.settings.TestConfigStore;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.dependency.R;
import com.iflytek.inputmethod.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Ads come from the ad server (the local stand-in) for an act id, and a click acts on the ad:
 * a landing page opens with the click points filled in, a download ad goes to the download
 * listener, and tracking URLs are requested through the assist process; a download ad resumes
 * the download kept for it or asks before downloading.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdProcessorTest {

    /**
     * Started in setUp and stopped in tearDown; its data directory holds the ad file.
     */
    private LocalServer server;
    /**
     * URLs passed as first argument to operation-manager methods whose names begin with simpleGet,
     * in call order; JUnit makes a new instance per test, so it starts empty each time.
     */
    private final List<String> requested = new ArrayList<String>();
    /** calls to the download service: method name and URL */
    private final List<String> downloads = new ArrayList<String>();
    /** the download the download service keeps for any URL */
    private DownloadObserverInfo kept;

    @Before
    public void setUp() throws Exception {
        // The plain Application does not start the config store, so it is set up before any
        // processor is built.
        TestConfigStore.init(RuntimeEnvironment.getApplication());
        // the phone's storage card is in place, as downloads need
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A new temporary directory per test keeps one test's ad file from reaching another.
        server = new LocalServer(Files.createTempDirectory("server").toFile());
        server.getDataDir().mkdirs();
        FileOutputStream out = new FileOutputStream(new File(server.getDataDir(), "ads.properties"));
        // Keys are act id, item index and field: act id 1001 has item 0 of action 1 whose URL
        // holds the down-x and up-y placeholders, and item 1 of action 6 with a package name; act
        // id 2002 has one item of action 7.
        out.write(("1001.0.action=1\n1001.0.title=Notes\n"
                + "1001.0.actionParam=http://127.0.0.1/land?x=IT_CLK_PNT_DOWN_X&y=IT_CLK_PNT_UP_Y\n"
                + "1001.1.action=6\n1001.1.pkgName=com.example.notes\n"
                + "2002.0.action=7\n").getBytes(StandardCharsets.UTF_8));
        out.close();
        server.start();
        // The ad request goes to the address registered under adaddr, so pointing it at the local
        // server makes getAd read the file above.
        UrlAddresses.setUrlForServer("adaddr", server.getBaseUrl() + "/adaddr");
    }

    @After
    public void tearDown() {
        server.stop();
        // One test turns on death for file URI exposure; turning it off here keeps it from
        // reaching later tests in the same run.
        StrictMode.disableDeathOnFileUriExposure();
    }

    /** An assist service whose operation manager records the URLs it is asked to request. */
    private AssistProcessService assist() {
        // Every call returns null, so the processor gets nothing back from a tracking request.
        final IOperationManager operations = (IOperationManager) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IOperationManager.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().startsWith("simpleGet")) {
                            requested.add((String) args[0]);
                        }
                        return null;
                    }
                });
        // getObserverInfoByUrl answers with kept as it is at call time, so a test can change kept
        // between calls; startDownload is logged with its fourth argument, the URL, and any other
        // single-String call as name and argument, such as resume.
        final IRemoteDownloadManager downloadService = (IRemoteDownloadManager) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IRemoteDownloadManager.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("getObserverInfoByUrl")) {
                            return kept;
                        }
                        if (method.getName().equals("startDownload")) {
                            downloads.add("startDownload " + args[3]);
                        } else if (args != null && args.length == 1 && args[0] instanceof String) {
                            downloads.add(method.getName() + " " + args[0]);
                        }
                        return null;
                    }
                });
        // Calls other than getDownloadHelper and getOperationManager return null.
        return (AssistProcessService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AssistProcessService.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("getDownloadHelper")) {
                            return downloadService;
                        }
                        return method.getName().equals("getOperationManager") ? operations : null;
                    }
                });
    }

    @Test
    public void adsOfTheActIdAreFetchedAndAClickOpensTheLandingPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdProcessor processor = new AdProcessor(app, assist());
        final Object[] result = new Object[3];
        final CountDownLatch done = new CountDownLatch(1);
        // getAd answers on the listener, possibly from another thread, so the results go through
        // the array and the latch waits up to ten seconds.
        processor.getAd("1001", "0", "0", "notes", "com.example.editor", 0, new OnPbResultListener() {
            @Override
            public void onResult(int errorCode, Object response, long requestId, int requestType) {
                result[0] = errorCode;
                result[1] = response;
                result[2] = requestType;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(0, result[0]);
        // The request type must come back as 51, and the response is a NetAdInfo holding both
        // items of act id 1001.
        assertEquals(51, result[2]);
        NetAdInfo info = (NetAdInfo) result[1];
        assertTrue(info.isSuccessful());
        assertEquals(2, info.getNetSplashAdInfoItems().size());
        NetAdInfoItem landing = info.getNetSplashAdInfoItems().get(0);
        assertEquals("Notes", landing.getTitle());

        // The first click value replaces IT_CLK_PNT_DOWN_X and the fourth IT_CLK_PNT_UP_Y, so 12
        // and 78 end up in the landing URL opened with ACTION_VIEW.
        processor.handleAdClick(12, 34, 56, 78, landing, null, AdProcessor.FROM_NONE);
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/land?x=12&y=78", opened.getDataString());

        // a download ad is handed to the download listener, with nothing opened
        final NetAdInfoItem[] downloaded = new NetAdInfoItem[1];
        NetAdInfoItem download = info.getNetSplashAdInfoItems().get(1);
        processor.handleAdClick(0, 0, 0, 0, download, new DownloadAdListener() {
            @Override
            public void processDownloadAd(NetAdInfoItem item) {
                downloaded[0] = item;
            }
        }, AdProcessor.FROM_NONE);
        assertSame(download, downloaded[0]);
        assertEquals(null, Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void trackingUrlsAreRequestedOneByOneWithClickPointsAndClickId() {
        AdProcessor processor = new AdProcessor(RuntimeEnvironment.getApplication(), assist());
        // The two URLs joined by ;; are split and requested one by one, each with its own
        // placeholder filled: down x 1 in the first, up y 4 in the second.
        processor.reportReplacedUrls(1, 2, 3, 4, "http://127.0.0.1/a?dx=IT_CLK_PNT_DOWN_X;;http://127.0.0.1/b?uy=IT_CLK_PNT_UP_Y");
        assertEquals(2, requested.size());
        assertEquals("http://127.0.0.1/a?dx=1", requested.get(0));
        assertEquals("http://127.0.0.1/b?uy=4", requested.get(1));
        // replaceClickId swaps __CLICK_ID__ for the id given, here 77.
        assertEquals("http://127.0.0.1/c?id=77", AdProcessor.replaceClickId("http://127.0.0.1/c?id=__CLICK_ID__", "77"));
    }

    @Test
    public void aDownloadAdResumesTheKeptDownloadOrAsksBeforeDownloading() {
        AdProcessor processor = new AdProcessor(RuntimeEnvironment.getApplication(), assist());
        NetAdInfoItem item = new NetAdInfoItem();
        item.setActionParam("http://127.0.0.1/notes.apk");
        item.setDownStartsUrls("http://127.0.0.1/started");

        // A stopped download kept for the URL is resumed through the download service, and no
        // dialog appears.
        kept = new DownloadObserverInfo();
        kept.setUrl(item.getActionParam());
        kept.setStatus(DownloadStatus.STOPPED);
        processor.processAdDownload(null, item);
        assertEquals(Arrays.asList("resume http://127.0.0.1/notes.apk"), downloads);
        assertEquals(null, ShadowDialog.getLatestDialog());

        // nothing kept: a dialog asks, and its download button starts the download
        kept = null;
        downloads.clear();
        processor.processAdDownload(null, item);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(downloads.isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posts; after it the download starts for the action URL
        // and the start-tracking URL is requested.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("startDownload http://127.0.0.1/notes.apk"), downloads);
        assertEquals(Arrays.asList("http://127.0.0.1/started"), requested);
    }

    @Test
    public void aDownloadAdWhoseAppIsDownloadedOpensTheInstallerWhereFileUrisAreFatal() throws Exception {
        // as a phone does for an app that targets API 24 or later
        StrictMode.enableDeathOnFileUriExposure();
        // A real file is written at the kept path, as a finished download would leave it.
        File apk = new File(DownloadUtils.getDownloadPath(), "notes.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[] {1, 2, 3});
        kept = new DownloadObserverInfo();
        kept.setUrl("http://127.0.0.1/notes.apk");
        kept.setStatus(DownloadStatus.FINISHED);
        // Finished and flagged for install, the kept download goes straight to the installer
        // instead of a new download.
        kept.setFlag(DownloadFlag.FLAG_INSTALL);
        kept.setFilePath(apk.getPath());
        NetAdInfoItem item = new NetAdInfoItem();
        item.setActionParam(kept.getUrl());
        new AdProcessor(RuntimeEnvironment.getApplication(), assist()).processAdDownload(null, item);
        Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content scheme shows the package was shared through a content URI; a file URI would
        // have been fatal under the StrictMode setting above.
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void aDownloadAdWithoutAStorageCardShowsTheCardErrorAndDownloadsNothing() {
        // With the card unmounted the processor shows the card error toast, and neither asks with
        // a dialog nor calls the download service.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        NetAdInfoItem item = new NetAdInfoItem();
        item.setActionParam("http://127.0.0.1/notes.apk");
        new AdProcessor(app, assist()).processAdDownload(null, item);
        assertEquals(app.getString(R.string.error_sdcard_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertTrue(downloads.isEmpty());
    }
}
