/*
 * Checks how PermissionActivity handles answers to its permission request. At setup it first
 * starts the system multi-permission request action. A refusal passed to
 * onRequestPermissionsResult with request code 1001 either shows a dialog that leads to the app's
 * settings page, or sets a denied result on the activity.
 */
package com.hihonor.android.thememanager.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    /**
     * A refused permission brings the dialog that leads to the app's settings page: its settings
     * button opens the page; its cancel button opens nothing.
     */
    @Test
    public void aRefusedPermissionsDialogLeadsToTheAppsSettings() {
        PermissionActivity page = Robolectric.buildActivity(PermissionActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class)).setup().get();
        // getNextStartedActivity removes the intent from the queue. The later null check after
        // cancel therefore sees only what that click started.
        assertEquals("it asks the system manager first", "hihonor.intent.action.REQUEST_MULTI_PERMISSIONS",
            shadowOf(page).getNextStartedActivity().getAction());
        String[] asked = {"android.permission.READ_EXTERNAL_STORAGE"};
        int[] refused = {PackageManager.PERMISSION_DENIED};

        // Each refusal shows a new dialog, and getLatestDialog returns the newest one, so the
        // second refusal below gets its own dialog.
        page.onRequestPermissionsResult(1001, asked, refused);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The cancel button must start nothing, which leaves the queue empty.
        assertEquals(null, shadowOf(page).getNextStartedActivity());

        page.onRequestPermissionsResult(1001, asked, refused);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at this app through a package: URI built from the app's
        // package name.
        assertEquals("package:" + RuntimeEnvironment.getApplication().getPackageName(), settings.getDataString());
    }

    /** One refused permission of several makes the answer a refusal, whatever its place. */
    @Test
    public void oneRefusedPermissionOfTwoIsARefusal() {
        PermissionActivity page = Robolectric.buildActivity(PermissionActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class)).setup().get();
        String[] asked = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

        // Denied sits at index 0 and granted at index 1. The answer must still be a refusal even
        // though a later entry was granted.
        page.onRequestPermissionsResult(1001, asked, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(PackageManager.PERMISSION_DENIED, shadowOf(page).getResultCode());
        // The result intent carries the same denied code in its "permissiongranted" extra. The
        // default of 0 equals PERMISSION_GRANTED, so if the extra were missing this check would
        // fail instead of passing by accident.
        assertEquals(PackageManager.PERMISSION_DENIED, shadowOf(page).getResultIntent().getIntExtra("permissiongranted", 0));
    }
}
