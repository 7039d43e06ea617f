/*
 * Builds a BundleFramework over three bundles: echo publishes test.Echo on start, broken names an
 * activator class that doesn't exist, and slow publishes test.Slow after a 300 ms pause. Tests go
 * through the host context. bindService starts the exporting bundle synchronously but calls
 * listeners only when the main looper runs. Stopping a bundle disconnects only listeners still
 * bound. A bundle that can't load leaves its listener without events. startBundle reports
 * ACTIVATOR_NOT_FOUND or UNKNOWN_BUNDLE, and getServiceSync waits for a start running on another
 * thread. The activators' static counters and latches outlive each test instance, so they are
 * reset before use.
 */
package com.iflytek.figi.osgi;

import android.app.Application;
import android.os.Looper;

import com.iflytek.figi.InstallCode;
import com.iflytek.figi.InstallResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bundle framework: services published by name reach the listeners bound to them, a bind or
 * lookup starts the bundle that exports the service, and withdrawing a service tells them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BundleFrameworkTest {

    /**
     * Counts starts in a static field that setUp resets; start publishes the shared SERVICE under
     * test.Echo, and stop removes it.
     */
    public static class EchoActivator implements BundleActivator {
        static int starts;
        static final Object SERVICE = new Object();

        @Override
        public void start(BundleContext context) {
            starts++;
            context.publishService("test.Echo", SERVICE);
        }

        @Override
        public void stop(BundleContext context) {
            context.removeService("test.Echo");
        }
    }

    /** Publishes its service a while after its start has begun. */
    public static class SlowActivator implements BundleActivator {
        static final Object SERVICE = new Object();
        /**
         * Replaced by the test before each use, because a CountDownLatch can't be reset once
         * counted down.
         */
        static CountDownLatch started = new CountDownLatch(1);

        @Override
        public void start(BundleContext context) {
            // Counted down before the sleep, so a waiting thread learns that start has begun while
            // the service is not yet published.
            started.countDown();
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                // An interruption becomes an AssertionError, which fails whichever thread ran the
                // start.
                throw new AssertionError(e);
            }
            context.publishService("test.Slow", SERVICE);
        }

        @Override
        public void stop(BundleContext context) {
        }
    }

    /**
     * Records events as "connected <name> <reason>" and "disconnected <name>" and keeps the last
     * service delivered.
     */
    static class Recorder implements BundleServiceListener {
        final List<String> events = new ArrayList<String>();
        Object service;

        @Override
        public void onServiceConnected(String name, Object service, int reason) {
            this.service = service;
            events.add("connected " + name + " " + reason);
        }

        @Override
        public void onServiceDisconnected(String name, int reason) {
            events.add("disconnected " + name);
        }
    }

    private BundleFramework framework;

    @Before
    public void setUp() {
        EchoActivator.starts = 0;
        // Each entry gives a bundle name, its activator class name and the one service name it
        // exports, which is how bind and lookup find the bundle to start.
        List<BundleInfo> bundles = Arrays.asList(
                new BundleInfo("test.echo", "echo", 2, EchoActivator.class.getName(), null,
                        Collections.singletonList("test.Echo"), null, null),
                new BundleInfo("test.broken", "broken", 1, "test.NoSuchActivator", null,
                        Collections.singletonList("test.Broken"), null, null),
                new BundleInfo("test.slow", "slow", 1, SlowActivator.class.getName(), null,
                        Collections.singletonList("test.Slow"), null, null));
        // A new framework for each test, so no started bundle carries over.
        framework = new BundleFramework(RuntimeEnvironment.getApplication(), bundles);
    }

    /**
     * Runs every task queued on the main looper, which is where listener callbacks are delivered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindStartsTheExportingBundleAndDeliversOnTheMainThread() {
        Recorder recorder = new Recorder();
        framework.getHostContext().bindService("test.Echo", recorder);
        // Started once, inside bindService itself.
        assertEquals(1, EchoActivator.starts);
        assertTrue(recorder.events.isEmpty());
        idle();
        // A bind-triggered connect reports reason 0.
        assertEquals(Collections.singletonList("connected test.Echo 0"), recorder.events);
        assertSame(EchoActivator.SERVICE, recorder.service);
        assertSame(EchoActivator.SERVICE, framework.getHostContext().getServiceSync("test.Echo"));
        // A lookup of an already started bundle does not start it again.
        assertEquals(1, EchoActivator.starts);
    }

    @Test
    public void withdrawnServiceDisconnectsOnlyListenersStillBound() {
        Recorder bound = new Recorder();
        Recorder unbound = new Recorder();
        BundleContext host = framework.getHostContext();
        host.bindService("test.Echo", bound);
        host.bindService("test.Echo", unbound);
        idle();
        // Unbound before the stop, so only the other recorder hears the disconnect.
        host.unBindService(unbound);
        // Runs EchoActivator.stop, which removes test.Echo.
        framework.stopBundle("test.echo");
        idle();
        assertEquals(Arrays.asList("connected test.Echo 0", "disconnected test.Echo"), bound.events);
        assertEquals(Collections.singletonList("connected test.Echo 0"), unbound.events);
        assertTrue(!framework.isStarted("test.echo"));
    }

    @Test
    public void listenerOfABundleThatCannotLoadKeepsWaiting() {
        Recorder recorder = new Recorder();
        // Its activator class can't be loaded, so no service is ever published for this name.
        framework.getHostContext().bindService("test.Broken", recorder);
        idle();
        assertTrue(recorder.events.isEmpty());
    }

    @Test
    public void missingActivatorOrBundleFailsWithItsCode() {
        // Failure comes back as a result carrying the code and the bundle name, not as an
        // exception.
        InstallResult broken = framework.startBundle("test.broken");
        assertEquals(InstallCode.ACTIVATOR_NOT_FOUND, broken.code());
        assertEquals("test.broken", broken.identify());
        assertEquals(InstallCode.UNKNOWN_BUNDLE, framework.startBundle("no.such").code());
        // Nothing was published under test.Broken, so the lookup returns null.
        assertNull(framework.getHostContext().getServiceSync("test.Broken"));
        assertTrue(!framework.isStarted("test.broken"));
    }

    @Test
    public void lookupWaitsForAStartUnderWayOnAnotherThread() throws Exception {
        SlowActivator.started = new CountDownLatch(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                framework.startBundle("test.slow");
            }
        }).start();
        // Waits up to 60 s for start to begin, so the lookup falls inside the 300 ms sleep before
        // publishing; getting the service back shows that the lookup waited instead of returning
        // null.
        assertTrue(SlowActivator.started.await(60, TimeUnit.SECONDS));
        assertSame(SlowActivator.SERVICE, framework.getHostContext().getServiceSync("test.Slow"));
    }
}
