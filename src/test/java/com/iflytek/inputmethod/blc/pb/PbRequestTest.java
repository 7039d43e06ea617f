/*
 * Sends protobuf requests through PbRequestManager to a LocalServer whose data directory holds one
 * properties file per service: resource files, app updates, notices and client config. Each test
 * calls newManager before every request it waits on, which also replaces the latch. The listener
 * appends the error code and the result to two lists kept for the whole test and counts the latch
 * down. A test therefore waits on the latch and reads the entry at the index of its request. The
 * last test stops the server before sending and expects the network error code.
 */
package com.iflytek.inputmethod.blc.pb;

import android.app.Application;

import com.iflytek.inputmethod.blc.entity.appupd.AppUpInfo;
import com.iflytek.inputmethod.blc.entity.NotifyItem;
import com.iflytek.inputmethod.blc.impl.BlcUtils;
import com.iflytek.inputmethod.blc.pb.appupd.nano.GetAppUpInfoProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetConfigProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetNoticeProtos;
import com.iflytek.inputmethod.depend.notice.api.entity.NotifyInfo;
import com.iflytek.inputmethod.blc.pb.hci.nano.HciProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Protobuf requests reach the local server and their answers reach the listener: the offline
 * speech resource newer than the client's, and the app updates of the installed apps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PbRequestTest {

    private LocalServer server;
    /**
     * Grows together with errors, one entry per callback; a test that makes two requests reads
     * index 0 and then index 1.
     */
    private final List<Object> results = new ArrayList<Object>();
    private final List<Integer> errors = new ArrayList<Integer>();
    /**
     * Replaced with a count of one by each newManager call, so each awaited request needs a fresh
     * manager.
     */
    private CountDownLatch done;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer(Files.createTempDirectory("server").toFile());
        server.getFilesDir().mkdirs();
        server.getDataDir().mkdirs();
        write(new File(server.getFilesDir(), "aitalk6.zip"), "res");
        // Keys take the form type.index.field, and type 13 is the resource type the tests request.
        // A client that sends back the listed uptime already has this resource.
        write(new File(server.getDataDir(), "resfile.properties"),
                "13.0.file=aitalk6.zip\n13.0.version=6\n13.0.uptime=20260101\n");
        // The server lists notes at version 5 and mail at 3; the tests report notes at 4 and mail
        // at 3.
        write(new File(server.getDataDir(), "appup.properties"),
                "update.0.pkg=com.example.notes\nupdate.0.version=5\nupdate.0.name=Notes\n"
                        + "update.1.pkg=com.example.mail\nupdate.1.version=3\n");
        // Notice 7 is the one the client reports as last seen, so notice 9, with its title and
        // showId, is the only newer one.
        write(new File(server.getDataDir(), "notices.properties"),
                "notice.0.msgId=7\nnotice.0.typeId=1001\nnotice.0.title=Old\n"
                        + "notice.1.msgId=9\nnotice.1.typeId=1018\nnotice.1.title=New skins\nnotice.1.showId=2001\n");
        // Switch 010056 is a number; 300001 is encoded text that must come back unchanged; the
        // caller and the host list go into other fields of the response.
        write(new File(server.getDataDir(), "config.properties"),
                "config.010056=1\nconfig.300001=http%3A%2F%2F127.0.0.1%2Fbase\ncaller=c42\n"
                        + "host.example.test=127.0.0.1,127.0.0.2\n");
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PbRequestManager newManager() {
        // A fresh latch of one means done.await returns after exactly one callback from this
        // manager.
        done = new CountDownLatch(1);
        return new PbRequestManager(null, new AppConfig(RuntimeEnvironment.getApplication(), null),
                RuntimeEnvironment.getApplication(), new OnPbResultListener() {
                    @Override
                    public void onResult(int errorCode, Object result, long requestId, int requestType) {
                        errors.add(errorCode);
                        results.add(result);
                        done.countDown();
                    }
                });
    }

    @Test
    public void newerResourceIsSentOnce() throws Exception {
        PbRequestManager manager = newManager();
        // The first request carries no uptime, so the answer must include the resource with the
        // server's URL for aitalk6.zip.
        manager.getResFile(server.getBaseUrl() + "/operationblc", 13, "", 6);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(0, (int) errors.get(0));
        GetResFileProtos.ResFileResponse response = (GetResFileProtos.ResFileResponse) results.get(0);
        assertEquals(13, response.type);
        assertEquals(server.getFileUrl("aitalk6.zip"), response.cat[0].res[0].linkUrl);

        // the client already has that one
        manager = newManager();
        // Sends the same uptime that resfile.properties lists, so the response holds no
        // categories.
        manager.getResFile(server.getBaseUrl() + "/operationblc", 13, "20260101", 6);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // The second callback of this test is at index 1.
        assertEquals(0, ((GetResFileProtos.ResFileResponse) results.get(1)).cat.length);
    }

    @Test
    public void updatesOfInstalledAppsOnly() throws Exception {
        List<GetAppUpInfoProtos.InstalledAppInfo> apps = new ArrayList<GetAppUpInfoProtos.InstalledAppInfo>();
        // Notes is reported at 4 against the server's 5; mail is reported at 3, equal to the
        // server's 3, and gets no update.
        apps.add(installed("com.example.notes", "4"));
        apps.add(installed("com.example.mail", "3"));
        newManager().getAppUpInfo(server.getBaseUrl() + "/appmarket", apps);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        AppUpInfo info = (AppUpInfo) results.get(0);
        assertTrue(info.isSuccessful());
        // Exactly one category holding exactly one app: notes.
        assertEquals(1, info.getCtgInfos().size());
        assertEquals(1, info.getCtgInfos().get(0).getAppInfos().size());
        assertEquals("com.example.notes", info.getCtgInfos().get(0).getAppInfos().get(0).getPkgName());
    }

    @Test
    public void mergedRequestAnswersEachCommand() throws Exception {
        PbRequestManager manager = newManager();
        List<HciProtos.ReqItem> items = new ArrayList<HciProtos.ReqItem>();
        HciProtos.ReqItem res = new HciProtos.ReqItem();
        res.cmd = "100810";
        // The item's data is the resource request for the same type and version that getResFile
        // sends, carried as one command of the merged request.
        res.data = manager.getResFileData(13, "", 6, "conn");
        items.add(res);
        HciProtos.ReqItem unknown = new HciProtos.ReqItem();
        // The server does not answer this command, so the response has one item instead of two.
        unknown.cmd = "1";
        items.add(unknown);
        manager.getHci(server.getBaseUrl() + "/hci", "", items, "conn");
        assertTrue(done.await(10, TimeUnit.SECONDS));
        HciProtos.HCIResponse response = (HciProtos.HCIResponse) results.get(0);
        assertEquals(1, response.items.length);
        // The item's data is a serialized ResFileResponse, and it parses like the answer to a
        // direct request.
        GetResFileProtos.ResFileResponse resFile = GetResFileProtos.ResFileResponse.parseFrom(response.items[0].data);
        assertEquals(server.getFileUrl("aitalk6.zip"), resFile.cat[0].res[0].linkUrl);
    }

    @Test
    public void noticesNewerThanTheLastOnes() throws Exception {
        // Sends "7" as the last seen message id, so only notice 9 is expected.
        newManager().getNotice(server.getBaseUrl() + "/notice", "7", null, null, null);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // getNotifyInfo turns the protobuf response into a NotifyInfo with one NotifyItem per
        // notice.
        NotifyInfo info = PbResultHelper.getNotifyInfo((GetNoticeProtos.GetNoticeResponse) results.get(0));
        assertTrue(info.isSuccessful());
        assertEquals(1, info.getSubItemList().size());
        NotifyItem item = info.getSubItemList().get(0);
        assertEquals(9, item.getMsgId());
        assertEquals("New skins", item.getTitle());
        assertEquals(2001, item.getShowId());
    }

    @Test
    public void configCarriesSwitchesCallerAndHosts() throws Exception {
        newManager().getClientConfig(server.getBaseUrl() + "/base", new int[] {0}, null, "start");
        assertTrue(done.await(10, TimeUnit.SECONDS));
        GetConfigProtos.GetConfigResponse response = (GetConfigProtos.GetConfigResponse) results.get(0);
        Map<String, Integer> switches = new TreeMap<String, Integer>();
        Map<String, String> strings = new TreeMap<String, String>();
        // Splits the config entries into integer switches and string values; the test looks the
        // keys up without the config. prefix that the server's file uses.
        BlcUtils.resolveGetConfigConfig("test", switches, strings, response.config);
        assertEquals(Integer.valueOf(1), switches.get("010056"));
        assertEquals("http%3A%2F%2F127.0.0.1%2Fbase", strings.get("300001"));
        assertEquals("c42", response.caller);
        // The first server host entry carries the comma-separated list unchanged.
        assertEquals("127.0.0.1,127.0.0.2", response.base.serverHosts[0].ipList);
    }

    @Test
    public void unreachableServerReportsNetworkError() throws Exception {
        // The port is read before the server stops, so the request goes to an address where
        // nothing listens any more.
        int port = server.getPort();
        server.stop();
        newManager().getResFile("http://127.0.0.1:" + port + "/operationblc", 13, "", 6);
        // Allows 20 seconds, longer than the other tests, for the failed connection to be
        // reported.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // A failed connection reports ERROR_NETWORK instead of 0.
        assertEquals(PbRequestManager.ERROR_NETWORK, (int) errors.get(0));
    }

    private static GetAppUpInfoProtos.InstalledAppInfo installed(String pkg, String version) {
        GetAppUpInfoProtos.InstalledAppInfo app = new GetAppUpInfoProtos.InstalledAppInfo();
        // The version is given as text, for example "4" for notes.
        app.packagename = pkg;
        app.version = version;
        return app;
    }

    private static void write(File file, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.close();
    }
}
