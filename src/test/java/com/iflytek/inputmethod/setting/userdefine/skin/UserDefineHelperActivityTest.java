/*
 * Drives UserDefineHelperActivity through both picture sources with Robolectric's result plumbing.
 * The test reads each intent the activity starts, writes a three-byte file wherever the activity
 * expects output, and feeds results back with receiveResult. The gallery path runs chooser, then
 * crop, then finish with the cropped file's Uri. The camera path crops only after a scanner start
 * and finish pair on the photo's folder, and cancelling the scan dialog finishes the activity so
 * that a later finish starts nothing. External storage is marked mounted before the test.
 */
package com.iflytek.inputmethod.setting.userdefine.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The user-defined skin helper: a picture from the gallery or the camera, cropped, returned. */
@RunWith(RobolectricTestRunner.class)
public class UserDefineHelperActivityTest {

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Asks for a 720 by 400 crop and drains the main looper, so the activity's first picture
     * request is already recorded when the caller reads it.
     */
    private static UserDefineHelperActivity start(int source) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDefineHelperActivity.class)
                .putExtra(UserDefineHelperActivity.EXTRA_SOURCE, source)
                .putExtra(UserDefineHelperActivity.EXTRA_CROP_WIDTH, 720)
                .putExtra(UserDefineHelperActivity.EXTRA_CROP_HEIGHT, 400);
        UserDefineHelperActivity activity = Robolectric.buildActivity(UserDefineHelperActivity.class, intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Three arbitrary bytes make the file exist and be non-empty; parent folders are created first
     * because the helper's folder may not exist yet.
     */
    private static void write(File file) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
    }

    // One test: the file provider keeps the first storage folder it saw for the whole run.
    @Test
    public void pictureIsCroppedAndReturned() throws Exception {
        galleryPictureIsCroppedAndReturned();
        cameraPhotoIsCroppedOnceScannedAndCancelGivesUp();
    }

    private void galleryPictureIsCroppedAndReturned() throws Exception {
        UserDefineHelperActivity activity = start(UserDefineHelperActivity.SOURCE_GALLERY);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(UserDefineHelperActivity.REQUEST_GALLERY, pick.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());

        Uri picture = Uri.parse("content://media/external/images/media/7");
        // A content Uri comes back as the gallery pick; after the looper drains, the next start
        // must crop that same Uri with the 720 passed to start as outputX.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picture, crop.intent.getData());
        assertEquals(720, crop.intent.getIntExtra("outputX", 0));

        // The test plays the crop screen by writing crop.png beside the photo source before
        // returning the crop result.
        assertNotNull(crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // the crop screen writes the picture into the helper's folder
        File cropped = new File(UserDefineHelperActivity.getPhotoSource(activity).getParentFile(), "crop.png");
        write(cropped);
        // The crop result carries no data, so the Uri the activity returns must come from its own
        // file, and the assertion expects crop.png's file Uri.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Uri.fromFile(cropped), shadow.getResultIntent().getData());
    }

    private void cameraPhotoIsCroppedOnceScannedAndCancelGivesUp() throws Exception {
        UserDefineHelperActivity activity = start(UserDefineHelperActivity.SOURCE_CAMERA);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The photo is written where getPhotoSource says the camera saves it, before the camera
        // result is delivered.
        File photo = UserDefineHelperActivity.getPhotoSource(activity);
        write(photo);
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);

        // Both scanner broadcasts carry the photo's folder as data; the dialog must show between
        // start and finish, and the crop request appears only after finish.
        Uri volume = Uri.fromFile(photo.getParentFile());
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_STARTED, volume));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog scanDialog = ShadowDialog.getLatestDialog();
        assertNotNull(scanDialog);
        assertTrue(scanDialog.isShowing());
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED, volume));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!scanDialog.isShowing());
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(UserDefineHelperActivity.REQUEST_CROP, crop.requestCode);
        // handed to the crop screen through the helper's file provider
        assertEquals("content", crop.intent.getData().getScheme());
        assertTrue(crop.intent.getData().getPath().endsWith(photo.getName()));

        // a second photo whose scan the user cancels: the screen gives up, the scan end is dropped
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_STARTED, volume));
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog here is the scan dialog opened by this second scan start.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED, volume));
        shadowOf(Looper.getMainLooper()).idle();
        // The first crop was already read above, so this is null only if nothing was started after
        // the cancel.
        assertEquals(null, shadow.getNextStartedActivityForResult());
    }
}
