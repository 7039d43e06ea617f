/*
 * Tests the update screen by writing a serialized UpdateInfo, for a version one above the
 * installed version code, into AssistSettings under update_info, then building
 * UpdateDialogActivity and polling until it shows a dialog. One test reads the positive button's
 * label and finishes the screen through the negative button. The other presses the positive
 * button, gets a second dialog that must be a different object, and cancels it to finish the
 * screen.
 */
package com.iflytek.inputmethod.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.iflytek.inputmethod.assist.AssistStart;
import com.iflytek.inputmethod.blc.entity.UpdateInfo;
import com.iflytek.inputmethod.blc.entity.UpdateType;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screen the update notification opens offers the stored update and closes with its dialog. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogActivityTest {

    @Test
    public void offersTheStoredUpdateAndClosesWithTheDialog() throws Exception {
        UpdateDialogActivity activity = openWithStoredUpdate();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The label is compared with the string resource, so a change of wording in the resources
        // does not break the test.
        assertEquals(activity.getString(R.string.button_text_immediately_update),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs whatever the click posted to the main looper before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancellingThePermissionDialogClosesTheScreen() throws Exception {
        UpdateDialogActivity activity = openWithStoredUpdate();
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // storage may not be written yet: the permission dialog follows the update dialog
        Dialog permission = ShadowDialog.getLatestDialog();
        // The latest dialog changed, which shows that pressing the button opened a new dialog
        // rather than keeping the update dialog as the latest.
        assertNotSame(update, permission);
        assertTrue(permission.isShowing());
        assertFalse(activity.isFinishing());
        permission.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private static UpdateDialogActivity openWithStoredUpdate() throws Exception {
        AssistProcessService assist = AssistStart.await();
        UpdateInfo info = new UpdateInfo();
        info.setSuccessful(true);
        info.setUpdateType(UpdateType.Normal);
        // With an installed version code of 123 the stored version is "9.0.124"; only the last
        // number is derived from the version code.
        info.setUpdateVersion("9.0." + (assist.getAppConfig().getVersionCode() + 1));
        info.setUpdateInfo("New keyboard");
        info.setUpdateDetail("Faster keys");
        info.setDownloadUrl("http://127.0.0.1:9/ime-new.apk");
        AssistSettings.setString("update_info", info.serialize());

        UpdateDialogActivity activity = Robolectric.buildActivity(UpdateDialogActivity.class).setup().get();
        // Polls at most 300 × 20 ms, about 6 s. Each pass sleeps and then drains the main looper,
        // so a dialog shown after background work still appears. If none appears, the activity is
        // returned anyway.
        for (int i = 0; i < 300 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }
}
