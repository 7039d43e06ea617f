/*
 * Pins the contracts that download code relies on, in three independent tests. The first checks
 * what a DownloadInfo flag means through its accessors. The second checks how
 * DownloadUtils.checkDownloadTask classifies an existing task by its status and by whether its
 * file exists. The third checks that a task's extras and fields survive the task table's JSON form
 * and a Parcel round trip, and how the switch to a backup link changes the URLs. The tests share
 * no state, and only the second touches the filesystem, through one temp file.
 */
package com.iflytek.inputmethod.depend.download;

import android.app.Application;
import android.os.Parcel;

import com.iflytek.inputmethod.depend.download.constants.DownloadFlag;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadInfo;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import app.DownloadTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules a download task rests on: what its flag means, what a repeated request does to an
 * existing task, and that its data survives the task table and the binder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadTaskRulesTest {

    @Test
    public void flagOfAnAppDownload() {
        DownloadInfo info = new DownloadInfo();
        // The accessor asserts below fix what this flag means, so a change to how flags are read
        // shows up here.
        info.setFlag(262155); // the flag of app and version-update downloads
        assertTrue(info.isInstall());
        assertTrue(info.isVisibility());
        assertTrue(info.isRange());
        assertFalse(info.isDeleteDB());
        assertTrue(DownloadFlag.isDownloadInAllNet(info.getSupportNetType()));
        assertFalse(DownloadFlag.isOnlySupportWifi(info.getSupportNetType()));

        // For this flag only visibility and delete-DB are asserted, and both are the opposite of
        // the flag above.
        info.setFlag(262156); // silent backup download
        assertFalse(info.isVisibility());
        assertTrue(info.isDeleteDB());
    }

    @Test
    public void repeatedRequestDependsOnTheTask() throws Exception {
        DownloadInfo task = new DownloadInfo();
        task.setFlag(DownloadFlag.FLAG_INSTALL | DownloadFlag.NET_ALL);
        // A null task means there is nothing to conflict with, and the check returns 0.
        assertEquals(0, DownloadUtils.checkDownloadTask(null));
        task.setStatus(3);
        assertEquals(DownloadUtils.ERROR_TASK_RUNNING, DownloadUtils.checkDownloadTask(task));
        task.setStatus(5);
        assertEquals(DownloadUtils.ERROR_TASK_STOPPED, DownloadUtils.checkDownloadTask(task));
        task.setStatus(6);
        assertEquals(DownloadUtils.ERROR_TASK_FAILED, DownloadUtils.checkDownloadTask(task));
        // Status 4 with the file on disk gives ERROR_TASK_INSTALL. After the file is deleted, the
        // same status gives ERROR_TASK_REDOWNLOAD, so the check tests whether the file exists and
        // not just the status.
        File file = File.createTempFile("done", ".apk");
        task.setStatus(4);
        task.setFilePath(file.getPath());
        assertEquals(DownloadUtils.ERROR_TASK_INSTALL, DownloadUtils.checkDownloadTask(task));
        Files.delete(file.toPath());
        assertEquals(DownloadUtils.ERROR_TASK_REDOWNLOAD, DownloadUtils.checkDownloadTask(task));
    }

    @Test
    public void taskDataSurvivesTableAndBinder() {
        DownloadExtraBundle extra = new DownloadExtraBundle();
        extra.putString("backup_link_url", "http://127.0.0.1:1/files/b.zip");
        extra.putInt("error_code", 801822);
        DownloadInfo info = new DownloadInfo();
        info.setUrl("http://127.0.0.1:1/files/a.zip");
        info.setType(15);
        info.setFlag(262190);
        info.setExtra(extra);

        // the task table keeps the extras as JSON
        DownloadTask task = new DownloadTask(info);
        // The JSON is parsed into a fresh bundle so that the values can only come from the
        // serialized form. This shows that both a string and an int survive.
        DownloadExtraBundle parsed = new DownloadExtraBundle();
        parsed.fromJson(task.getExtraBundle().toJson().toString());
        assertEquals("http://127.0.0.1:1/files/b.zip", parsed.getString("backup_link_url", null));
        assertEquals(801822, parsed.getInt("error_code", 0));

        // observers in other processes get a parcelled copy
        DownloadObserverInfo observer = new DownloadObserverInfo(info);
        Parcel parcel = Parcel.obtain();
        observer.writeToParcel(parcel, 0);
        // The read position is rewound to the start before createFromParcel reads the data back.
        // The parcel is recycled only once the copy exists.
        parcel.setDataPosition(0);
        DownloadObserverInfo copy = DownloadObserverInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(info.getUrl(), copy.getUrl());
        assertEquals(15, copy.getType());
        // The observer's net type must equal the network type that info reads from its flag.
        assertEquals(info.getSupportNetType(), copy.getNetType());
        assertEquals(801822, copy.getExtra().getInt("error_code", 0));

        // a failed task switches to its backup link and is still found by its first link
        info.setUseBackupUrl(extra.getString("backup_link_url"));
        assertTrue(info.isNowUseBackupUrl());
        assertEquals("http://127.0.0.1:1/files/a.zip", info.getOriginalUrl());
        assertEquals("http://127.0.0.1:1/files/b.zip", info.getUrl());
    }
}
