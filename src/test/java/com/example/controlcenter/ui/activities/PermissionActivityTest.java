/*
 * Launches PermissionActivity with a permission named in its extra and follows each request to the
 * system screen it opens. Write-settings access, denied through app ops, goes through the
 * activity's sheet to the manage-write-settings page for this package; Bluetooth, once asked and
 * not granted, gets a dialog on the next launch whose positive button opens the app's details
 * settings.
 */
package com.example.controlcenter.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    /**
     * The "home_permission" extra tells the activity which permission to ask for.
     */
    private static Intent request(String permission) {
        return new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class)
                .putExtra("home_permission", permission);
    }

    @Test
    public void writeSettingsAllowReachesTheSystemScreen() {
        // The app may not yet change system settings.
        RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_IGNORED);
        try (ActivityController<PermissionActivity> controller =
                     Robolectric.buildActivity(PermissionActivity.class, request("write_settings_permission")).setup()) {
            PermissionActivity activity = controller.get();
            // Since the op is ignored, the activity shows its sheet on start.
            assertTrue(activity.getSheet().isShowing());

            activity.getSheetBinding().allowButton.performClick();
            // Lets posted work run so the started intent is recorded before it is read.
            shadowOf(Looper.getMainLooper()).idle();

            Intent screen = shadowOf(activity).getNextStartedActivity();
            assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, screen.getAction());
            // The "package:" data limits the settings page to this app.
            assertEquals("package:" + activity.getPackageName(), screen.getDataString());
        }
    }

    @Test
    public void deniedBluetoothShowsTheDialogThatLeadsToAppSettings() {
        // The first time the permission is asked for; refused for good, the next time leads to
        // app settings.
        Robolectric.buildActivity(PermissionActivity.class, request("bluetooth")).setup().close();
        // The first launch raised no dialog of its own.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        try (ActivityController<PermissionActivity> controller =
                     Robolectric.buildActivity(PermissionActivity.class, request("bluetooth")).setup()) {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());

            // The positive button should open the app's details page.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // Read from this launch's activity, not the first one, which has been closed.
            Intent screen = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, screen.getAction());
        }
    }
}
