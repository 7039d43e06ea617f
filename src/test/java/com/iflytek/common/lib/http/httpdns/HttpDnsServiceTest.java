/*
 * Checks HTTP-DNS resolution against the local server's /d endpoint. setUp points the DNS server
 * setting there and preloads an answer that lists an untrusted address before a trusted one; each
 * test then sets a trust map before looking hosts up. The first two tests cover the factory's
 * service in each of its two modes and count the queries the server records to see caching and
 * which hosts get asked for. The third sends a real POST to a host name that only the DNS answer
 * maps to the loopback address and checks that the echo comes back. tearDown stops the server, so
 * every test gets a fresh port and an empty query list.
 */
package com.iflytek.common.lib.http.httpdns;

import android.app.Application;

import com.iflytek.common.lib.http.LocalHttpServer;
import com.iflytek.common.lib.http.httpdns.constant.HttpDnsConstants;
import com.iflytek.common.lib.http.httpdns.impl.HttpDnsFactory;
import com.iflytek.common.lib.http.httpdns.interfaces.HttpDnsService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import com.iflytek.common.lib.http.factory.HttpRequestFactory;
import com.iflytek.common.lib.http.interfaces.HttpContext;
import com.iflytek.common.lib.http.interfaces.HttpSimpleRequest;
import com.iflytek.common.lib.http.listener.OnHttpRequestListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Hosts resolved over HTTP-DNS from the server the setting names, keeping only trusted addresses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iflytek.inputmethod.FlyApp.class)
public class HttpDnsServiceTest {

    private LocalHttpServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalHttpServer();
        // Lookups go to this test's server, whose port changes with every run.
        HttpDnsConstants.setServerUrl(server.url("/d"));
        server.dnsAnswer = "{\"host\":\"host1.example\",\"ips\":[\"10.0.0.9\",\"10.0.0.7\"],\"ttl\":60}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs getIpByHost on a new single-thread executor and blocks on get(), which rethrows any
     * failure inside the call as an ExecutionException; the result may be null when no address is
     * given out.
     */
    private static String lookUp(final HttpDnsService service, final String host) throws Exception {
        return Executors.newSingleThreadExecutor().submit(new Callable<String>() {
            @Override
            public String call() {
                return service.getIpByHost(host);
            }
        }).get();
    }

    private static Map<String, List<String>> trust() {
        Map<String, List<String>> trust = new HashMap<String, List<String>>();
        trust.put("host1.example", Arrays.asList("10.0.0.7"));
        return trust;
    }

    @Test
    public void cacheServiceKeepsOnlyTrustedAddressesAndAsksOnce() throws Exception {
        // false selects the cached service, while the next test passes true for the resolver
        // variant.
        HttpDnsService service = HttpDnsFactory.getService(RuntimeEnvironment.getApplication(), false);
        service.setTrustIpMap(trust());
        assertEquals("10.0.0.7", lookUp(service, "host1.example"));
        assertEquals("10.0.0.7", lookUp(service, "host1.example"));
        // Two lookups but one recorded query: the second answer came from the service's cache.
        assertEquals(Collections.singletonList("host=host1.example"), server.queries);
        // hosts outside the list are never asked for
        assertNull(lookUp(service, "other.example"));
        assertEquals(1, server.queries.size());
        // an address that failed is forgotten, so the next lookup asks again
        assertTrue(service.removeHostIp("host1.example", "10.0.0.7"));
        assertEquals("10.0.0.7", lookUp(service, "host1.example"));
        assertEquals(2, server.queries.size());
    }

    @Test
    public void resolverSdkAsksWithItsParametersAndChecksTrust() throws Exception {
        HttpDnsService service = HttpDnsFactory.getService(RuntimeEnvironment.getApplication(), true);
        service.setTrustIpMap(trust());
        // The trusted address comes first this time, so this check does not rely on skipping
        // entries.
        server.dnsAnswer = "{\"host\":\"host1.example\",\"ips\":[\"10.0.0.7\",\"10.0.0.9\"],\"ttl\":60}";
        assertEquals("10.0.0.7", lookUp(service, "host1.example"));
        // The first recorded query must carry the resolver's own parameter appid=100IME alongside
        // the host.
        String query = server.queries.get(0);
        assertTrue(query, query.contains("host=host1.example") && query.contains("appid=100IME"));
        // the resolver's first address is not trusted: nothing is given out
        server.dnsAnswer = "{\"host\":\"host2.example\",\"ips\":[\"10.0.0.9\"],\"ttl\":60}";
        // host2.example also has no entry in trust(), so null is expected here.
        assertNull(lookUp(service, "host2.example"));
    }

    @Test
    public void requestGoesToTheTrustedAddressOfItsHost() throws Exception {
        final android.content.Context app = RuntimeEnvironment.getApplication();
        HttpDnsService service = HttpDnsFactory.getService(app, false);
        Map<String, List<String>> trust = new HashMap<String, List<String>>();
        trust.put("host2.example", Arrays.asList("127.0.0.1"));
        service.setTrustIpMap(trust);
        server.dnsAnswer = "{\"host\":\"host2.example\",\"ips\":[\"127.0.0.1\"],\"ttl\":60}";
        final CountDownLatch done = new CountDownLatch(1);
        // The one-element array lets the listener, which runs on another thread, hand its text
        // back; counting down the latch makes that write visible to the test thread after await.
        final String[] body = new String[1];
        HttpSimpleRequest post = HttpRequestFactory.newSimpleHttpDnsRequestInstance(1L, 1, false, new HttpContext() {
            @Override
            public android.content.Context getContext() {
                return app;
            }
        });
        post.setOnHttpRequestListener(new OnHttpRequestListener() {
            @Override public void afterDns(HttpSimpleRequest r) { }
            @Override public void afterConnect(HttpSimpleRequest r) { }
            @Override public void onRequestEnd(HttpSimpleRequest r, String a, String b, String c, String d, String e) { }
            @Override public void onResponseStart(HttpSimpleRequest r) { }

            @Override
            public void onResult(byte[] result, HttpSimpleRequest r) {
                body[0] = new String(result);
                done.countDown();
            }

            @Override
            public void onError(int code, int type, String desc, HttpSimpleRequest r, String a, String b, String c,
                    String d) {
                // Errors also release the latch and leave their code in body, so a failure shows
                // up in the final assert message rather than as a timeout.
                body[0] = "error " + code;
                done.countDown();
            }
        });
        // the name itself can't be looked up: only the address from HTTP-DNS reaches the server
        post.post("http://host2.example:" + server.server.getAddress().getPort() + "/echo", "x".getBytes());
        // Waits at most 10 seconds for either callback.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // The echo handler copies the request's Content-Type, binary/octet-stream, into its reply.
        assertEquals("got POST binary/octet-stream: x", body[0]);
    }
}
