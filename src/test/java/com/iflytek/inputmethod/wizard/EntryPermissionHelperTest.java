/*
 * Tests EntryPermissionHelper against the main process's IMainProcess values, fetched from the
 * FIGI bundle context: integer 4147 and long 12299 are set before a check and read after it. With
 * 4147 at 0, checkPermissions shows a dialog. Its positive button sets 4147 to 1, stores a
 * positive 12299 and starts PermissionRequestHelperActivity, whose permission result reaches the
 * callback as true. With 4147 at 1, 12299 at now and storage granted, the callback answers true at
 * once and no dialog is shown. The last test runs the same path from LauncherActivity and expects
 * the settings to launch after the grant.
 */
package com.iflytek.inputmethod.wizard;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.iflytek.inputmethod.common.dynamicpermission.PermissionRequestHelperActivity;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.LauncherActivity;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first entry explains the missing permissions, the
 * button asks the system through the helper activity, and the request is counted; a later entry
 * within a day does not ask again for permissions other than storage. The launcher's splash asks
 * them before it opens the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryPermissionHelperTest {

    /** The main process's values, as the main bundle publishes them. */
    static IMainProcess values() {
        // Fetched synchronously on each call. The same values persist from test to test, so each
        // test sets the ones it depends on.
        return (IMainProcess) FIGI.getBundleContext().getServiceSync(IMainProcess.class.getName());
    }

    @Test
    public void firstEntryExplainsThenAsksTheSystem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IMainProcess values = values();
        values.setInt(4147, 0);
        final List<Boolean> results = new ArrayList<Boolean>();
        new EntryPermissionHelper(activity, values).checkPermissions(new EntryPermissionHelper.PermissionCheckCallback() {
            @Override
            public void onResult(boolean result) {
                results.add(result);
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted before the stored values are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, values.getInt(4147));
        assertTrue(values.getLong(12299) > 0);

        // The start request is read from the recorded started activities, not launched; the test
        // builds the helper itself from the intent.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionRequestHelperActivity.class.getName(), request.getComponent().getClassName());
        PermissionRequestHelperActivity helper = Robolectric.buildActivity(PermissionRequestHelperActivity.class, request).setup().get();
        // The permissions passed to the last requestPermissions call; three are expected.
        String[] asked = shadowOf(helper).getLastRequestedPermission().requestedPermissions;
        assertEquals(3, asked.length);
        // All zeros, which is PackageManager.PERMISSION_GRANTED for every entry. The same
        // permissions are also granted on the application, so a later permission check agrees with
        // the result.
        int[] granted = new int[asked.length];
        shadowOf(app).grantPermissions(asked);
        helper.onRequestPermissionsResult(42, asked, granted);
        shadowOf(Looper.getMainLooper()).idle();
        // The callback must have run exactly once, with true.
        assertEquals("[true]", results.toString());
    }

    @Test
    public void laterEntryWithinADayDoesNotAskAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IMainProcess values = values();
        values.setInt(4147, 1);
        // 12299 is set to now, inside the one-day window, and 4147 is already 1.
        values.setLong(12299, System.currentTimeMillis());
        final List<Boolean> results = new ArrayList<Boolean>();
        new EntryPermissionHelper(activity, values).checkPermissions(new EntryPermissionHelper.PermissionCheckCallback() {
            @Override
            public void onResult(boolean result) {
                results.add(result);
            }
        });
        // The answer comes synchronously, before any looper is idled.
        assertEquals("[true]", results.toString());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void launcherAsksThemBeforeOpeningTheSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // Makes this package's FlyIME the default input method.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                app.getPackageName() + "/.FlyIME");
        values().setInt(4147, 0); // the first start (the main values outlive a test)
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Advances the main looper by 2 s so the launcher's delayed steps run. Nothing may be
        // started before the dialog is answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent request = shadowOf(app).getNextStartedActivity();
        // the system finds the helper activity the request names (declared in the manifest)
        assertEquals(PermissionRequestHelperActivity.class.getName(),
                app.getPackageManager().resolveActivity(request, 0).activityInfo.name);
        PermissionRequestHelperActivity helper = Robolectric.buildActivity(PermissionRequestHelperActivity.class, request).setup().get();
        String[] asked = shadowOf(helper).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        helper.onRequestPermissionsResult(42, asked, new int[asked.length]);
        shadowOf(Looper.getMainLooper()).idle();
        // After the grant, the next started activity must carry the action that launches the
        // settings.
        assertEquals(SettingLauncher.ACTION_LAUNCH_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
