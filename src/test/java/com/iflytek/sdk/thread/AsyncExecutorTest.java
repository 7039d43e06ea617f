/*
 * Tests for the shared background work machinery, running on real threads and waiting on latches
 * with timeouts. The job helper records each job's id in finishing order and the highest number of
 * jobs running at once. These records show that a named serial queue runs jobs one at a time and
 * in order, and that a named group with limit 2 never runs more than two. Other tests build a
 * LevelThreadPoolExecutor and a LevelPriorityBlockingQueue directly to check that a throwing task
 * does not block later work, and the order in which the queue hands out work. The last test checks
 * the threads an AsyncHandler uses.
 */
package com.iflytek.sdk.thread;

import android.app.Application;
import android.os.Looper;
import android.os.Message;

import com.iflytek.sdk.thread.ext.executor.Command;
import com.iflytek.sdk.thread.ext.executor.LevelConfig;
import com.iflytek.sdk.thread.ext.executor.LevelThreadPoolExecutor;
import com.iflytek.sdk.thread.ext.queue.LevelPriorityBlockingQueue;
import com.iflytek.sdk.thread.handler.AsyncHandler;
import com.iflytek.sdk.thread.handler.ICallbackMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Background work on the shared pool: serial queues, limited groups, priorities, handler threads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iflytek.inputmethod.FlyApp.class)
public class AsyncExecutorTest {

    /**
     * The job bumps the running count, raises the recorded peak, sleeps, appends its id to order,
     * then drops the count and counts down the latch. The caller must pass a synchronized list,
     * because jobs append to it from pool threads.
     */
    private static Runnable job(final List<Integer> order, final int id, final AtomicInteger running,
            final AtomicInteger maxRunning, final CountDownLatch done) {
        return new Runnable() {
            @Override
            public void run() {
                int now = running.incrementAndGet();
                // Reading the peak and then setting it is two steps, so it is done under the lock.
                // Without the lock, two jobs could interleave and a lower value could overwrite a
                // higher peak.
                synchronized (maxRunning) {
                    maxRunning.set(Math.max(maxRunning.get(), now));
                }
                try {
                    // The 5 ms sleep keeps each job running long enough that jobs able to run
                    // together would overlap and push the peak above one.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                order.add(id);
                running.decrementAndGet();
                done.countDown();
            }
        };
    }

    @Test
    public void serialQueueRunsJobsOneByOneInOrder() throws Exception {
        List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
        AtomicInteger running = new AtomicInteger();
        AtomicInteger max = new AtomicInteger();
        CountDownLatch done = new CountDownLatch(8);
        for (int i = 0; i < 8; i++) {
            // All eight jobs share the name "test_serial", which puts them in one serial queue.
            AsyncExecutor.executeSerial(job(order, i, running, max, done), "test_serial", Priority.HIGH);
        }
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // A peak of 1 shows that no two jobs overlapped, and the order list shows they ran first
        // in, first out.
        assertEquals(1, max.get());
        assertEquals(java.util.Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7), order);
    }

    @Test
    public void limitedGroupNeverExceedsItsSize() throws Exception {
        List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
        AtomicInteger running = new AtomicInteger();
        AtomicInteger max = new AtomicInteger();
        CountDownLatch done = new CountDownLatch(10);
        for (int i = 0; i < 10; i++) {
            AsyncExecutor.execute(job(order, i, running, max, done), "test_limit2", 2);
        }
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // The check is "at most 2" rather than "exactly 2", because overlap depends on thread
        // timing.
        assertTrue(max.get() <= 2);
        assertEquals(10, order.size());
    }

    @Test
    public void workQueuedBehindAFailingTaskStillRuns() throws Exception {
        LevelThreadPoolExecutor pool = new LevelThreadPoolExecutor(
                new LevelConfig[] {new LevelConfig(1, 1, 1, TimeUnit.SECONDS, true)},
                new LevelPriorityBlockingQueue<Command>(1), Executors.defaultThreadFactory());
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch ran = new CountDownLatch(1);
        // The first job blocks on release, so the second is submitted while the first is still
        // running. Only after that does the first job throw.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                throw new IllegalStateException("job failed");
            }
        });
        pool.execute(new Runnable() {
            @Override
            public void run() {
                ran.countDown();
            }
        });
        release.countDown();
        // The second job's latch must open within five seconds even though the job before it
        // threw.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void queueHandsOutHigherLevelAndPriorityFirst() throws Exception {
        LevelPriorityBlockingQueue<Command> queue = new LevelPriorityBlockingQueue<Command>(2);
        String[] names = {"low", "normal", "immediate", "high", "normal2"};
        Priority[] prios = {Priority.LOW, Priority.NORMAL, Priority.IMMEDIATE, Priority.HIGH, Priority.NORMAL};
        List<Command> commands = new ArrayList<Command>();
        for (int i = 0; i < names.length; i++) {
            Command c = new Command(new Runnable() {
                @Override
                public void run() {
                }
            }, prios[i]);
            // The sequence breaks ties between equal priorities: "normal" (sequence 1) is expected
            // before "normal2" (sequence 4).
            c.setSequence(i);
            commands.add(c);
            queue.offer(c);
        }
        // a level-1 reader only takes level-1 work
        assertSame(commands.get(2), queue.poll(1));
        // HIGH, NORMAL and LOW work is still queued, yet poll(1) returns null, so in this setup
        // only the IMMEDIATE command counts as level-1 work.
        assertEquals(null, queue.poll(1));
        // take then hands out the rest by priority and sequence: HIGH, NORMAL with sequence 1,
        // NORMAL with sequence 4.
        assertSame(commands.get(3), queue.take());
        assertSame(commands.get(1), queue.take());
        assertSame(commands.get(4), queue.take());
        // The timed level-0 poll returns the LOW command, after which the queue is empty.
        assertSame(commands.get(0), queue.poll(0, 10, TimeUnit.MILLISECONDS));
        assertEquals(0, queue.size());
    }

    @Test
    public void asyncHandlerWorksOnItsThreadAndCallsBackOnTheRegisteringOne() throws Exception {
        final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch handled = new CountDownLatch(1);
        AsyncHandler handler = new AsyncHandler("test_handler", 10) {
            @Override
            public void handleMessage(Message msg) {
                seen.add("work:" + Thread.currentThread().getName());
                // A copy is passed because the looper recycles msg once handleMessage returns.
                onBack(Message.obtain(msg));
                handled.countDown();
            }
        };
        // The callback is registered from the test thread, which is the main looper thread, and
        // the test expects onMessage to run there.
        handler.registCallback(new ICallbackMessage() {
            @Override
            public void onMessage(Message msg) {
                seen.add("back:" + msg.what + ":" + (Looper.myLooper() == Looper.getMainLooper()));
            }
        });
        handler.sendEmptyMessage(7);
        assertTrue(handled.await(5, TimeUnit.SECONDS));
        // handleMessage has finished on the handler's thread, but the callback is waiting in the
        // main looper's queue, so idling runs it before seen is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("work:test_handler", "back:7:true"), seen);
    }
}
