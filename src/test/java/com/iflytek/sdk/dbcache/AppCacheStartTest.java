package com.iflytek.sdk.dbcache;

import android.os.Looper;

import com.iflytek.inputmethod.assist.AssistStart;
import com.iflytek.inputmethod.depend.assist.services.IRemoteDownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.DownloadTask;
import app.DownloadTaskCacheFramework;
import app.DownloadTaskDataCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An app SQLite cache as the app uses it: the download service that FlyApp reaches through the
 * assist service keeps its tasks in donwload_task.db (DownloadTaskCacheFramework); the next
 * start's framework over the same file finds them, and removing the task deletes its row.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCacheStartTest {

    private static List<DownloadTask> storedTasks() throws Exception {
        // as the download service reads them at its next start, off the main thread
        return Executors.newSingleThreadExecutor().submit(new Callable<List<DownloadTask>>() {
            @Override
            public List<DownloadTask> call() {
                List<DownloadTask> tasks = new DownloadTaskCacheFramework(RuntimeEnvironment.getApplication())
                        .getDataCache(DownloadTaskDataCache.class).findAllTasks();
                return tasks == null ? new java.util.ArrayList<DownloadTask>() : tasks;
            }
        }).get();
    }

    private static List<DownloadTask> awaitTasks(int count) throws Exception {
        List<DownloadTask> tasks = storedTasks();
        for (int i = 0; i < 300 && tasks.size() != count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            tasks = storedTasks();
        }
        return tasks;
    }

    @Test
    public void downloadTaskIsStoredFoundAgainAndDeleted() throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        // a storage card and a network, which the service needs before it keeps a task
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        IRemoteDownloadManager manager = AssistStart.await().getDownloadHelper();
        String url = "http://127.0.0.1:9/files/it's.zip";
        manager.addTaskNotDownload(15, "pack", "a pack", url, "/sdcard/x/", null, 0);
        List<DownloadTask> tasks = awaitTasks(1);
        assertEquals(1, tasks.size());
        assertEquals(url, tasks.get(0).getUrl());
        assertEquals("pack", tasks.get(0).getTitle());
        assertTrue(tasks.get(0).getDbId() > 0);

        manager.removeByUrl(url);
        assertEquals(0, awaitTasks(0).size());
    }
}
