/*
 * Drives DoutuDataLoader against a LocalServer started on a temporary directory, and checks tag
 * paging, the shop's first page and picture search by what the callbacks receive. setUp writes the
 * server's data files and points the server root address at the server before it builds the
 * loader. Each test starts one request, then waits until the expected number of answers reach the
 * shared shown list. tearDown releases the loader before it stops the server.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.iflytek.inputmethod.blc.entity.TagItem;
import com.iflytek.inputmethod.common.mvp.load.LoadCallback;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.TestConfigStore;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The doutu tag list, shop and picture search as the panel and speech doutu ask them, answered by
 * the server stand-in: tags come page by page, the shop's first page is kept in the emoji store's
 * cache, and search hits known only by client id are filled in by a second request in their place.
 */
@RunWith(RobolectricTestRunner.class)
public class DoutuServerPagesTest {

    private LocalServer server;
    private DoutuDataLoader loader;
    /**
     * Every answer in arrival order: a shown tag list, a picture list, or the string fail from
     * onLoadFail.
     */
    private final List<Object> shown = new ArrayList<Object>();

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestConfigStore.init(context);
        File root = Files.createTempDirectory("server").toFile();
        File data = new File(root, "data");
        data.mkdirs();
        // Writes 21 tags, t0 to t20, each line a tab-separated id and name. That is one more than
        // the 20 of the first page, so loadMore has exactly one tag left to bring.
        StringBuilder tags = new StringBuilder();
        for (int i = 0; i < 21; i++) {
            tags.append("t").append(i).append("\ttag").append(i).append('\n');
        }
        write(data, "doutu_tags.txt", tags.toString());
        // Two hits for cat. r1 has an empty client id field and its own preview. r2 names client
        // id c2.
        write(data, "doutu_search.txt", "cat\tr1\t\tcat one\thttp://127.0.0.1/p1\thttp://127.0.0.1/i1\n"
                + "cat\tr2\tc2\tcat two\thttp://127.0.0.1/p2\thttp://127.0.0.1/i2\n");
        // Holds the only record for client id c2, whose preview, p2b, differs from the r2 hit's.
        // The search tests expect it in that hit's place, and the shop test expects its id in the
        // store cache.
        write(data, "expressions.txt", "r2\tc2\tcat two\thttp://127.0.0.1/p2b\thttp://127.0.0.1/i2b\t1\t\n");
        server = new LocalServer(root);
        server.start();
        UrlAddresses.setUrlForServer(UrlAddresses.KEY_SERVER_ROOT, server.getBaseUrl());
        // The loader is given an assist service whose every call returns null.
        AssistProcessService assist = (AssistProcessService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AssistProcessService.class}, (proxy, method, args) -> null);
        loader = new DoutuDataLoader(context, null, assist, null, null);
    }

    @After
    public void tearDown() {
        loader.release();
        server.stop();
    }

    private static void write(File dir, String name, String text) throws Exception {
        Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls up to 1500 times, about 15 seconds. Each round runs what is posted to the main looper,
     * then sleeps 10 ms so work on other threads can go on. It then asserts the exact count, so an
     * answer still missing fails, and so does an extra one that is already there.
     */
    private void waitShown(int count) throws InterruptedException {
        for (int i = 0; i < 1500 && shown.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, shown.size());
    }

    @Test
    public void tagListLoadsPageByPage() throws Exception {
        // A proxy view that records only the first argument of showDataView, the tag list; every
        // call returns null.
        TagListView view = (TagListView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {TagListView.class}, (proxy, method, args) -> {
                    if ("showDataView".equals(method.getName())) {
                        shown.add(args[0]);
                    }
                    return null;
                });
        TagListPresenterImpl presenter = new TagListPresenterImpl(loader, view,
                new TipMessageProvider(RuntimeEnvironment.getApplication()));
        presenter.reload2();
        waitShown(1);
        List<TagItem> first = (List<TagItem>) shown.get(0);
        assertEquals(20, first.size());
        assertEquals("tag0", first.get(0).getTagName());

        // Passes the last tag shown, index 19. The next page starts at tag20.
        presenter.loadMore(first.get(19));
        waitShown(2);
        assertEquals("tag20", ((List<TagItem>) shown.get(1)).get(0).getTagName());
    }

    @Test
    public void shopFirstPageFillsTheStoreCache() throws Exception {
        loader.loadShopExpressions(null, new LoadCallback<List<ExpPictureData>>() {
            @Override
            public void onLoadSuccess(List<ExpPictureData> data, boolean hasMore) {
                shown.add(data);
            }

            @Override
            public void onLoadFail() {
                shown.add("fail");
            }
        });
        waitShown(1);
        assertEquals(1, ((List<ExpPictureData>) shown.get(0)).size());
        // The BusinessHub taken from the registry holds the shop's first page, whose first id is
        // c2. It is unregistered afterwards so it does not outlive the test.
        BusinessHub hub = (BusinessHub) ServiceRegistry.acquireService(RuntimeEnvironment.getApplication(), 19);
        assertEquals("c2", hub.getSkinResourceData().getExpPictures().get(0).getId());
        ServiceRegistry.unregisterService(RuntimeEnvironment.getApplication(), 19);
    }

    @Test
    public void searchFillsClientIdHitsInPlace() throws Exception {
        loader.load("a cat here", new LoadCallback<List<ExpPictureData>>() {
            @Override
            public void onLoadSuccess(List<ExpPictureData> data, boolean hasMore) {
                shown.add(data);
            }

            @Override
            public void onLoadFail() {
                shown.add("fail");
            }
        });
        waitShown(1);
        List<ExpPictureData> pictures = (List<ExpPictureData>) shown.get(0);
        assertEquals(2, pictures.size());
        // The r1 hit has no client id and keeps its own preview. The r2 hit, with client id c2, is
        // replaced at index 1 by the expressions.txt record for c2, so its preview is p2b, not p2.
        assertEquals("http://127.0.0.1/p1", pictures.get(0).getPreUrl());
        assertEquals("http://127.0.0.1/p2b", pictures.get(1).getPreUrl());
    }

    @Test
    public void searchSkipsAClientIdHitThatComesBackTwice() throws Exception {
        // Two records now share client id c2, r2 and then r3. The hit still yields only the first
        // record, so the list stays at two.
        write(server.getDataDir(), "expressions.txt", "r2\tc2\tcat two\thttp://127.0.0.1/p2b\thttp://127.0.0.1/i2b\t1\t\n"
                + "r3\tc2\tcat two\thttp://127.0.0.1/p2c\thttp://127.0.0.1/i2c\t1\t\n");
        loader.load("a cat here", new LoadCallback<List<ExpPictureData>>() {
            @Override
            public void onLoadSuccess(List<ExpPictureData> data, boolean hasMore) {
                shown.add(data);
            }

            @Override
            public void onLoadFail() {
                shown.add("fail");
            }
        });
        waitShown(1);
        List<ExpPictureData> pictures = (List<ExpPictureData>) shown.get(0);
        assertEquals(2, pictures.size());
        assertEquals("http://127.0.0.1/p2b", pictures.get(1).getPreUrl());
    }

    @Test
    public void aNewSearchTextGetsItsOwnAnswer() throws Exception {
        loader.load("a cat here", null);
        loader.load("a dog here", new LoadCallback<List<ExpPictureData>>() {
            @Override
            public void onLoadSuccess(List<ExpPictureData> data, boolean hasMore) {
                shown.add(data);
            }

            @Override
            public void onLoadFail() {
                shown.add("fail");
            }
        });
        // Only the dog search answers this callback, with an empty list, because the search data
        // has hits for cat alone. The earlier cat search, started without a callback, adds nothing
        // here.
        waitShown(1);
        assertEquals(0, ((List<ExpPictureData>) shown.get(0)).size());
    }
}
