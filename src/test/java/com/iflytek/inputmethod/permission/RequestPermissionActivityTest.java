/*
 * Robolectric test of the generic permission prompt. It starts the activity with the contacts and
 * phone-state permissions and checks that it requests exactly those with code 101. It then answers
 * with two denials and expects the contacts and phone denial counters in RunConfig to rise by one
 * each.
 */
package com.iflytek.inputmethod.permission;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The generic permission prompt asks for what it was given and counts the denials.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestPermissionActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void deniedContactsAndPhoneAreCounted() {
        String[] permissions = {Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestPermissionActivity.class)
                .putExtra("key_permissions", permissions);
        // The counters are read before the activity starts, so the test checks an increase of one
        // whatever values earlier runs left.
        int contacts = RunConfig.getContactsPermissionDeniedTimes();
        int phone = RunConfig.getPhonePermissionDeniedTimes();
        RequestPermissionActivity activity = Robolectric.buildActivity(RequestPermissionActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The result below is sent back with the same code 101.
        assertEquals(101, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);
        // The denials follow the order of the permissions array, one per permission.
        activity.onRequestPermissionsResult(101, permissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(contacts + 1, RunConfig.getContactsPermissionDeniedTimes());
        assertEquals(phone + 1, RunConfig.getPhonePermissionDeniedTimes());
    }
}
