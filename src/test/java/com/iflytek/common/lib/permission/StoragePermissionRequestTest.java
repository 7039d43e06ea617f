/*
 * Drives StoragePermissionRequester through two denied requests and then a third call. An IImeShow
 * proxy records and shows every dialog passed to a showDialog method, so shown holds one dialog
 * per request, in order. Each denied round clicks the rationale's positive button, checks that
 * RequestPermissionActivity is started for the storage permission, builds that activity and
 * answers its request as denied. The third request must show the settings dialog with the tip
 * text, and that dialog's button must lead to a toast.
 */
package com.iflytek.common.lib.permission;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.permission.RequestPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.StoragePermissionRequester;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A permission request with its explanation dialog, as the keyboard asks for storage: the
 * rationale dialog leads to the system request; after two denials the dialog sends the user to
 * the app's settings instead, with a tip.
 */
@RunWith(RobolectricTestRunner.class)
public class StoragePermissionRequestTest {

    @Test
    public void rationaleLeadsToTheRequestThenToSettingsAfterTwoDenials() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Dialog> shown = new ArrayList<Dialog>();
        IImeShow imeShow = (IImeShow) Proxy.newProxyInstance(IImeShow.class.getClassLoader(),
                new Class<?>[] {IImeShow.class}, (proxy, method, args) -> {
                    if (method.getName().startsWith("showDialog")) {
                        shown.add((Dialog) args[0]);
                        ((Dialog) args[0]).show();
                        return true;
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
        StoragePermissionRequester requester = new StoragePermissionRequester(app, imeShow, "why", "go to settings");
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Every request shows exactly one dialog, so shown.get(denial) is the dialog opened in
        // this round.
        for (int denial = 0; denial < 2; denial++) {
            requester.requestStoragePermission();
            ((AlertDialog) shown.get(denial)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper lets the work behind the click run before the started
            // activity is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent request = shadowOf(app).getNextStartedActivity();
            assertEquals(RequestPermissionActivity.class.getName(), request.getComponent().getClassName());
            assertArrayEquals(storage, request.getStringArrayExtra("key_permissions"));
            RequestPermissionActivity activity = Robolectric.buildActivity(RequestPermissionActivity.class, request)
                    .setup().get();
            // The request code is taken from what the activity actually asked for, so the denial
            // answers the request it made.
            int code = shadowOf(activity).getLastRequestedPermission().requestCode;
            activity.onRequestPermissionsResult(code, storage, new int[] {PackageManager.PERMISSION_DENIED});
        }
        requester.requestStoragePermission();
        // Index 2, because the two rationale dialogs come first.
        AlertDialog settings = (AlertDialog) shown.get(2);
        assertEquals("go to settings", shadowOf(settings).getMessage().toString());
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only checks that some toast was shown, not its text.
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
