/*
 * Builds small plugin APKs with aapt from a generated manifest and drives PluginManagerService
 * through the AIDL proxy of its onBind binder. The first test installs a plugin and checks the
 * duplicate and missing-file codes. It then reads package info and the service resolved for the
 * background-start action, checks the added and removed broadcasts, and deletes the plugin. The
 * other tests check that a versioned APK installs over one without versionName, and that an update
 * carrying only a mips library fails with ERROR_NO_SUPPORTED_ABI while the installed APK keeps its
 * old version. aapt and the framework-res.apk path must exist on the machine, or makeApk fails its
 * assertion.
 */
package com.iflytek.greenplug.server.service;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.iflytek.greenplug.common.GPCommon;
import com.iflytek.greenplug.common.PluginDirHelper;
import com.iflytek.greenplug.server.service.aidl.IPluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GreenPlug: an APK plugin made here by aapt is installed, queried and deleted by the plugin manager service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GreenPlugInstallTest {

    /**
     * The manifest declares package com.example.plugin with versionCode 3 and the versionName only
     * when it is not null, the INTERNET permission, a launcher activity .Main, and a Worker
     * service in process ":work" filtered on BACKGROUND_START.
     */
    private static File makeApk(String versionName) throws Exception {
        // The temp file is deleted at once and its unique name is reused as a fresh directory.
        File dir = File.createTempFile("plugin", "");
        dir.delete();
        dir.mkdirs();
        File manifest = new File(dir, "AndroidManifest.xml");
        FileWriter out = new FileWriter(manifest);
        out.write("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"com.example.plugin\" android:versionCode=\"3\""
                + (versionName == null ? "" : " android:versionName=\"" + versionName + "\"") + ">"
                + "<uses-permission android:name=\"android.permission.INTERNET\"/>"
                + "<application><activity android:name=\".Main\"><intent-filter>"
                + "<action android:name=\"android.intent.action.MAIN\"/><category android:name=\"android.intent.category.LAUNCHER\"/>"
                + "</intent-filter></activity>"
                + "<service android:name=\"com.example.plugin.Worker\" android:process=\":work\"><intent-filter>"
                + "<action android:name=\"com.iflytek.greenplug.BACKGROUND_START\"/></intent-filter></service>"
                + "</application></manifest>");
        out.close();
        File apk = new File(dir, "plugin.apk");
        // -f overwrites an old output, -I links against the framework resources so android:
        // attributes resolve, and inheritIO shows aapt's output in the test log.
        Process p = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
        // A non-zero aapt exit fails the test here.
        assertEquals(0, p.waitFor());
        return apk;
    }

    @Test
    public void installQueryAndDeleteAnApkPlugin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setupService runs the service's creation, so its binder is ready before onBind.
        PluginManagerService service = Robolectric.setupService(PluginManagerService.class);
        IPluginManager manager = IPluginManager.Stub.asInterface(service.onBind(new Intent()));
        File apk = makeApk("1.0");

        assertEquals(GPCommon.TASK_RESULT.SUCCESS.CODE(), manager.installPackage(apk.getPath()));
        // The same APK a second time gives ERROR_ALREADY_EXISTS, and a path that doesn't exist
        // gives ERROR_INVALID_APK.
        assertEquals(GPCommon.TASK_RESULT.ERROR_ALREADY_EXISTS.CODE(), manager.installPackage(apk.getPath()));
        assertEquals(GPCommon.TASK_RESULT.ERROR_INVALID_APK.CODE(), manager.installPackage(apk.getPath() + ".none"));

        // These flags make the activities and requestedPermissions arrays filled in.
        PackageInfo info = manager.getPackageInfo("com.example.plugin", PackageManager.GET_ACTIVITIES | PackageManager.GET_PERMISSIONS);
        assertEquals("1.0", info.versionName);
        assertEquals(3, info.versionCode);
        // The relative name .Main resolves against the package to com.example.plugin.Main.
        assertEquals("com.example.plugin.Main", info.activities[0].name);
        assertEquals("android.permission.INTERNET", info.requestedPermissions[0]);
        assertTrue(manager.isPluginPackage("com.example.plugin"));

        Intent start = new Intent("com.iflytek.greenplug.BACKGROUND_START");
        start.setPackage("com.example.plugin");
        List<ResolveInfo> services = manager.queryIntentServices(start, null, 0);
        assertEquals(1, services.size());
        // The ":work" suffix is prefixed with the package name, giving com.example.plugin:work.
        assertEquals("com.example.plugin:work", services.get(0).serviceInfo.processName);
        // An action no filter declares resolves to an empty list.
        assertTrue(manager.queryIntentServices(new Intent("other.ACTION"), null, 0).isEmpty());

        List<String> actions = new ArrayList<String>();
        // Robolectric records each broadcast the application sent; each one becomes "action data"
        // for the check below.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            actions.add(sent.getAction() + " " + sent.getDataString());
        }
        assertTrue(actions.toString(), actions.contains("com.iflytek.greenplug.PACKAGE_ADDED package://com.example.plugin"));

        assertEquals(GPCommon.TASK_RESULT.SUCCESS.CODE(), manager.deletePackage("com.example.plugin"));
        assertNull(manager.getPackageInfo("com.example.plugin", 0));
        assertFalse(manager.isPluginPackage("com.example.plugin"));
        // A second delete of the same package gives ERROR_NO_SUCH_PLUGIN.
        assertEquals(GPCommon.TASK_RESULT.ERROR_NO_SUCH_PLUGIN.CODE(), manager.deletePackage("com.example.plugin"));
        // The most recent recorded broadcast is the one from the successful delete.
        Intent last = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.iflytek.greenplug.PACKAGE_REMOVED", last.getAction());
        // Only checked to be non-null, since no plugin remains installed.
        assertNotNull(manager.getAllPackageInfos(0));
    }

    @Test
    public void pluginWithoutVersionNameIsUpdated() throws Exception {
        PluginManagerService service = Robolectric.setupService(PluginManagerService.class);
        IPluginManager manager = IPluginManager.Stub.asInterface(service.onBind(new Intent()));
        assertEquals(GPCommon.TASK_RESULT.SUCCESS.CODE(), manager.installPackage(makeApk(null).getPath()));
        // Both APKs have versionCode 3; the one with versionName 2.0 still installs over the one
        // without a name.
        assertEquals(GPCommon.TASK_RESULT.SUCCESS.CODE(), manager.installPackage(makeApk("2.0").getPath()));
        assertEquals("2.0", manager.getPackageInfo("com.example.plugin", 0).versionName);
    }

    @Test
    public void failedUpdateKeepsTheInstalledPlugin() throws Exception {
        PluginManagerService service = Robolectric.setupService(PluginManagerService.class);
        IPluginManager manager = IPluginManager.Stub.asInterface(service.onBind(new Intent()));
        assertEquals(GPCommon.TASK_RESULT.SUCCESS.CODE(), manager.installPackage(makeApk("1.0").getPath()));
        File update = makeApk("2.0");
        // An empty file stored under lib/mips, which is the only native library the update
        // carries.
        File lib = new File(update.getParentFile(), "lib/mips/libtool.so");
        lib.getParentFile().mkdirs();
        lib.createNewFile();
        // Run in the APK's folder so aapt stores the file under the relative path
        // lib/mips/libtool.so.
        Process p = new ProcessBuilder("aapt", "add", update.getPath(), "lib/mips/libtool.so")
                .directory(update.getParentFile()).inheritIO().start();
        assertEquals(0, p.waitFor());

        assertEquals(GPCommon.TASK_RESULT.ERROR_NO_SUPPORTED_ABI.CODE(), manager.installPackage(update.getPath()));
        // The installed plugin's APK file still reads as 1.0, so the failed update left it in
        // place.
        String apk = PluginDirHelper.getPluginApkFile(RuntimeEnvironment.getApplication(), "com.example.plugin");
        PackageInfo kept = RuntimeEnvironment.getApplication().getPackageManager().getPackageArchiveInfo(apk, 0);
        assertEquals("1.0", kept.versionName);
    }
}
